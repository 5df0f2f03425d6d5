// Replacement for the program's missing adapter.MyFramePagerAdapter: a ViewPager adapter whose
// pages are ready-made views.
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Serves a fixed list of prebuilt views to a ViewPager. Each view is itself the page key, so the
 * pager matches and removes pages by identity.
 */
public class MyFramePagerAdapter extends PagerAdapter {
    /**
     * The list is kept by reference. If it changes, notifyDataSetChanged must be called before the
     * pager sees the new count.
     */
    private List<View> views;

    public MyFramePagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so destroyItem must remove it before the same position
        // is created again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
