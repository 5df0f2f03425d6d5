/*
 * Binds flash-sale product rows; each bind sets only the row's progress bar, to 5 out of a maximum
 * of 10, whatever the item holds.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.support.annotation.Nullable;
import android.widget.ProgressBar;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.Seckill;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeckillProAdapter extends BaseQuickAdapter<Seckill> {


    public SeckillProAdapter(@Nullable List<Seckill> data) {
        super(R.layout.item_seckill_pro, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Seckill item) {
        ProgressBar progressBar = helper.getView(R.id.pb_progressbar);
        progressBar.setProgress(5);
        progressBar.setMax(10);
    }
}
