/*
 * Fills each order row of a BRVAH list from an Order: the store, product subject, amount with a
 * yuan sign, creation time, and a status label looked up by number.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.Order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Orders with store, product subject, amount, time and status (orderStatus 1-4, the order list's tabs).
 */
public class OrderAdapter extends BaseQuickAdapter<Order> {
    /**
     * Indexed by orderStatus. Slot 0 is blank so that 1 to 4 map straight to their labels.
     */
    private static final String[] STATUS = {"", "待付款", "待使用", "待评价", "退款"};

    public OrderAdapter(List<Order> data) {
        super(R.layout.item_order, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Order bean) {
        // A null, zero, negative or too large status shows an empty label instead of indexing out
        // of range. For example, 2 shows 待使用 and 5 shows nothing.
        Integer status = bean.getOrderStatus();
        holder.setText(R.id.store_name, bean.getStoreName())
                .setText(R.id.order_status, status != null && status > 0 && status < STATUS.length ? STATUS[status] : "")
                .setText(R.id.product_subject, bean.getProductSubject())
                .setText(R.id.pay_money, "￥" + bean.getPayMoney())
                .setText(R.id.create_time, bean.getCreateTime());
    }
}
