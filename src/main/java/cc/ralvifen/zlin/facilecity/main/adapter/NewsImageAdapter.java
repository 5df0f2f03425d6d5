/*
 * Shows a list of image sources as tiles whose size is fixed once, in the constructor, from the
 * showCount layout code and the width held in BaseActivity.W. Each getView call reuses or inflates
 * a row, forces that size onto the image view and lets Glide load and center-crop the image into
 * it.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.yimi.ymhttp.utils.ViewHolder;

public class NewsImageAdapter extends BaseListAdapter<String> {

    private Context context;

    /**
     * Tile width in pixels; it stays 0 when showCount is outside 1 to 5, and so does height.
     */
    private int width = 0;

    private int height = 0;

    /***
     * @param showCount  1.一个 2.两个 3.3列 4.四列 5.拼图
     */
    public NewsImageAdapter(Context context, int showCount) {
        this.context = context;
        if (showCount == 1) {
            // Each branch divides the width into columns and subtracts a margin scaled by W/1080;
            // with W = 1080, one column gives 1080 - 48 = 1032.
            width = (int) (BaseActivity.W - ((float) BaseActivity.W / (float) 1080) * 48);
            height = width;
        } else if (showCount == 2) {
            width = (int) (BaseActivity.W / 2 - ((float) BaseActivity.W / (float) 1080) * 48);
            height = width;
        } else if (showCount == 3) {
            width = (int) (BaseActivity.W / 3 - ((float) BaseActivity.W / (float) 1080) * 38);
            height = width;
        } else if (showCount == 4) {
            width = (int) (BaseActivity.W / 4 - ((float) BaseActivity.W / (float) 1080) * 38);
            height = width;
        } else if (showCount == 5) {
            // Code 5 uses the three-column width with a 200:300 height; with W = 1080 the width is
            // 360 - 38 = 322 and the height is 322 * 200 / 300 = 214.
            width = (int) (BaseActivity.W / 3 - ((float) BaseActivity.W / (float) 1080) * 38);
            height = (int) (width * 200 / (float) 300);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image, null);
        }
        ImageView logo = ViewHolder.get(convertView, R.id.logo);
        // The size is applied on every bind, whether the row was just inflated or reused.
        ViewGroup.LayoutParams params = logo.getLayoutParams();
        params.height = height;
        params.width = width;
        logo.setLayoutParams(params);
        Glide.with(context).load(getItem(position)).centerCrop().into(logo);
        return convertView;
    }
}
