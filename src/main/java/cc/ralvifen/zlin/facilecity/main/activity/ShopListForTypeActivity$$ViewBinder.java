/*
 * Binds the views of ShopListForTypeActivity's layout to its fields and sends their clicks to its
 * single handler, for ButterKnife. bind looks up each required view by id in source, casts it to
 * the field's type and stores it on target. Eight ids get a debouncing click listener that passes
 * the clicked view to onViewClicked, which tells them apart by id: back, the four filter tabs,
 * reset, sure and the overlay shop_type_scroll. unbind clears the seventeen view fields so the
 * activity no longer holds those views.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class ShopListForTypeActivity$$ViewBinder<T extends ShopListForTypeActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView throws when an id is absent from source and puts the quoted description in
	 * the message. A layout missing any of these ids therefore fails here at bind time, not later
	 * as a null field. castView then checks that the view fits the field's declared type.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.top_image, "field 'topImage'");
		target.topImage = finder.castView(view, R.id.top_image, "field 'topImage'");
		view = finder.findRequiredView(source, R.id.type_image, "field 'typeImage'");
		target.typeImage = finder.castView(view, R.id.type_image, "field 'typeImage'");
		view = finder.findRequiredView(source, R.id.shop_list, "field 'shopList'");
		target.shopList = finder.castView(view, R.id.shop_list, "field 'shopList'");
		view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
		target.swipeRefreshWidget = finder.castView(view, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
		view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
		target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.type_name, "field 'typeName'");
		target.typeName = finder.castView(view, R.id.type_name, "field 'typeName'");
		view = finder.findRequiredView(source, R.id.nearby_name, "field 'nearbyName'");
		target.nearbyName = finder.castView(view, R.id.nearby_name, "field 'nearbyName'");
		view = finder.findRequiredView(source, R.id.ranking_name, "field 'rankingName'");
		target.rankingName = finder.castView(view, R.id.ranking_name, "field 'rankingName'");
		view = finder.findRequiredView(source, R.id.select_name, "field 'selectName'");
		target.selectName = finder.castView(view, R.id.select_name, "field 'selectName'");
		// shop_type_scroll is the only view bound both as a field and as a click target. Its
		// lookup description names both uses, so a failure reports both.
		view = finder.findRequiredView(source, R.id.shop_type_scroll, "field 'shopTypeScroll' and method 'onViewClicked'");
		target.shopTypeScroll = finder.castView(view, R.id.shop_type_scroll, "field 'shopTypeScroll'");
		// DebouncingOnClickListener drops a repeat click that arrives before the previous one has
		// been released. A fast double tap on a tab therefore does not open and then close its
		// panel in one go.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View clicked
			) {
				target.onViewClicked(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.shop_type_linear, "field 'shopTypeLinear'");
		target.shopTypeLinear = finder.castView(view, R.id.shop_type_linear, "field 'shopTypeLinear'");
		view = finder.findRequiredView(source, R.id.shop_select_linear, "field 'shopSelectLinear'");
		target.shopSelectLinear = finder.castView(view, R.id.shop_select_linear, "field 'shopSelectLinear'");
		view = finder.findRequiredView(source, R.id.type_list, "field 'typeList'");
		target.typeList = finder.castView(view, R.id.type_list, "field 'typeList'");
		view = finder.findRequiredView(source, R.id.last_type_list, "field 'lastTypeList'");
		target.lastTypeList = finder.castView(view, R.id.last_type_list, "field 'lastTypeList'");
		view = finder.findRequiredView(source, R.id.select_list, "field 'selectList'");
		target.selectList = finder.castView(view, R.id.select_list, "field 'selectList'");
		view = finder.findRequiredView(source, R.id.price_list, "field 'priceList'");
		target.priceList = finder.castView(view, R.id.price_list, "field 'priceList'");
		// The rest of these views are looked up only to attach listeners. They have no field, so
		// unbind has nothing to clear for them.
		view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View clicked
			) {
				target.onViewClicked(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.type_linear, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View clicked
			) {
				target.onViewClicked(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.nearby_linear, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View clicked
			) {
				target.onViewClicked(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.ranking_linear, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View clicked
			) {
				target.onViewClicked(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.select_linear, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View clicked
			) {
				target.onViewClicked(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.reset, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View clicked
			) {
				target.onViewClicked(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View clicked
			) {
				target.onViewClicked(clicked);
			}
		});
	}

	/**
	 * Nulls each of the 17 fields set in bind, in the same order. The click-only views have no
	 * field here, and their listeners are left on the views.
	 */
	@Override public void unbind(T target) {
		target.topImage = null;
		target.typeImage = null;
		target.shopList = null;
		target.swipeRefreshWidget = null;
		target.noDataRelative = null;
		target.toolbar = null;
		target.typeName = null;
		target.nearbyName = null;
		target.rankingName = null;
		target.selectName = null;
		target.shopTypeScroll = null;
		target.shopTypeLinear = null;
		target.shopSelectLinear = null;
		target.typeList = null;
		target.lastTypeList = null;
		target.selectList = null;
		target.priceList = null;
	}
}
