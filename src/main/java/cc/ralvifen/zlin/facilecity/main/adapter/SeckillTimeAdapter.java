/*
 * Shows flash-sale time slots as a strip with one selected slot, chosen through setSelectIndex,
 * which redraws every row.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.SeckillGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeckillTimeAdapter extends BaseQuickAdapter<SeckillGroup> {


    private int selectIndex = 0;

    public SeckillTimeAdapter(@Nullable List<SeckillGroup> data) {
        super(R.layout.item_seckill_time, data);

    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SeckillGroup item) {
        TextView time = helper.getView(R.id.time);
        // The selected slot gets 24 sp text and red time and tag; the other slots get 16 sp text
        // in black.
        time.setTextSize(selectIndex == helper.getAdapterPosition() ? 24 : 16);
        helper.setText(R.id.time, item.getStartTime())
                .setTextColor(R.id.time, selectIndex == helper.getAdapterPosition()
                        ? mContext.getResources().getColor(R.color.red_f22) : mContext.getResources().getColor(R.color.black))
                .setText(R.id.tag, item.getTimeType() == -1 ? "已结束" : item.getTimeType() == 0 ? "抢购中" : "即将开始")
                .setTextColor(R.id.tag, selectIndex == helper.getAdapterPosition()
                        ? mContext.getResources().getColor(R.color.red_f22) : mContext.getResources().getColor(R.color.black));
    }

}
