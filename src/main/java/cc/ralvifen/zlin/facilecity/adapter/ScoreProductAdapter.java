/*
 * Binds exchangeable score products to rows with a product image and an exchange button. The image
 * comes from a fixed two-entry drawable table chosen by the product id. The button's look and
 * click action depend on whether the current time falls inside the product's daily window. Inside
 * the window, a click opens the exchange detail screen with the bean as an extra. Outside it, a
 * click shows a toast.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import cc.ralvifen.zlin.facilecity.bean.ScoreProductBean;
import cc.ralvifen.zlin.facilecity.main.MineScoreExchangeActivity;
import cc.ralvifen.zlin.facilecity.main.MineScoreExchangeDetailActivity;
import cc.ralvifen.zlin.facilecity.main.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;

/**
 * 我的兑换产品Adapter
 */
public class ScoreProductAdapter extends RootAdapter<ScoreProductBean> {

	public ScoreProductAdapter(RootActivity listBaseActivity,
			AbsListView prograssList, MineScoreExchangeActivity context) {
		// The activity passed in is stored in this class's own context field, which getView uses
		// to start the detail screen and to show toasts.
		super(listBaseActivity, prograssList);
		this.context = context;
	}

	// 静态数据
	private int[] drawables = new int[] { R.drawable.score_product_1,
			R.drawable.score_product_2 };

	private class Holder {
		ImageView iv_score_product;
		ImageButton ib_exchange;
	}

	private DateFormat df;
	Context context;
	private SimpleDateFormat sDateFormat;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.score_product_item, null);

			holder.iv_score_product = (ImageView) convertView
					.findViewById(R.id.mine_score_product_image);
			holder.ib_exchange = (ImageButton) convertView
					.findViewById(R.id.mine_score_product_threshold);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ScoreProductBean bean = datas.get(position);
		// A null image is replaced by an empty string in the bean itself, so later readers of this
		// bean get "" rather than null.
		if (bean.getImage() == null) {
			bean.setImage("");
		}
		// The product id selects a bundled drawable: id "1" gives index 0 and id "2" gives index
		// 1. Any id outside 1..2, or one that is not a number, gets no background.
		int index = -1;
		try {
			index = Integer.parseInt(bean.getId()) - 1;
		} catch (NumberFormatException e) {
		}
		holder.iv_score_product.setBackgroundResource(index >= 0
				&& index < drawables.length ? drawables[index] : 0);
		// Both formatters are rebuilt on every bind with the same pattern. One formats the current
		// time, and the other parses the three times.
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String nowtime = sDateFormat.format(new Date());
		// substring(0, 11) keeps the date part of now plus the following space, and the bean's
		// time is appended. So a time of "09:30:00" becomes today at 09:30:00. A time not in
		// HH:mm:ss form, such as "09:30", fails to parse and ends in the catch below.
		String startTime = nowtime.substring(0, 11) + bean.getActionTime();
		String endTime = nowtime.substring(0, 11) + bean.getActionStop();
		try {
			Date nowDate = df.parse(nowtime);
			Date startDate = df.parse(startTime);
			Date endDate = df.parse(endTime);

			// Exchange is allowed only strictly between start and stop today. If a parse fails,
			// the button shows the not-yet background and has no click action.
			if (nowDate.getTime() > startDate.getTime()
					&& nowDate.getTime() < endDate.getTime()) {
				holder.ib_exchange
						.setBackgroundResource(R.drawable.immediately_change);
				holder.ib_exchange.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(context,
								MineScoreExchangeDetailActivity.class);
						// putExtra with a bean compiles only if ScoreProductBean is Serializable
						// or Parcelable.
						intent.putExtra("BEAN", bean);
						context.startActivity(intent);
					}
				});

			} else {
				holder.ib_exchange
						.setBackgroundResource(R.drawable.on_the_threshold_of);
				holder.ib_exchange.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(context, "换积分活动时间未到，敬请期待！",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		} catch (Exception e) {
			holder.ib_exchange
					.setBackgroundResource(R.drawable.on_the_threshold_of);
			holder.ib_exchange.setOnClickListener(null);
		}
		return convertView;
	}
}
