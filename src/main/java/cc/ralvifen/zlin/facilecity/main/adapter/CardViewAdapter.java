/*
 * Binds banner ads as cards, sizing each picture from BaseActivity.W and loading the ad's small
 * image with Glide.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;

import com.app.abby.xbanner.Ads;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CardViewAdapter extends BaseQuickAdapter<Ads> {

    public CardViewAdapter(List<Ads> list) {
        super(R.layout.item_card_view, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Ads bean) {
        ImageView imageView = holder.getView(R.id.image_view);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // With a W of 1080 the picture is about 834 wide and 501 high. It is set again on each
        // bind, so a recycled view never keeps an old size.
        layoutParams.width = (int) (BaseActivity.W * 0.7722222f);
        layoutParams.height = (int) (BaseActivity.W * 0.46388888f);
        imageView.setLayoutParams(layoutParams);
        Glide.with(mContext)
                .load(bean.getSmallImage())
                .into(imageView);
    }
}
