/*
 * Fills the view fields of a NearbyFrag from its inflated layout and clears them again. bind looks
 * up each required id in source, casts the view to the field's declared type and assigns it; the
 * city name view also gets a click listener that forwards to onViewClicked. unbind nulls the same
 * nine fields, so the fragment no longer refers to those views.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class NearbyFrag$$ViewBinder<T extends cc.ralvifen.zlin.facilecity.main.fragment.NearbyFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife puts the quoted description in its error when the id is missing from source, so
    // every id here must exist in the layout or binding fails.
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
    view = finder.findRequiredView(source, R.id.city_name, "field 'cityName' and method 'onViewClicked'");
    target.cityName = finder.castView(view, R.id.city_name, "field 'cityName'");
    // ButterKnife's debouncing listener ignores a click that follows another too closely, and
    // passes the rest to onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_list, "field 'shopList'");
    target.shopList = finder.castView(view, R.id.shop_list, "field 'shopList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    target.swipeRefreshWidget = finder.castView(view, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
    target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ad_list, "field 'adList'");
    target.adList = finder.castView(view, R.id.ad_list, "field 'adList'");
    view = finder.findRequiredView(source, R.id.nearby_type_list, "field 'nearbyTypeList'");
    target.nearbyTypeList = finder.castView(view, R.id.nearby_type_list, "field 'nearbyTypeList'");
    view = finder.findRequiredView(source, R.id.nearby_last_type_list, "field 'nearbyLastTypeList'");
    target.nearbyLastTypeList = finder.castView(view, R.id.nearby_last_type_list, "field 'nearbyLastTypeList'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays on the city name view.
    target.topView = null;
    target.cityName = null;
    target.shopList = null;
    target.swipeRefreshWidget = null;
    target.noDataRelative = null;
    target.toolbar = null;
    target.adList = null;
    target.nearbyTypeList = null;
    target.nearbyLastTypeList = null;
  }
}
