/*
 * Renders each VipCard as a card sized from BaseActivity.W, with a diagonal two-color gradient
 * background and a tinted name, all colors read as strings from the card.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;
import cc.ralvifen.zlin.facilecity.main.entry.VipCard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yimi.ymhttp.DisplayUtils;

import java.util.List;

/**
 * 描述:VIP卡适配器
 */


public class VIPCardAdapter extends BaseQuickAdapter<VipCard> {

    public VIPCardAdapter(List<VipCard> list) {
        super(R.layout.item_vip_card, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, VipCard card) {
        LinearLayout linearLayout = holder.getView(R.id.card_linear);
        CardView cardView = holder.getView(R.id.vip_card);
        ViewGroup.LayoutParams params = cardView.getLayoutParams();
        // Keeps the 840 by 523 proportions of a 1080 base; with W = 1080 the card is exactly 840
        // by 523 px.
        params.height = (int) (BaseActivity.W * (523 / 1080f));
        params.width = (int) (BaseActivity.W * (840 / 1080f));
        cardView.setLayoutParams(params);

        // A new drawable is built on every bind because each card has its own colors. The gradient
        // runs from top-left to bottom-right with 4 dp corners.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        drawable.setCornerRadius(DisplayUtils.dip2px(mContext, 4));
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so the
        // start, end and text values must be forms such as "#RRGGBB".
        drawable.setColors(new int[]{Color.parseColor(card.getStartValue()),
                Color.parseColor(card.getEndValue())});
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        linearLayout.setBackground(drawable);

        holder.setText(R.id.card_name, card.getCardName())
                .setTextColor(R.id.card_name, Color.parseColor(card.getTextColor()));
    }
}
