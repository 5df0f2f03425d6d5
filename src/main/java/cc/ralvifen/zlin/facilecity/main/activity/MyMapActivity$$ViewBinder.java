/*
 * Binds a MyMapActivity's title, header_right, map view, button row and map icon fields by id,
 * casting each to its declared type. header_right is both stored as a field and given a click
 * listener, while back only gets a listener. Both listeners call onViewClicked with the clicked
 * view. unbind nulls the five fields but leaves the listeners attached.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

import com.amap.api.maps.MapView;

public class MyMapActivity$$ViewBinder<T extends MyMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
    // One lookup serves both the right field and its click handler, so the description names both
    // for the missing-view error.
    view = finder.findRequiredView(source, R.id.header_right, "field 'right' and method 'onViewClicked'");
    target.right = finder.<TextView>castView(view, R.id.header_right, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mMapView = finder.<MapView>castView(view, R.id.map_view, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.btn_linear, "field 'btnLinear'");
    target.btnLinear = finder.<LinearLayout>castView(view, R.id.btn_linear, "field 'btnLinear'");
    view = finder.findRequiredView(source, R.id.map_ico, "field 'mapIco'");
    target.mapIco = finder.<ImageView>castView(view, R.id.map_ico, "field 'mapIco'");
    // back is not kept as a field; the lookup is used only to attach the listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.right = null;
    target.mMapView = null;
    target.btnLinear = null;
    target.mapIco = null;
  }
}
