/*
 * Looks up the four tab views in the bound layout, stores each in the activity's matching field,
 * and gives all four one shared listener that passes the clicked view to onViewClicked. unbind
 * clears the fields again.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

/**
 * Binds MainActivity's four tab views and routes their clicks to onViewClicked (written by hand in
 * the form ButterKnife 7 generates, as annotation processing is off).
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single listener serves all four tabs, and onViewClicked tells them apart by view id.
    // ButterKnife's debouncing listener ignores a click that comes too soon after another.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // findRequiredView fails, using the given description, if the id is absent, so all four ids
    // must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.tab_home, "field 'tabHome' and method 'onViewClicked'");
    target.tabHome = finder.castView(view, R.id.tab_home, "field 'tabHome'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.tab_nearby, "field 'tabNearby' and method 'onViewClicked'");
    target.tabNearby = finder.castView(view, R.id.tab_nearby, "field 'tabNearby'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.tab_card, "field 'tabCard' and method 'onViewClicked'");
    target.tabCard = finder.castView(view, R.id.tab_card, "field 'tabCard'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.tab_mine, "field 'tabMine' and method 'onViewClicked'");
    target.tabMine = finder.castView(view, R.id.tab_mine, "field 'tabMine'");
    view.setOnClickListener(click);
  }

  /**
   * Only the fields are cleared here; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tabHome = null;
    target.tabNearby = null;
    target.tabCard = null;
    target.tabMine = null;
  }
}
