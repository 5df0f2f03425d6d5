/*
 * Binds RegisterActivity's views and click handlers for ButterKnife. bind() looks up each required
 * view in the source and casts it into the matching field. It sends clicks on captcha, get_code,
 * register, app_rule and back to onViewClicked, which tells them apart by view id. unbind() clears
 * the fields so the activity keeps no view references afterward. If a view is missing from the
 * layout, findRequiredView fails, and the description text names the field or method the view was
 * needed for.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterActivity$$ViewBinder<T extends cc.ralvifen.zlin.facilecity.main.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, cc.ralvifen.zlin.facilecity.main.R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, cc.ralvifen.zlin.facilecity.main.R.id.logo, "field 'logo'");
    view = finder.findRequiredView(source, cc.ralvifen.zlin.facilecity.main.R.id.login_name, "field 'loginName'");
    target.loginName = finder.castView(view, cc.ralvifen.zlin.facilecity.main.R.id.login_name, "field 'loginName'");
    view = finder.findRequiredView(source, cc.ralvifen.zlin.facilecity.main.R.id.image_number, "field 'imageNumber'");
    target.imageNumber = finder.castView(view, cc.ralvifen.zlin.facilecity.main.R.id.image_number, "field 'imageNumber'");
    view = finder.findRequiredView(source, cc.ralvifen.zlin.facilecity.main.R.id.captcha, "field 'captcha' and method 'onViewClicked'");
    target.captcha = finder.castView(view, cc.ralvifen.zlin.facilecity.main.R.id.captcha, "field 'captcha'");
    // The debouncing listener ignores a further click until the main thread has handled the
    // previous one, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, cc.ralvifen.zlin.facilecity.main.R.id.login_code, "field 'loginCode'");
    target.loginCode = finder.castView(view, cc.ralvifen.zlin.facilecity.main.R.id.login_code, "field 'loginCode'");
    view = finder.findRequiredView(source, cc.ralvifen.zlin.facilecity.main.R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = finder.castView(view, cc.ralvifen.zlin.facilecity.main.R.id.get_code, "field 'getCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, cc.ralvifen.zlin.facilecity.main.R.id.login_pass, "field 'loginPass'");
    target.loginPass = finder.castView(view, cc.ralvifen.zlin.facilecity.main.R.id.login_pass, "field 'loginPass'");
    view = finder.findRequiredView(source, cc.ralvifen.zlin.facilecity.main.R.id.pass_text, "field 'passText'");
    target.passText = finder.castView(view, cc.ralvifen.zlin.facilecity.main.R.id.pass_text, "field 'passText'");
    view = finder.findRequiredView(source, cc.ralvifen.zlin.facilecity.main.R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = finder.castView(view, cc.ralvifen.zlin.facilecity.main.R.id.register, "field 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, cc.ralvifen.zlin.facilecity.main.R.id.app_rule, "field 'appRule' and method 'onViewClicked'");
    target.appRule = finder.castView(view, cc.ralvifen.zlin.facilecity.main.R.id.app_rule, "field 'appRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // back has no field; it is looked up only so its click handler can be attached.
    view = finder.findRequiredView(source, cc.ralvifen.zlin.facilecity.main.R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind() stay on the views.
    target.logo = null;
    target.loginName = null;
    target.imageNumber = null;
    target.captcha = null;
    target.loginCode = null;
    target.getCode = null;
    target.loginPass = null;
    target.passText = null;
    target.register = null;
    target.appRule = null;
  }
}
