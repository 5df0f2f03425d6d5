// Replacement for the program's missing views.ShopCarView: the cart bar under the takeaway list
// (ac_shop_details, id car_view); its check-out text calls the activity's goAccount(View).
package cc.ralvifen.zlin.facilecity.main.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;

import java.util.Locale;

/**
 * Shows the number of goods and the total. Tapping the bar opens the cart sheet (when the cart is
 * not empty) and dims the page with blackView; tapping again, or on blackView, closes it.
 */
public class ShopCarView extends FrameLayout {

    private TextView badge;
    private TextView amount;
    private TextView account;
    private BottomSheetBehavior behavior;
    private View blackView;
    private float maxPrice;
    private float nowPrice;
    private int count;

    public ShopCarView(Context context) {
        this(context, null);
    }

    public ShopCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_shop_car, this);
        badge = (TextView) findViewById(R.id.shop_car_badge);
        amount = (TextView) findViewById(R.id.shop_car_amount);
        account = (TextView) findViewById(R.id.shop_car_account);
        findViewById(R.id.shop_car_bar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (behavior == null) return;
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (count > 0) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        showBadge(0);
        updateAmount(0);
    }

    public void setBehavior(BottomSheetBehavior behavior, final View blackView) {
        this.behavior = behavior;
        this.blackView = blackView;
        // Collapsed means out of sight: only the bar shows until the cart is opened.
        behavior.setPeekHeight(0);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                blackView.setVisibility(newState == BottomSheetBehavior.STATE_COLLAPSED
                        || newState == BottomSheetBehavior.STATE_HIDDEN ? GONE : VISIBLE);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                blackView.setAlpha(Math.max(0f, slideOffset));
            }
        });
        blackView.setVisibility(GONE);
        blackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopCarView.this.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
        updateAmount(nowPrice);
    }

    public float getNowPrice() {
        return nowPrice;
    }

    public void showBadge(int count) {
        this.count = count;
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
        // An emptied cart closes its sheet.
        if (count == 0 && behavior != null && behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public void updateAmount(float price) {
        nowPrice = price;
        amount.setText(price > 0 ? String.format(Locale.CHINA, "¥%.2f", price) : "购物车是空的");
        if (price <= 0) {
            account.setText(String.format(Locale.CHINA, "¥%.0f起送", maxPrice));
        } else if (price < maxPrice) {
            account.setText(String.format(Locale.CHINA, "还差¥%.2f", maxPrice - price));
        } else {
            account.setText("去结算");
        }
        // Stays clickable below the minimum: goAccount explains what is missing.
        account.setBackgroundResource(price >= maxPrice && price > 0 ? R.color.colorPrimary : R.color.black_6);
    }
}
