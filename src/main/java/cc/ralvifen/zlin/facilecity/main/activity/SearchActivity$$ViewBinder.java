/*
 * Binds SearchActivity's views for ButterKnife. bind() finds the history list and the search field
 * and casts them into their fields. It attaches debounced click listeners on back, search_btn and
 * clear_search, which all forward to onViewClicked, and that method switches on the view id. The
 * three buttons have no fields and are looked up only for their listeners. unbind() nulls the two
 * fields and leaves the listeners in place.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SearchActivity$$ViewBinder<T extends cc.ralvifen.zlin.facilecity.main.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the view is missing, findRequiredView fails, and the description text names the field it
    // was needed for.
    view = finder.findRequiredView(source, cc.ralvifen.zlin.facilecity.main.R.id.history_list, "field 'historyList'");
    target.historyList = finder.castView(view, cc.ralvifen.zlin.facilecity.main.R.id.history_list, "field 'historyList'");
    view = finder.findRequiredView(source, cc.ralvifen.zlin.facilecity.main.R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, cc.ralvifen.zlin.facilecity.main.R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, cc.ralvifen.zlin.facilecity.main.R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, cc.ralvifen.zlin.facilecity.main.R.id.search_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, cc.ralvifen.zlin.facilecity.main.R.id.clear_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.historyList = null;
    target.searchEdit = null;
  }
}
