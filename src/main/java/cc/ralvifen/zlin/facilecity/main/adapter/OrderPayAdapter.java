/*
 * Lists payment options, each with a name and an icon resource, and marks one as chosen; callers
 * change the choice with setIndexSelected and read it back with getIndexSelected to learn which
 * option was picked.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.widget.ImageView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.PayWay;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderPayAdapter extends BaseQuickAdapter<PayWay> {

    /**
     * Position of the chosen option; the first option is chosen until set.
     */
    private int indexSelected = 0;

    public OrderPayAdapter(List<PayWay> data) {
        super(R.layout.item_pay_way, data);
    }

    public int getIndexSelected() {
        return indexSelected;
    }

    public void setIndexSelected(int indexSelected) {
        this.indexSelected = indexSelected;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PayWay item) {
        ImageView select = helper.getView(R.id.select);
        helper.setText(R.id.pay_name, item.getPayName())
                .setBackgroundRes(R.id.pay_ico, item.getPayIco());
        select.setSelected(indexSelected == helper.getAdapterPosition());
    }
}
