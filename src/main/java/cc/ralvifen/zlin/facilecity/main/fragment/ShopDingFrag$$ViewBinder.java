/*
 * Binds the booking fragment's time and party-size text views, its remark field and its submit
 * button to the fragment's fields, and routes every click on these controls to the fragment's
 * single onViewClicked handler. bind runs when the fragment's layout is inflated, and unbind
 * clears the field references afterwards.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class ShopDingFrag$$ViewBinder<T extends ShopDingFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string goes into ButterKnife's error message if the id is missing from the
    // source view.
    view = finder.findRequiredView(source, R.id.select_time, "field 'selectTime' and method 'onViewClicked'");
    target.selectTime = finder.castView(view, R.id.select_time, "field 'selectTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_num, "field 'selectNum' and method 'onViewClicked'");
    target.selectNum = finder.castView(view, R.id.select_num, "field 'selectNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    // The submit button has no field, so only its listener is attached and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.selectTime = null;
    target.selectNum = null;
    target.remark = null;
  }
}
