/*
 * Full-screen image pager. The "images" extra is a comma-separated list of URLs or local paths,
 * and each entry becomes one page whose ImageView Glide fills asynchronously. The "index" extra
 * picks the starting page. The title shows the 1-based current position over the total, kept
 * current by a page listener that captures split.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.adapter.MyFramePagerAdapter;
import cc.ralvifen.zlin.facilecity.main.eyes.Eyes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PhotosActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.images_view)
    ViewPager imagesView;
    /**
     * One inflated page per split entry, in order, handed to MyFramePagerAdapter once all are
     * built.
     */
    private List<View> lists = new ArrayList<>();
    private int index = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_photos);
        ButterKnife.bind(this);
        Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.black_272));
        String images = getIntent().getStringExtra("images");
        index = getIntent().getIntExtra("index", 0);
        // String.split drops trailing empty strings, so "a.jpg,b.jpg," gives two pages, while
        // ",a.jpg" keeps an empty first entry that still gets a page.
        final String[] split = images.split(",");
        // local paths are loaded as file URIs
        for (int i = 0; i < split.length; i++) {
            if (!TextUtils.isEmpty(split[i])) {
                if (!split[i].contains("http")) {
                    split[i] = "file:///" + split[i];
                }
            }
        }
        for (String item : split) {
            View view = LayoutInflater.from(context).inflate(R.layout.ac_ad_image, null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.image);
            // Loading into a SimpleTarget delivers the decoded bitmap instead of setting it
            // directly, so the view can be resized before the image is shown.
            Glide.with(this).load(item).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.width = W;
                    // The float cast keeps the ratio from becoming 0 by integer division; a
                    // 1000x500 bitmap with W = 1080 gives height 1080 * 0.5 = 540.
                    float aspectRatio = (float) resource.getHeight() / resource.getWidth();
                    params.height = (int) (W * aspectRatio);
                    imageView.setLayoutParams(params);
                    imageView.setImageBitmap(resource);
                }
            });
            lists.add(view);
        }
        imagesView.setAdapter(new MyFramePagerAdapter(lists));
        // The listener is attached after this call, so the initial title is written directly;
        // index 2 with five entries shows "3/5".
        imagesView.setCurrentItem(index);
        title.setText((index + 1) + "/" + split.length);
        imagesView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                title.setText((position + 1) + "/" + split.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("PhotosActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("PhotosActivity");
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
