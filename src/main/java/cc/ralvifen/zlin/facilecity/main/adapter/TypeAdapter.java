/*
 * Shows a list of type name strings and marks the one at position index as selected. setIndex
 * moves the mark and redraws all rows, and -1 leaves none selected.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TypeAdapter extends BaseQuickAdapter<String> {
    private int index = -1;

    public TypeAdapter(List<String> list) {
        super(R.layout.item_type, list);
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        TextView textView = holder.getView(R.id.type_name);
        textView.setText(s);
        textView.setSelected(index == holder.getAdapterPosition());
    }
}
