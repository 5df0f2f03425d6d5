/*
 * Connects CityGGActivity's title, list and refresh-layout fields to views looked up by required
 * id, and sends clicks on the back view to the no-argument onViewClicked. unbind clears the three
 * fields. Each lookup names the field or method it serves, so a missing id is reported clearly.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class CityGGActivity$$ViewBinder<T extends CityGGActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.gg_list, "field 'ggList'");
    target.ggList = finder.castView(view, R.id.gg_list, "field 'ggList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    target.swipeRefreshWidget = finder.castView(view, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // Debounced so rapid repeat taps on back collapse into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the field references are released; the back listener is left in place.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.ggList = null;
    target.swipeRefreshWidget = null;
  }
}
