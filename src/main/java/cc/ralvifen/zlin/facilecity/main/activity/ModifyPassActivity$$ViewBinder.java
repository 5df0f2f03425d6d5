/*
 * Wires a ModifyPassActivity to its layout: each bound field is looked up by id and cast to its
 * widget type, and the back and modify_pass buttons both send clicks to the activity's single
 * onViewClicked, which tells them apart by view id. bind must run after the layout is set, because
 * findRequiredView fails when an id is absent. unbind clears only the four fields.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class ModifyPassActivity$$ViewBinder<T extends ModifyPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target member and appears in the error raised when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.old_pass_word, "field 'oldPassWord'");
    target.oldPassWord = finder.castView(view, R.id.old_pass_word, "field 'oldPassWord'");
    view = finder.findRequiredView(source, R.id.new_pass_word, "field 'newPassWord'");
    target.newPassWord = finder.castView(view, R.id.new_pass_word, "field 'newPassWord'");
    view = finder.findRequiredView(source, R.id.re_new_pass_word, "field 'reNewPassWord'");
    target.reNewPassWord = finder.castView(view, R.id.re_new_pass_word, "field 'reNewPassWord'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The listener is debounced, so rapid repeat taps collapse into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modify_pass, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.oldPassWord = null;
    target.newPassWord = null;
    target.reNewPassWord = null;
  }
}
