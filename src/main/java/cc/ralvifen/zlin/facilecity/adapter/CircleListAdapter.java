/*
 * Binds each CircleListBean to a row inflated from item_base_trip_list, filling name, image,
 * address, distance and an optional introduction. A Holder kept in the row's tag caches the
 * looked-up views, so findViewById runs only when a row is first inflated and recycled rows reuse
 * it. Shop root type 3 switches the row to a star rating drawn by the hosting SectActivity; any
 * other type shows the five service badges according to their flags instead.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.CircleListBean;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

/**
 * 商圈 Adapter
 */
public class CircleListAdapter extends RootAdapter<CircleListBean> {

	public CircleListAdapter(RootActivity context, CML_UP lv_dicount_around,
			LinearLayout header, LinearLayout footer) {
		super(context, lv_dicount_around, header, footer);
	}

	/**
	 * Every view the row touches is set on each call, shown or hidden, because convertView may
	 * still carry a previous shop's state.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_base_trip_list, null);

			holder.tvShopName = (TextView) convertView
					.findViewById(R.id.base_list_item_shopName);
			holder.tvAddr = (TextView) convertView
					.findViewById(R.id.base_list_item_address);
			holder.tvDistance = (TextView) convertView
					.findViewById(R.id.base_list_item_distance);
			holder.ivIcon = (ImageView) convertView
					.findViewById(R.id.base_img_list_item_icon);
			holder.tvStars = (TextView) convertView
					.findViewById(R.id.base_list_item_stars);
			holder.tvIntroduce=(TextView) convertView.findViewById(R.id.base_list_item_introduce);
			holder.tv_ka = (TextView) convertView.findViewById(R.id.icon_ka);
			holder.tv_tuan = (TextView) convertView.findViewById(R.id.icon_tuan);
			holder.tv_ding = (TextView) convertView.findViewById(R.id.icon_ding);
			holder.tv_hui = (TextView) convertView.findViewById(R.id.icon_hui);
			holder.tv_song = (TextView) convertView.findViewById(R.id.icon_song);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		CircleListBean baseBean = datas.get(position);

		holder.tvShopName.setText(baseBean.getName());
		context.imageLoad(holder.ivIcon, baseBean.getImage());
		holder.tvAddr.setText(baseBean.getAddr());
		// The introduction appears only for root type 3 with a mark other than the empty string; 0
		// is View.VISIBLE and 8 is View.GONE.
		if("".equals(baseBean.getMark())==false && baseBean.getShopRootType()==3)
		{
			holder.tvIntroduce.setVisibility(0);
			holder.tvIntroduce.setText(baseBean.getMark());
		}
		else
		{
			holder.tvIntroduce.setVisibility(8);
		}
		// Type 3 hides all five badges and shows the star view; the context is cast to
		// SectActivity, so an adapter built with another RootActivity subclass throws
		// ClassCastException here.
		if(baseBean.getShopRootType() == 3)
		{
			holder.tv_ka.setVisibility(8);
			holder.tv_tuan.setVisibility(8);
			holder.tv_ding.setVisibility(8);
			holder.tv_hui.setVisibility(8);
			holder.tv_song.setVisibility(8);
			holder.tvStars.setVisibility(0);
			((SectActivity) context).setStar(baseBean.getWineshopLevel(),
					holder.tvStars);
		}
		else
		{
			// Each badge shows when its flag is "1" and is hidden otherwise, so a recycled row
			// keeps none of an earlier shop's badges. Each getter must not return null, or
			// equals throws.
			holder.tv_ka.setVisibility(baseBean.getHasCreditCards().equals("1") ? View.VISIBLE : View.GONE);
			holder.tv_tuan.setVisibility(baseBean.getHasGroupBuying().equals("1") ? View.VISIBLE : View.GONE);
			holder.tv_ding.setVisibility(baseBean.getHasReservation().equals("1") ? View.VISIBLE : View.GONE);
			holder.tv_hui.setVisibility(baseBean.getHasDiscount().equals("1") ? View.VISIBLE : View.GONE);
			holder.tv_song.setVisibility(baseBean.getCanExpress().equals("1") ? View.VISIBLE : View.GONE);
			holder.tvStars.setVisibility(8);
		}
		// The distance is treated as metres and shown in kilometres with two decimals, for example
		// 1534.0 gives "1.53km"; zero or a negative value clears the text so a recycled row shows
		// no stale distance.
		if (baseBean.getDistance() > 0) {
			holder.tvDistance.setText(String.format("%.2fkm",
					baseBean.getDistance() / 1000));
		} else {
			holder.tvDistance.setText("");
		}

		return convertView;
	}

	/**
	 * Holds the views of one inflated row; an instance is stored as the row's tag and fetched back
	 * when the row is recycled.
	 */
	private class Holder {
		TextView tvShopName;
		TextView tvAddr;
		TextView tvDistance;
		ImageView ivIcon;
		TextView tvStars;
		TextView tv_ka;
		TextView tv_tuan;
		TextView tv_ding;
		TextView tv_hui;
		TextView tv_song;
		TextView tvIntroduce;
	}
}
