/*
 * Binds BaseListBean hotels to item_base_hotel_list rows, showing image, name, address, distance
 * and star level, with a Holder in each row's tag so recycled rows skip view lookups. Star
 * rendering is delegated to the hosting activity cast to SectActivity.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

public class HotelListAdapter extends RootAdapter<BaseListBean> {

	public HotelListAdapter(RootActivity context, CML_UP lv_dicount_around,
			LinearLayout header, LinearLayout footer) {
		super(context, lv_dicount_around, header, footer);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater
					.inflate(R.layout.item_base_hotel_list, null);
			holder.tvShopName = (TextView) convertView
					.findViewById(R.id.base_hotel_shopName);
			holder.tvStars = (TextView) convertView
					.findViewById(R.id.base_hotel_stars);
			holder.tvAddr = (TextView) convertView
					.findViewById(R.id.base_hotel_addr);
			holder.tvDistance = (TextView) convertView
					.findViewById(R.id.base_hotel_distance);
			holder.ivIcon = (ImageView) convertView
					.findViewById(R.id.base_hotel_icon);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		BaseListBean baseBean = datas.get(position);
		if (baseBean != null) {
			context.imageLoad(holder.ivIcon, baseBean.getImage());
		}
		holder.tvShopName.setText(baseBean.getName());
		holder.tvAddr.setText(baseBean.getAddr());
		// The distance arrives as a string in metres and is parsed here, so a null or non-numeric
		// value throws; "2500" shows as "2.50km", while zero or a negative value clears the text.
		float distance = Float.parseFloat(baseBean.getDistance());
		if (distance > 0) {
			holder
					.tvDistance
					.setText(String.format("%.2fkm", distance / 1000.0));
		} else {
			holder.tvDistance.setText("");
		}
		((SectActivity) context).setStar(baseBean.getWineshopLevel(),
				holder.tvStars);
		return convertView;
	}

	/**
	 * Views of one inflated row, stored as its tag and reused when the row is recycled.
	 */
	private class Holder {
		TextView tvShopName;
		TextView tvAddr;
		TextView tvDistance;
		ImageView ivIcon;
		TextView tvStars;
	}
}
