// Replacement for MNImageBrowser (com.maning.imagebrowserlibrary): a full-screen dialog with a
// ViewPager of the given image urls, loaded through an ImageEngine, and an "n/m" or dot indicator.
package com.maning.imagebrowserlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

public class MNImageBrowser {

    private final Context context;
    private ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_Default;
    private ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;
    private int currentPosition;
    private ImageEngine imageEngine;
    private ArrayList<String> imageList = new ArrayList<>();

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    public MNImageBrowser setTransformType(ImageBrowserConfig.TransformType transformType) {
        this.transformType = transformType;
        return this;
    }

    public MNImageBrowser setIndicatorType(ImageBrowserConfig.IndicatorType indicatorType) {
        this.indicatorType = indicatorType;
        return this;
    }

    public MNImageBrowser setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    /** Opens the browser; the view the user tapped is where it opens from (no animation here). */
    public void show(View transitionView) {
        // The browser is a full-screen Dialog over the caller's window here, where the library
        // opens its own Activity.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final int count = imageList.size();
        final float density = context.getResources().getDisplayMetrics().density;
        final TextView number = new TextView(context);
        final LinearLayout dots = new LinearLayout(context);
        View indicator;
        if (indicatorType == ImageBrowserConfig.IndicatorType.Indicator_Circle) {
            int size = (int) (8 * density);
            for (int i = 0; i < count; i++) {
                View dot = new View(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.leftMargin = lp.rightMargin = size / 2;
                dots.addView(dot, lp);
            }
            indicator = dots;
        } else {
            number.setTextColor(Color.WHITE);
            number.setTextSize(16);
            indicator = number;
        }
        FrameLayout.LayoutParams ilp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        ilp.bottomMargin = (int) (24 * density);
        root.addView(indicator, ilp);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap on the picture closes the browser.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (imageEngine != null) {
                    imageEngine.loadImage(context, imageList.get(position), image);
                }
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Only the depth-page effect is drawn in this stub; any other transform type keeps the
        // ViewPager's plain slide, while the library draws its other transform effects as well.
        if (transformType == ImageBrowserConfig.TransformType.Transform_DepthPage) {
            pager.setPageTransformer(true, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // The page leaving to the right stays in place, shrinks and fades out under
                    // the next one; the others move normally.
                    if (position > 0 && position <= 1) {
                        page.setAlpha(1 - position);
                        page.setTranslationX(-page.getWidth() * position);
                        float scale = 1 - 0.25f * position;
                        page.setScaleX(scale);
                        page.setScaleY(scale);
                    } else {
                        page.setAlpha(1);
                        page.setTranslationX(0);
                        page.setScaleX(1);
                        page.setScaleY(1);
                    }
                }
            });
        }
        ViewPager.SimpleOnPageChangeListener marker = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                number.setText((position + 1) + "/" + count);
                for (int i = 0; i < dots.getChildCount(); i++) {
                    GradientDrawable circle = new GradientDrawable();
                    circle.setShape(GradientDrawable.OVAL);
                    circle.setColor(i == position ? Color.WHITE : Color.GRAY);
                    dots.getChildAt(i).setBackground(circle);
                }
            }
        };
        pager.addOnPageChangeListener(marker);
        int start = Math.max(0, Math.min(currentPosition, count - 1));
        pager.setCurrentItem(start, false);
        marker.onPageSelected(start);
        dialog.setContentView(root);
        dialog.show();
    }
}
