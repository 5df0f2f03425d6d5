/*
 * Connects VipCardDetailsActivity's annotated fields and click targets to its inflated layout.
 * bind looks up every required view by id and casts it into the matching field. It then gives the
 * phone row, back button, QR code button and shop area one debounced listener each. All four call
 * the same onViewClicked(View) with the tapped view, so the activity can switch on its id. unbind
 * clears the twelve view fields; the click-only views were never stored.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.ralvifen.zlin.facilecity.main.R;

public class VipCardDetailsActivity$$ViewBinder<T extends VipCardDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted description if the id is missing, so the layout must
        // contain every id listed here.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.card_name, "field 'cardName'");
        target.cardName = finder.castView(view, R.id.card_name, "field 'cardName'");
        view = finder.findRequiredView(source, R.id.card_linear, "field 'cardLinear'");
        target.cardLinear = finder.castView(view, R.id.card_linear, "field 'cardLinear'");
        // The field cardView is bound to the vip_card id; the description string names the field,
        // not the id.
        view = finder.findRequiredView(source, R.id.vip_card, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.vip_card, "field 'cardView'");
        view = finder.findRequiredView(source, R.id.vip_zhe, "field 'vipZhe'");
        target.vipZhe = finder.castView(view, R.id.vip_zhe, "field 'vipZhe'");
        view = finder.findRequiredView(source, R.id.due_date, "field 'dueDate'");
        target.dueDate = finder.castView(view, R.id.due_date, "field 'dueDate'");
        view = finder.findRequiredView(source, R.id.shop_logo, "field 'shopLogo'");
        target.shopLogo = finder.castView(view, R.id.shop_logo, "field 'shopLogo'");
        view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
        target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
        view = finder.findRequiredView(source, R.id.shop_addr, "field 'shopAddr'");
        target.shopAddr = finder.castView(view, R.id.shop_addr, "field 'shopAddr'");
        view = finder.findRequiredView(source, R.id.shop_phone, "field 'shopPhone'");
        target.shopPhone = finder.castView(view, R.id.shop_phone, "field 'shopPhone'");
        // phone_linear is the only view bound both as a field and as a click target. The field
        // lets the activity hide the row, and the listener leads to the phone call.
        view = finder.findRequiredView(source, R.id.phone_linear, "field 'phoneLinear' and method 'onViewClicked'");
        target.phoneLinear = finder.castView(view, R.id.phone_linear, "field 'phoneLinear'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        // Passing the clicked view rather than a fixed id is what lets the switch
                        // in onViewClicked tell the four sources apart.
                        target.onViewClicked(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.use_notice, "field 'useNotice'");
        target.useNotice = finder.castView(view, R.id.use_notice, "field 'useNotice'");
        // back, vip_code and shop_relative are click-only, so they get listeners but no fields and
        // have nothing to clear in unbind.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.vip_code, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.shop_relative, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
    }

    /**
     * Only the twelve fields assigned in bind are nulled, in the same order.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.cardName = null;
        target.cardLinear = null;
        target.cardView = null;
        target.vipZhe = null;
        target.dueDate = null;
        target.shopLogo = null;
        target.shopName = null;
        target.shopAddr = null;
        target.shopPhone = null;
        target.phoneLinear = null;
        target.useNotice = null;
    }
}
