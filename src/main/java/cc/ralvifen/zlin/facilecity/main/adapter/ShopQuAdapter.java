/*
 * Binds Table rows for area selection, showing each row's name and number and highlighting at most
 * one row: the one whose adapter position equals index.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.widget.RelativeLayout;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.Table;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 描述:预定选区
 */


public class ShopQuAdapter extends BaseQuickAdapter<Table> {

    /**
     * -1 means no row is selected.
     */
    private int index = -1;

    public ShopQuAdapter(List<Table> list) {
        super(R.layout.item_shop_qu, list);
    }

    /**
     * Redraws every row so that the old selection loses its highlight and the new one gains it.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected void convert(BaseViewHolder holder, Table table) {
        RelativeLayout relativeLayout = holder.getView(R.id.table_relative);
        relativeLayout.setSelected(index == holder.getAdapterPosition());

        holder.setText(R.id.name, table.getName())
                .setText(R.id.number, table.getNumber());
    }
}
