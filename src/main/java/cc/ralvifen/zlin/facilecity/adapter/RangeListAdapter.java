/*
 * Binds nearby-place records to rows of the trip list layout, with views cached in a holder kept
 * in the tag for reuse. Each row shows a name, icon and address, then takes one of two layouts by
 * shop root type. Type 3 shows an introduction when the mark is non-empty, plus a star rating
 * drawn by the hosting activity. Every other type hides the stars and shows up to five service
 * badges driven by string flags. The distance is set last and left blank when not positive.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.RangeListBean;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

/**
 * 附近条目适配器
 * 
 */
public class RangeListAdapter extends RootAdapter<RangeListBean> {

	public RangeListAdapter(RootActivity prograssActivity,
			CML_UP prograssList, LinearLayout listEmptyLayout,
			LinearLayout listWorksLayout) {
		super(prograssActivity, prograssList, listEmptyLayout, listWorksLayout);
	}

	/**
	 * Holds one row's views. The star view and the five badge views change per row, so each bind
	 * must set all of their visibilities.
	 */
	private class Holder {
		ImageView ivIcon;
		TextView tvShopName;
		TextView tvDistance;
		TextView tvAddr;
		TextView tvIntroduce;
		TextView tvStars;// 星星

		TextView tv_ka;
		TextView tv_tuan;
		TextView tv_ding;

		TextView tv_hui;
		TextView tv_song;

		public Holder() {
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			
			convertView = inflater.inflate(R.layout.item_base_trip_list, null);
			
			holder.tvShopName = (TextView) convertView
					.findViewById(R.id.base_list_item_shopName);
			holder.tvStars = (TextView) convertView
					.findViewById(R.id.base_list_item_stars);

			holder.tvAddr = (TextView) convertView
					.findViewById(R.id.base_list_item_address);
			holder.tvDistance = (TextView) convertView
					.findViewById(R.id.base_list_item_distance);
			holder.tvIntroduce = (TextView) convertView
					.findViewById(R.id.base_list_item_introduce);
			holder.ivIcon = (ImageView) convertView
					.findViewById(R.id.base_img_list_item_icon);
			
			holder.tv_ka = (TextView) convertView.findViewById(R.id.icon_ka);
			holder.tv_tuan = (TextView) convertView.findViewById(R.id.icon_tuan);
			holder.tv_ding = (TextView) convertView.findViewById(R.id.icon_ding);
			holder.tv_hui = (TextView) convertView.findViewById(R.id.icon_hui);
			holder.tv_song = (TextView) convertView.findViewById(R.id.icon_song);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		RangeListBean baseBean = datas.get(position);

		holder.tvShopName.setText(baseBean.getName());

		context.imageLoad(holder.ivIcon, baseBean.getImage());

		holder.tvAddr.setText(baseBean.getAddr());

		// equals is called on the literal, so a null mark passes this test. For type 3, only an
		// exactly empty mark hides the introduction.
		if (!("".equals(baseBean.getMark())) && baseBean.getShopRootType() == 3) {
			// 餐厅介绍 显示
			holder.tvIntroduce.setVisibility(View.VISIBLE);
			holder.tvIntroduce.setText(baseBean.getMark());
		} else {
			// 餐厅介绍 隐藏
			holder.tvIntroduce.setVisibility(View.GONE);
		}

		// Both branches set every badge and the star view, so a recycled row never keeps the other
		// layout's state. In the else branch a badge shows only when its flag equals exactly "1";
		// values such as "0" or "true" hide it.
		if (baseBean.getShopRootType() == 3) {
			// 隐藏ka 团购 订 汇 送
			holder.tv_ka.setVisibility(View.GONE);
			holder.tv_tuan.setVisibility(View.GONE);
			holder.tv_ding.setVisibility(View.GONE);
			holder.tv_hui.setVisibility(View.GONE);
			holder.tv_song.setVisibility(View.GONE);

			// The star view is made visible before setStar fills it. The cast requires the hosting
			// activity to be a SectActivity.
			holder.tvStars.setVisibility(View.VISIBLE);
			((SectActivity)context).setStar(baseBean.getWineshopLevel(), holder.tvStars);
		} else {
			// 显示ka 团购 订 汇 送 隐藏星级
			// 卡消费
			holder.tv_ka.setVisibility(baseBean.getHasCreditCards().equals("1") ? View.VISIBLE : View.GONE);
			// 团购
			holder.tv_tuan.setVisibility(baseBean.getHasGroupBuying().equals("1") ? View.VISIBLE : View.GONE);
			// 预订
			holder.tv_ding.setVisibility(baseBean.getHasReservation().equals("1") ? View.VISIBLE : View.GONE);
			// 优惠
			holder.tv_hui.setVisibility(baseBean.getHasDiscount().equals("1") ? View.VISIBLE : View.GONE);
			// 外送
			holder.tv_song.setVisibility(baseBean.getCanExpress().equals("1") ? View.VISIBLE : View.GONE);

			holder.tvStars.setVisibility(View.GONE);

		}

		// A distance above zero is divided by 1000 and printed with two decimals, e.g. 1234.5
		// gives "1.23km". Zero or a negative value clears the text, so a recycled row drops its
		// old distance.
		if (baseBean.getDistance() > 0) {
			holder.tvDistance.setText(String.format("%.2fkm",
					baseBean.getDistance() / 1000));
		} else {
			holder.tvDistance.setText("");
		}

		return convertView;
	}
}
