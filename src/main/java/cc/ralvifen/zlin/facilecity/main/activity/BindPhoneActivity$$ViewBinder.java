/*
 * Wires BindPhoneActivity's fields and click handlers to the views of its layout. bind finds each
 * view by id and fails if a required one is absent. It casts the view to the field's type and
 * stores it on the target. The captcha, get-code, back and register views all send clicks to the
 * single onViewClicked(View), which tells them apart by id. unbind clears the stored view fields
 * so the activity no longer holds them.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.login_name, "field 'loginName'");
    target.loginName = finder.castView(view, R.id.login_name, "field 'loginName'");
    view = finder.findRequiredView(source, R.id.image_number, "field 'imageNumber'");
    target.imageNumber = finder.castView(view, R.id.image_number, "field 'imageNumber'");
    view = finder.findRequiredView(source, R.id.captcha, "field 'captcha' and method 'onViewClicked'");
    target.captcha = finder.castView(view, R.id.captcha, "field 'captcha'");
    // DebouncingOnClickListener drops further clicks until the main thread has run its posted
    // re-enable, so clicks that come in quick succession after a handled one are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.login_code, "field 'loginCode'");
    target.loginCode = finder.castView(view, R.id.login_code, "field 'loginCode'");
    view = finder.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = finder.castView(view, R.id.get_code, "field 'getCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    // back and register have no field, only a listener, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "method 'onViewClicked'");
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
    // Only fields are nulled; the listeners set in bind stay on their views.
    target.title = null;
    target.loginName = null;
    target.imageNumber = null;
    target.captcha = null;
    target.loginCode = null;
    target.getCode = null;
  }
}
