/*
 * Connects a LoadingActivity's logo and countdown text fields to their views, and sends clicks on
 * loading_time to onViewClicked. unbind sets the two fields back to null.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class LoadingActivity$$ViewBinder<T extends LoadingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_logo, "field 'loadingLogo'");
    target.loadingLogo = finder.castView(view, R.id.loading_logo, "field 'loadingLogo'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    // loading_time is looked up only to attach the click listener and is not kept in any field.
    view = finder.findRequiredView(source, R.id.loading_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.loadingLogo = null;
    target.time = null;
  }
}
