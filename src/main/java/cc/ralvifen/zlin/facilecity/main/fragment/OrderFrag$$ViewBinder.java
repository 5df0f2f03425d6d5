/*
 * Fills OrderFrag's two view fields, the order list and its pull-to-refresh wrapper, from the
 * views found through source, and nulls both on unbind; a missing id fails binding with the quoted
 * description.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cc.ralvifen.zlin.facilecity.main.R;

public class OrderFrag$$ViewBinder<T extends cc.ralvifen.zlin.facilecity.main.fragment.OrderFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_list, "field 'orderList'");
    target.orderList = finder.castView(view, R.id.order_list, "field 'orderList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    target.swipeRefreshWidget = finder.castView(view, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
  }

  @Override
  public void unbind(T target) {
    target.orderList = null;
    target.swipeRefreshWidget = null;
  }
}
