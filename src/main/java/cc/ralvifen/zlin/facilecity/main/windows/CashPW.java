// Replacement for the program's missing windows.CashPW: a shop's coupon batches (ShopDetailsActivity);
// a row opens the batch, its 领取 button claims it.
package cc.ralvifen.zlin.facilecity.main.windows;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.CashCouponBatch;

import java.util.List;
import java.util.Locale;

/**
 * Lists the coupon batches. Tapping a row closes the popup and passes the batch to
 * back(CashCouponBatch); a row's 领取 button closes it and passes the batch's order id to
 * back(long).
 */
public class CashPW extends ListPW {

    public interface CallBack {
        /** 领取: claim the batch with this order id. */
        void back(long cashCouponBatchOrderId);

        /** Row tapped: show the batch. */
        void back(CashCouponBatch cashCouponBatch);
    }

    private final List<CashCouponBatch> list;
    private final CallBack callBack;

    /**
     * ListPW's constructor needs the adapter, but the adapter cannot name this popup yet. So the
     * adapter is built here and handed to the private constructor, which links it back.
     */
    public CashPW(Activity activity, View view, List<CashCouponBatch> list, CallBack callBack) {
        this(activity, view, list, callBack, new CashAdapter(list));
    }

    private CashPW(Activity activity, View view, List<CashCouponBatch> list, CallBack callBack, CashAdapter adapter) {
        super(activity, "领取优惠券", adapter);
        // Linked before show(view), so no row's 领取 button can be tapped while pw is still null.
        adapter.pw = this;
        this.list = list;
        this.callBack = callBack;
        show(view);
    }

    @Override
    void onPick(int index) {
        // position equals the list index, because the adapter shows the list one row per item.
        callBack.back(list.get(index));
    }

    /**
     * Closes the popup before calling back; a null order id is passed on as 0.
     */
    private void claim(CashCouponBatch batch) {
        dismiss();
        Long id = batch.getCashCouponBatchOrderId();
        callBack.back(id == null ? 0 : id);
    }

    private static class CashAdapter extends BaseAdapter {
        private final List<CashCouponBatch> list;
        private CashPW pw;

        CashAdapter(List<CashCouponBatch> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CashCouponBatch getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Rows are reused, so every text and the 领取 listener are set again on each call,
                // and the listener captures this row's batch.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pw_cash_item, parent, false);
            }
            final CashCouponBatch batch = getItem(position);
            ((TextView) view.findViewById(R.id.pw_cash_price)).setText(String.format(Locale.CHINA, "¥%.1f", num(batch.getPrice())));
            ((TextView) view.findViewById(R.id.pw_cash_title)).setText(batch.getTitle());
            ((TextView) view.findViewById(R.id.pw_cash_info)).setText(String.format(Locale.CHINA, "满￥%.1f可用  %s",
                    num(batch.getMinUsePrice()), batch.getExpireDay() == null ? "" : batch.getExpireDay()));
            view.findViewById(R.id.pw_cash_get).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.claim(batch);
                }
            });
            return view;
        }

        /**
         * A missing amount shows as 0: a null price prints ¥0.0, and a price of 9.5 prints ¥9.5.
         */
        private static double num(Double d) {
            return d == null ? 0 : d;
        }
    }
}
