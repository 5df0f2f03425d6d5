/*
 * Binds title and images_view into PhotosActivity and sends back clicks through a debouncing
 * listener to onViewClicked, which takes no view argument. unbind nulls the two view fields and
 * leaves the click listener on the back view.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class PhotosActivity$$ViewBinder<T extends PhotosActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.images_view, "field 'imagesView'");
    target.imagesView = finder.castView(view, R.id.images_view, "field 'imagesView'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.imagesView = null;
  }
}
