/*
 * Lists category names with the row at adapter position index marked as selected.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.SysCategory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NearbyLastTypeAdapter extends BaseQuickAdapter<SysCategory> {
    /**
     * Starts at 0, so the first row is selected before setIndex is ever called.
     */
    private int index = 0;

    public NearbyLastTypeAdapter(List<SysCategory> data) {
        super(R.layout.item_nearby_last_type, data);
    }

    public void setIndex(int index) {
        // A full rebind moves the mark from the old row to the new one.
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
