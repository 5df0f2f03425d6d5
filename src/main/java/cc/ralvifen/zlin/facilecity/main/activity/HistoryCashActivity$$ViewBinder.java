/*
 * Connects a HistoryCashActivity's view fields to the views in its layout and sends clicks on the
 * back view to onViewClicked. bind looks up each required id in the source, casts the view to the
 * field's type and assigns it to the target. The quoted strings name the field or method that each
 * lookup serves. unbind sets the four view fields back to null so the activity stops holding those
 * views.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class HistoryCashActivity$$ViewBinder<T extends HistoryCashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    target.swipeRefreshWidget = finder.castView(view, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    view = finder.findRequiredView(source, R.id.cash_list, "field 'cashList'");
    target.cashList = finder.castView(view, R.id.cash_list, "field 'cashList'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    // The back view is only looked up, never stored, so no field refers to it. The click listener
    // is the only link between that view and the target.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.swipeRefreshWidget = null;
    target.cashList = null;
    target.noData = null;
  }
}
