/*
 * Binds cart goods rows: the name, a price string for the whole line, and an AddWidget that gets
 * the shared OnAddClick callback with that goods item.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.support.annotation.Nullable;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.OutGoods;
import cc.ralvifen.zlin.facilecity.main.views.AddWidget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarAdapter extends BaseQuickAdapter<OutGoods> {
    private AddWidget.OnAddClick onAddClick;

    public CarAdapter(@Nullable List<OutGoods> data, AddWidget.OnAddClick onAddClick) {
        super(R.layout.item_car, data);
        this.onAddClick = onAddClick;
    }

    @Override
    protected void convert(BaseViewHolder holder, OutGoods data) {
        // The line total is unit price times count, so a price of 5 with a count of 3 is formatted
        // from 15.
        holder.setText(R.id.car_name, data.getName())
                .setText(R.id.car_price, data.getStrPrice(mContext, data.getPrice() * data.getCount()));
        AddWidget addWidget = holder.getView(R.id.car_addwidget);
        addWidget.setData(onAddClick, data);
    }
}
