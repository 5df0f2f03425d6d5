/*
 * Binds news rows in two layouts registered by item type, with type 1 using item_news_1 and type 2
 * using item_news_other. convert switches on the article type, filling one optional picture for 1
 * or a grid of up to three pictures for 2. It then fills the title, author nick, a date from
 * DateUtil.getTimeToToday, and the reply and view counts that every row shares.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;
import cc.ralvifen.zlin.facilecity.main.entry.News;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yimi.ymhttp.utils.DateUtil;
import com.yimi.ymhttp.views.MyGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityNewsAdapter extends BaseMultiItemQuickAdapter<News> {

    public CityNewsAdapter(List<News> list) {
        super(list);
        addItemType(1, R.layout.item_news_1);
        addItemType(2, R.layout.item_news_other);
    }


    @Override
    protected void convert(BaseViewHolder holder, News bean) {
        TextView replayView = holder.getView(R.id.replay_view);
        TextView pageView = holder.getView(R.id.page_view);
        switch (bean.getArticleType()) {
            case 1:
                ImageView newsImage = holder.getView(R.id.news_image);
                // An empty image string hides the picture, so no load is started for it.
                if (bean.getImage().isEmpty()) {
                    newsImage.setVisibility(View.GONE);
                } else {
                    newsImage.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = newsImage.getLayoutParams();
                    // The picture is 300 by 200 scaled by W/1080, giving 150 by 100 when W is 540.
                    layoutParams.height = (int) (BaseActivity.W * 200f / 1080f);
                    layoutParams.width = (int) (BaseActivity.W * 300f / 1080f);
                    newsImage.setLayoutParams(layoutParams);
                    Glide.with(mContext)
                            .load(bean.getImage())
                            .centerCrop()
                            .into(newsImage);
                }
                break;
            case 2:
                MyGridView imageList = holder.getView(R.id.image_list);
                // A new grid adapter is made on every bind, so the grid never shows a previous
                // row's pictures.
                NewsImageAdapter adapter = new NewsImageAdapter(mContext, 5);
                imageList.setAdapter(adapter);
                // Comma-separated picture addresses, of which at most three are shown: a,b gives
                // two cells and a,b,c,d,e gives a,b,c. An empty string splits into one empty
                // entry.
                String[] image = bean.getImage().split(",");
                if (image.length < 4) {
                    adapter.setListData(Arrays.asList(image));
                } else {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        list.add(image[i]);
                    }
                    adapter.setListData(list);
                }
                break;
        }
        holder.setText(R.id.news_title, bean.getSubject())
                .setText(R.id.news_editor, bean.getUser().getNick())
                .setText(R.id.news_date, DateUtil.getTimeToToday(bean.getPublictDate()));
        replayView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.replay_view_ico, 0, 0, 0);
        // Adding an empty string turns the count into a String, so the CharSequence form of
        // setText is used.
        replayView.setText(bean.getReplayView() + "");
        pageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.page_view_ico, 0, 0, 0);
        pageView.setText(bean.getPageView() + "");
    }
}
