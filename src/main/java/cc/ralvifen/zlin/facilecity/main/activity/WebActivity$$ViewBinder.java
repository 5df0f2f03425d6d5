/*
 * Binds the web screen's title, close button and WebView into the target activity's fields. It
 * also routes the close and back buttons to the activity's single onViewClicked handler. unbind
 * nulls the three fields.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class WebActivity$$ViewBinder<T extends cc.ralvifen.zlin.facilecity.main.activity.WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'headerTitle'");
    target.headerTitle = (TextView) finder.castView(view, R.id.title, "field 'headerTitle'");
    // The close view is needed both as a field and as a click source, so one lookup serves both
    // roles.
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = (TextView) finder.castView(view, R.id.close, "field 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.web_view, "field 'webView'");
    // Back has no field; it is found only to attach the listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners remain attached; only the field references are dropped.
    target.headerTitle = null;
    target.close = null;
    target.webView = null;
  }
}
