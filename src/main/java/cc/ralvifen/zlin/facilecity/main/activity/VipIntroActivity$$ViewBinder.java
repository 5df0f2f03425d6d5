/*
 * Binds the VIP card intro screen's views into the target activity's package-visible fields and
 * routes the back and get buttons to the activity's onViewClicked handler. bind must run after the
 * content view is set, because every lookup is required and the library throws, naming the field,
 * when the layout lacks an id. unbind clears only the field references.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class VipIntroActivity$$ViewBinder<T extends cc.ralvifen.zlin.facilecity.main.activity.VipIntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is cast into its field, or given a
    // listener, before the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.card_name, "field 'cardName'");
    target.cardName = (TextView) finder.castView(view, R.id.card_name, "field 'cardName'");
    view = finder.findRequiredView(source, R.id.card_linear, "field 'cardLinear'");
    target.cardLinear = (LinearLayout) finder.castView(view, R.id.card_linear, "field 'cardLinear'");
    view = finder.findRequiredView(source, R.id.vip_card, "field 'vipCard'");
    target.vipCard = (CardView) finder.castView(view, R.id.vip_card, "field 'vipCard'");
    view = finder.findRequiredView(source, R.id.vip_zhe, "field 'vipZhe'");
    target.vipZhe = (TextView) finder.castView(view, R.id.vip_zhe, "field 'vipZhe'");
    view = finder.findRequiredView(source, R.id.use_notice, "field 'useNotice'");
    target.useNotice = (TextView) finder.castView(view, R.id.use_notice, "field 'useNotice'");
    // The back and btn_get views are found only to attach listeners, so no field holds them and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The debouncing listener swallows a second click that arrives before the first has been
    // re-enabled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_get, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners stay attached to their views.
    target.title = null;
    target.cardName = null;
    target.cardLinear = null;
    target.vipCard = null;
    target.vipZhe = null;
    target.useNotice = null;
  }
}
