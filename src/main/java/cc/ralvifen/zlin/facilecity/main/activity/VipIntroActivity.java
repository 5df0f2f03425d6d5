/*
 * Shows a preview of a membership card passed in as a serialized extra and lets the user go on to
 * create it. onCreate inflates the layout, binds the views, reads the "baseVipCard" extra and then
 * calls updateUI. updateUI sizes the card from W and paints its name, discount, gradient and usage
 * notice. The click handler either closes the screen or opens VipCreateActivity with the card's
 * shop id. onResume and onPause pair the analytics page start and end calls under the same page
 * name.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.BaseVipCard;

import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.DisplayUtils;

/**
 *
 * 领卡公用界面
 */

public class VipIntroActivity extends BaseActivity {


    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.card_name)
    TextView cardName;
    @Bind(R.id.card_linear)
    LinearLayout cardLinear;
    @Bind(R.id.vip_card)
    CardView vipCard;
    @Bind(R.id.vip_zhe)
    TextView vipZhe;
    @Bind(R.id.use_notice)
    TextView useNotice;

    /**
     * Set only in onCreate; updateUI and the get button dereference it without a null check, so
     * callers must always supply the extra.
     */
    private BaseVipCard baseVipCard;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("VipIntroActivity"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("VipIntroActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_vip_intro);
        ButterKnife.bind(this);
        title.setText("领取会员卡");
        // Must follow bind and precede updateUI, which reads both the bound views and this card.
        baseVipCard = (BaseVipCard) getIntent().getSerializableExtra("baseVipCard");
        updateUI();
    }

    private void updateUI() {

        //卡的宽高
        ViewGroup.LayoutParams vipCardLayoutParams = vipCard.getLayoutParams();
        // Both sides scale from W, giving a width-to-height ratio of about 1.6. For example, W =
        // 1000 gives a height of (int) 484.26 = 484 and a width of (int) 777.78 = 777.
        vipCardLayoutParams.height = (int) (W * 0.48425925f);
        vipCardLayoutParams.width = (int) (W * 0.7777778f);
        vipCard.setLayoutParams(vipCardLayoutParams);

        cardName.setText(baseVipCard.getCardName());
        // Color.parseColor throws IllegalArgumentException on an unparseable string, so the card's
        // colour values must be valid colour strings.
        cardName.setTextColor(Color.parseColor(baseVipCard.getTextColor()));
        // The discount is multiplied by ten and string-concatenated, so a discount of 0.8 displays
        // as "8.0".
        vipZhe.setText("" + baseVipCard.getDiscount() * 10f);
        // The gradient runs from the start colour at top-left to the end colour at bottom-right,
        // with corners rounded by 4dp converted to pixels.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        gradientDrawable.setCornerRadius(DisplayUtils.dip2px(this, 4f));
        gradientDrawable.setColors(new int[]{
                Color.parseColor(baseVipCard.getStartValue()),
                Color.parseColor(baseVipCard.getEndValue())
        });
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        cardLinear.setBackground(gradientDrawable);
        useNotice.setText(baseVipCard.getUseNotice());
    }

    @OnClick({R.id.back, R.id.btn_get})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_get:
                Intent intent = new Intent(VipIntroActivity.this, VipCreateActivity.class);
                intent.putExtra("shopId", baseVipCard.getShopId());
                startActivity(intent);
                // Finishing after starting the create screen means Back from there does not return
                // to this preview.
                finish();
                break;
        }
    }

}
