/*
 * Connects the shop details fragment's image grid, info text, tag label, map view and map
 * container to its fields. It also sends clicks on the driving and DiDi buttons to the fragment's
 * onViewClicked handler. Every view is looked up with findRequiredView, so bind fails if any of
 * these ids is missing from the inflated layout.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

import com.amap.api.maps.MapView;
import com.yimi.ymhttp.views.MyGridView;

public class ShopInfoFrag$$ViewBinder<T extends ShopInfoFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_list, "field 'imageList'");
    target.imageList = finder.castView(view, R.id.image_list, "field 'imageList'");
    view = finder.findRequiredView(source, R.id.shop_info, "field 'infoText'");
    target.infoText = finder.castView(view, R.id.shop_info, "field 'infoText'");
    view = finder.findRequiredView(source, R.id.shop_tag, "field 'shopTag'");
    target.shopTag = finder.castView(view, R.id.shop_tag, "field 'shopTag'");
    // The MapView is bound here before the fragment calls mMapView.onCreate, which means
    // onCreateView must call ButterKnife.bind before it touches the map.
    view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.map_linear, "field 'mapLinear'");
    target.mapLinear = finder.castView(view, R.id.map_linear, "field 'mapLinear'");
    // These two buttons get listeners only and no fields; the fragment tells them apart inside
    // onViewClicked by view id.
    view = finder.findRequiredView(source, R.id.by_car, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.by_didi, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the five view fields; the listeners on the two buttons are left attached.
   */
  @Override public void unbind(T target) {
    target.imageList = null;
    target.infoText = null;
    target.shopTag = null;
    target.mMapView = null;
    target.mapLinear = null;
  }
}
