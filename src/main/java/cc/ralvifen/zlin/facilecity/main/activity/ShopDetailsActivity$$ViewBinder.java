/*
 * Connects ShopDetailsActivity's layout to its view fields and its single click handler. bind
 * looks up each view by id in source through the Finder, casts it to the field's declared type and
 * stores it on target. Eight views also get a listener that forwards to target.onViewClicked, so
 * every click lands in one method that tells them apart by id. Four of those eight (map_btn,
 * get_vip_linear, get_card_linear, card_info_linear) have no field and are looked up only for the
 * listener. unbind clears only the fields that bind set.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

/**
 * target is the activity itself; its fields are assigned directly from this class, so they must
 * stay visible to the package and cannot be private.
 */
public class ShopDetailsActivity$$ViewBinder<T extends cc.ralvifen.zlin.facilecity.main.activity.ShopDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a layout missing any of these ids makes findRequiredView throw
   * during binding, and the quoted description names the field or method that needed the view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each id that needs both a field and a listener, so the listener is
    // attached to the same instance that was stored on target.
    View view;
    // The description mentions both the field and the method because this one lookup serves both,
    // and it is the text reported if the id is absent.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished,
    // so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked switches on its id to decide what to do.
        target.onViewClicked(p0);
      }
    });
    // Field-only views use one expression: find, then cast to the field type, and a view of the
    // wrong class fails here with the field's description.
    target.personMainBg = finder.castView(finder.findRequiredView(source, R.id.person_main_bg, "field 'personMainBg'"), R.id.person_main_bg, "field 'personMainBg'");
    // personMainSrc is declared as a plain View, so the found view is stored without a cast; empty
    // and blackView below are handled the same way.
    target.personMainSrc = finder.findRequiredView(source, R.id.person_main_src, "field 'personMainSrc'");
    target.bgText = finder.castView(finder.findRequiredView(source, R.id.bg_text, "field 'bgText'"), R.id.bg_text, "field 'bgText'");
    target.shopName = finder.castView(finder.findRequiredView(source, R.id.shop_name, "field 'shopName'"), R.id.shop_name, "field 'shopName'");
    target.shopScore = finder.castView(finder.findRequiredView(source, R.id.shop_score, "field 'shopScore'"), R.id.shop_score, "field 'shopScore'");
    target.singlePrice = finder.castView(finder.findRequiredView(source, R.id.single_price, "field 'singlePrice'"), R.id.single_price, "field 'singlePrice'");
    target.noPrice = finder.castView(finder.findRequiredView(source, R.id.no_price, "field 'noPrice'"), R.id.no_price, "field 'noPrice'");
    target.shopImage = finder.castView(finder.findRequiredView(source, R.id.shop_image, "field 'shopImage'"), R.id.shop_image, "field 'shopImage'");
    target.shopImageTemp = finder.castView(finder.findRequiredView(source, R.id.shop_image_temp, "field 'shopImageTemp'"), R.id.shop_image_temp, "field 'shopImageTemp'");
    view = finder.findRequiredView(source, R.id.shop_collect, "field 'shopCollect' and method 'onViewClicked'");
    target.shopCollect = finder.castView(view, R.id.shop_collect, "field 'shopCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_collect_temp, "field 'shopCollectTemp' and method 'onViewClicked'");
    target.shopCollectTemp = finder.castView(view, R.id.shop_collect_temp, "field 'shopCollectTemp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_phone, "field 'shopPhone' and method 'onViewClicked'");
    target.shopPhone = finder.castView(view, R.id.shop_phone, "field 'shopPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopAddr = finder.castView(finder.findRequiredView(source, R.id.shop_addr, "field 'shopAddr'"), R.id.shop_addr, "field 'shopAddr'");
    target.shopNotice = finder.castView(finder.findRequiredView(source, R.id.shop_notice, "field 'shopNotice'"), R.id.shop_notice, "field 'shopNotice'");
    target.businessHours = finder.castView(finder.findRequiredView(source, R.id.business_hours, "field 'businessHours'"), R.id.business_hours, "field 'businessHours'");
    target.recyclerTabLayout = finder.castView(finder.findRequiredView(source, R.id.recycler_tab_layout, "field 'recyclerTabLayout'"), R.id.recycler_tab_layout, "field 'recyclerTabLayout'");
    target.childView = finder.castView(finder.findRequiredView(source, R.id.child_view, "field 'childView'"), R.id.child_view, "field 'childView'");
    target.appbar = finder.castView(finder.findRequiredView(source, R.id.appbar, "field 'appbar'"), R.id.appbar, "field 'appbar'");
    target.vipCardLinear = finder.castView(finder.findRequiredView(source, R.id.vip_card_linear, "field 'vipCardLinear'"), R.id.vip_card_linear, "field 'vipCardLinear'");
    target.vipLinear = finder.castView(finder.findRequiredView(source, R.id.vip_linear, "field 'vipLinear'"), R.id.vip_linear, "field 'vipLinear'");
    target.cardLinear = finder.castView(finder.findRequiredView(source, R.id.card_linear, "field 'cardLinear'"), R.id.card_linear, "field 'cardLinear'");
    target.getCard = finder.castView(finder.findRequiredView(source, R.id.get_card, "field 'getCard'"), R.id.get_card, "field 'getCard'");
    target.empty = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.discount = finder.castView(finder.findRequiredView(source, R.id.discount, "field 'discount'"), R.id.discount, "field 'discount'");
    target.cardPrice = finder.castView(finder.findRequiredView(source, R.id.card_price, "field 'cardPrice'"), R.id.card_price, "field 'cardPrice'");
    target.minUsePrice = finder.castView(finder.findRequiredView(source, R.id.min_use_price, "field 'minUsePrice'"), R.id.min_use_price, "field 'minUsePrice'");
    target.carRecView = finder.castView(finder.findRequiredView(source, R.id.car_recyclerview, "field 'carRecView'"), R.id.car_recyclerview, "field 'carRecView'");
    target.carContainer = finder.castView(finder.findRequiredView(source, R.id.car_container, "field 'carContainer'"), R.id.car_container, "field 'carContainer'");
    target.blackView = finder.findRequiredView(source, R.id.black_view, "field 'blackView'");
    // No field is set for map_btn, so the description names only the method.
    view = finder.findRequiredView(source, R.id.map_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.get_vip_linear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.get_card_linear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card_info_linear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field bind assigned so the activity no longer holds the views; the click listeners
   * set in bind stay on the views and still refer to target.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.personMainBg = null;
    target.personMainSrc = null;
    target.bgText = null;
    target.shopName = null;
    target.shopScore = null;
    target.singlePrice = null;
    target.noPrice = null;
    target.shopImage = null;
    target.shopImageTemp = null;
    target.shopCollect = null;
    target.shopCollectTemp = null;
    target.shopPhone = null;
    target.shopAddr = null;
    target.shopNotice = null;
    target.businessHours = null;
    target.recyclerTabLayout = null;
    target.childView = null;
    target.appbar = null;
    target.vipCardLinear = null;
    target.vipLinear = null;
    target.cardLinear = null;
    target.getCard = null;
    target.empty = null;
    target.discount = null;
    target.cardPrice = null;
    target.minUsePrice = null;
    target.carRecView = null;
    target.carContainer = null;
    target.blackView = null;
  }
}
