/*
 * Connects a CityNewsActivity to its layout. bind looks up the title, news list and swipe-refresh
 * views by id, casts them into the activity's fields, and routes clicks on the back view to
 * onViewClicked through a debouncing listener. unbind clears the three view fields but does not
 * remove the back view's listener.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class CityNewsActivity$$ViewBinder<T extends CityNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.newsList = finder.castView(finder.findRequiredView(source, R.id.news_list, "field 'newsList'"), R.id.news_list, "field 'newsList'");
    target.swipeRefreshWidget = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'"), R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    // findRequiredView fails when the id is absent, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.newsList = null;
    target.swipeRefreshWidget = null;
  }
}
