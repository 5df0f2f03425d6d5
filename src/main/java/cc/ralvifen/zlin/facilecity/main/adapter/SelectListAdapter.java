/*
 * Shows a list of strings and marks one as selected by position; setIndex moves the mark and
 * redraws every row.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectListAdapter extends BaseQuickAdapter<String> {

    /**
     * Selected position; the first row is selected until changed.
     */
    private int index = 0;

    public SelectListAdapter(List<String> data) {
        super(R.layout.item_select_list, data);
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView typeName = helper.getView(R.id.type_name);
        typeName.setText(item);
        typeName.setSelected(index == helper.getAdapterPosition());
    }
}
