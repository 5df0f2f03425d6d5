/*
 * Wires OrderPayActivity's annotated members. bind looks up each required view in source and casts
 * it into the target's field. It also attaches click listeners to back and pay_btn, and both call
 * onViewClicked with the clicked view so that method tells them apart by id. unbind clears only
 * the three view fields; the click listeners stay on their views.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, using the quoted member
    // description in the error message.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.order_price, "field 'orderPrice'");
    target.orderPrice = finder.castView(view, R.id.order_price, "field 'orderPrice'");
    view = finder.findRequiredView(source, R.id.pay_way_list, "field 'payWayList'");
    target.payWayList = finder.castView(view, R.id.pay_way_list, "field 'payWayList'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The debouncing listener suppresses rapid repeat clicks, which keeps a double tap on pay from
    // starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.orderPrice = null;
    target.payWayList = null;
  }
}
