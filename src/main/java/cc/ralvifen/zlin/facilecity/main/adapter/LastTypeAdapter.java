/*
 * Lists category names and marks at most one row as selected: the one whose adapter position
 * equals index.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.SysCategory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LastTypeAdapter extends BaseQuickAdapter<SysCategory> {
    /**
     * A value of -1 matches no position, so nothing is selected until setIndex is called.
     */
    private int index = -1;

    public LastTypeAdapter(List<SysCategory> data) {
        super(R.layout.item_last_type, data);
    }

    public void setIndex(int index) {
        // Rebinds all rows so the old row loses its mark and the new one gains it.
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, SysCategory bean) {
        TextView typeName = holder.getView(R.id.type_name);
        typeName.setText(bean.getCategoryName());
        typeName.setSelected(index == holder.getAdapterPosition());
    }
}
