// Replacement for XBanner (com.app.abby.xbanner): a ViewPager of ImageViews with a row of dot
// indicators, filled through an AbstractUrlLoader and turned by a Handler when autoplay is on.
package com.app.abby.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    /** Positions are 0-based indexes into the list given to setAds. */
    public interface BannerPageListener {
        void onBannerClick(int position);

        void onBannerDragging(int position);

        void onBannerIdle(int position);
    }

    private final ViewPager pager;
    private final LinearLayout indicators;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Ads> ads = new ArrayList<>();
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    private AbstractUrlLoader loader;
    private BannerPageListener listener;
    private int delay = 3000;
    private boolean autoPlay;
    private boolean started;
    private int resPressed;
    private int resUnpressed;
    private int indicatorWidth = 20;
    private int indicatorHeight = 20;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = ads.size();
            if (count > 1) {
                int next = (pager.getCurrentItem() + 1) % count;
                pager.setCurrentItem(next, next != 0);
            }
            handler.postDelayed(this, delay);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setOrientation(LinearLayout.HORIZONTAL);
        int pad = indicatorHeight / 2;
        indicators.setPadding(pad, pad, pad, pad);
        addView(indicators, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // A finger on the banner holds the autoplay until the page settles.
                    handler.removeCallbacks(turn);
                    if (listener != null) {
                        listener.onBannerDragging(pager.getCurrentItem());
                    }
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (listener != null) {
                        listener.onBannerIdle(pager.getCurrentItem());
                    }
                    schedule();
                }
            }
        });
    }

    public XBanner setImageScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public XBanner setAds(List<Ads> list) {
        ads.clear();
        if (list != null) {
            ads.addAll(list);
        }
        return this;
    }

    public XBanner setImageLoader(AbstractUrlLoader loader) {
        this.loader = loader;
        return this;
    }

    public XBanner setBannerPageListener(BannerPageListener listener) {
        this.listener = listener;
        return this;
    }

    /** This banner has a single look (images with dots), whatever the type. */
    public XBanner setBannerTypes(int type) {
        return this;
    }

    /** 0 puts the dots in the middle, 1 at the left, 2 at the right. */
    public XBanner setIndicatorGravity(int gravity) {
        int horizontal = gravity == 1 ? Gravity.LEFT : gravity == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) indicators.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        indicators.requestLayout();
        return this;
    }

    /** Milliseconds between two automatic turns. */
    public XBanner setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public XBanner setUpIndicators(int resPressed, int resUnpressed) {
        this.resPressed = resPressed;
        this.resUnpressed = resUnpressed;
        return this;
    }

    /** Size of one dot in pixels. */
    public XBanner setUpIndicatorSize(int width, int height) {
        indicatorWidth = width;
        indicatorHeight = height;
        return this;
    }

    public XBanner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Builds the pages and dots from what was set, shows the first ad and starts turning. */
    public void start() {
        started = true;
        pager.setAdapter(new Pages());
        indicators.removeAllViews();
        for (int i = 0; i < ads.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            lp.leftMargin = lp.rightMargin = indicatorWidth / 4;
            indicators.addView(dot, lp);
        }
        pager.setCurrentItem(0, false);
        markIndicator(0);
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(turn);
        if (started && autoPlay && ads.size() > 1) {
            handler.postDelayed(turn, delay);
        }
    }

    private void markIndicator(int position) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            int res = i == position ? resPressed : resUnpressed;
            if (res != 0) {
                ((ImageView) indicators.getChildAt(i)).setImageResource(res);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(scaleType);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(position);
                    }
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (loader != null) {
                loader.loadImages(container.getContext(), ads.get(position), image);
            }
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
