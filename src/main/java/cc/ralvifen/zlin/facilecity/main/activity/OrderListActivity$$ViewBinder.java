/*
 * Binds an OrderListActivity's title, tab layout and view pager fields by id. It attaches a
 * debounced listener to back that calls the activity's no-argument onViewClicked. unbind nulls the
 * three fields, and the back listener stays attached.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.recycler_tab_layout, "field 'recyclerTabLayout'");
    target.recyclerTabLayout = finder.<TabLayout>castView(view, R.id.recycler_tab_layout, "field 'recyclerTabLayout'");
    view = finder.findRequiredView(source, R.id.child_view, "field 'childView'");
    target.childView = finder.<ViewPager>castView(view, R.id.child_view, "field 'childView'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed because the target's handler takes no parameter; back is the only view
        // routed to it.
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.recyclerTabLayout = null;
    target.childView = null;
  }
}
