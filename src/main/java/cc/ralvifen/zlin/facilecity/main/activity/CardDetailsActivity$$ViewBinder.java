/*
 * Wires CardDetailsActivity's fourteen view fields and its click handlers to the views of its
 * layout. bind finds each view by id and fails if a required one is absent. It casts the view to
 * the field's type and stores it on the target. The back view calls the no-argument onViewClicked.
 * The shop address, shop phone, shop area and get-card views call onViewClicked(View), which tells
 * them apart by id. unbind clears every stored field.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class CardDetailsActivity$$ViewBinder<T extends CardDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cash_title, "field 'cashTitle'");
    target.cashTitle = finder.castView(view, R.id.cash_title, "field 'cashTitle'");
    view = finder.findRequiredView(source, R.id.cash_info, "field 'cashInfo'");
    target.cashInfo = finder.castView(view, R.id.cash_info, "field 'cashInfo'");
    view = finder.findRequiredView(source, R.id.over_count, "field 'overCount'");
    target.overCount = finder.castView(view, R.id.over_count, "field 'overCount'");
    view = finder.findRequiredView(source, R.id.cash_code, "field 'cashCode'");
    target.cashCode = finder.castView(view, R.id.cash_code, "field 'cashCode'");
    view = finder.findRequiredView(source, R.id.qr_code, "field 'qrCode'");
    target.qrCode = finder.castView(view, R.id.qr_code, "field 'qrCode'");
    view = finder.findRequiredView(source, R.id.expire_day, "field 'expireDay'");
    target.expireDay = finder.castView(view, R.id.expire_day, "field 'expireDay'");
    view = finder.findRequiredView(source, R.id.shop_image, "field 'shopImage'");
    target.shopImage = finder.castView(view, R.id.shop_image, "field 'shopImage'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    // shop_addr and shop_phone are both stored as fields, whose text the shop reply sets, and made
    // clickable.
    view = finder.findRequiredView(source, R.id.shop_addr, "field 'shopAddr' and method 'onViewClicked'");
    target.shopAddr = finder.castView(view, R.id.shop_addr, "field 'shopAddr'");
    // Each debouncing listener drops further clicks until the main thread has run its posted
    // re-enable, so a click that comes right after a handled one is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_phone, "field 'shopPhone' and method 'onViewClicked'");
    target.shopPhone = finder.castView(view, R.id.shop_phone, "field 'shopPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cash_introduce, "field 'cashIntroduce'");
    target.cashIntroduce = finder.castView(view, R.id.cash_introduce, "field 'cashIntroduce'");
    view = finder.findRequiredView(source, R.id.get_linear, "field 'getLinear'");
    target.getLinear = finder.castView(view, R.id.get_linear, "field 'getLinear'");
    view = finder.findRequiredView(source, R.id.code_linear, "field 'codeLinear'");
    target.codeLinear = finder.castView(view, R.id.code_linear, "field 'codeLinear'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // back calls the no-argument onViewClicked, which only finishes the activity, so the clicked
    // view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked();
      }
    });
    // shop_relative and get_card are not read as fields, so only a listener is attached to each.
    view = finder.findRequiredView(source, R.id.shop_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.get_card, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fourteen fields are nulled; the listeners stay attached to their views.
    target.title = null;
    target.cashTitle = null;
    target.cashInfo = null;
    target.overCount = null;
    target.cashCode = null;
    target.qrCode = null;
    target.expireDay = null;
    target.shopImage = null;
    target.shopName = null;
    target.shopAddr = null;
    target.shopPhone = null;
    target.cashIntroduce = null;
    target.getLinear = null;
    target.codeLinear = null;
  }
}
