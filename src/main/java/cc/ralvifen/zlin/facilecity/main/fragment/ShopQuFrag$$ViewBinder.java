/*
 * Binds ShopQuFrag's table list by id and sends clicks on the confirm button to onViewClicked
 * through ButterKnife's debouncing listener, which suppresses rapid repeat clicks.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class ShopQuFrag$$ViewBinder<T extends ShopQuFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.table_list, "field 'tableList'");
    target.tableList = finder.castView(view, R.id.table_list, "field 'tableList'");
    view = finder.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only tableList is cleared; the click listener stays set on the button view.
   */
  @Override public void unbind(T target) {
    target.tableList = null;
  }
}
