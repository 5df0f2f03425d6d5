/*
 * Binds goods rows grouped by type name, giving each row an add control wired to the shared click
 * callback and a header that shows only where a new type begins. The goods_main view of each row
 * is tagged with one of three constants: first header, start of a later group, or no header. The
 * row's root view carries the type name as its content description.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.text.TextUtils;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.OutGoods;
import cc.ralvifen.zlin.facilecity.main.views.AddWidget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OutGoodsAdapter extends BaseQuickAdapter<OutGoods> {

    private AddWidget.OnAddClick onAddClick;
    /**
     * Tag values stored on goods_main to mark how each row relates to the sticky header.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    public OutGoodsAdapter(List<OutGoods> data, AddWidget.OnAddClick onAddClick) {
        super(R.layout.item_out_goods, data);
        this.onAddClick = onAddClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, OutGoods item) {
        AddWidget addWidget = helper.getView(R.id.add_widget);
        addWidget.setData(onAddClick, item);
        helper.setText(R.id.type_name, item.getTypeName())
                .setText(R.id.name, item.getName())
                .setTag(R.id.goods_main, item.getName());
        // Rows are compared with the previous row, so goods must be ordered by type; types A, A, B
        // give FIRST, NONE and then HAS, with headers on rows 0 and 2.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.stick_header, true).setTag(R.id.goods_main, FIRST_STICKY_VIEW);
        } else {
            if (!TextUtils.equals(item.getTypeName(), getData().get(helper.getAdapterPosition() - 1).getTypeName())) {
                helper.setVisible(R.id.stick_header, true).setTag(R.id.goods_main, HAS_STICKY_VIEW);
            } else {
                helper.setVisible(R.id.stick_header, false).setTag(R.id.goods_main, NONE_STICKY_VIEW);
            }
        }
        helper.getConvertView().setContentDescription(item.getTypeName());
    }
}
