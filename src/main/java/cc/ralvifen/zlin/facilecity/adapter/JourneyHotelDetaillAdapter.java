/*
 * Binds the hotel detail screen's room list: each BaseDetailsBean becomes a row with price,
 * struck-through list price, room type, breakfast, floor, bed text, broadband and bed type, plus a
 * book button. One row at a time can be expanded; setSelectedItem records it and getView shows the
 * expandable layout only for that position. The book button opens dingdanDetailActivity from the
 * detail activity, carrying the room bean and the shop name, ids and start date given to the
 * constructor. The button's enabled state and background follow the room's status.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.main.DetailBaseExpressActivity_hotel;
import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.dingdanDetailActivity;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;

/**
 * 酒店 详情页面 Adapter
 */
public class JourneyHotelDetaillAdapter extends RootAdapter<BaseDetailsBean> {
	/**
	 * Position of the expanded row, or -1 when none is expanded.
	 */
	private int selectedItem = -1;
	/**
	 * The detail activity, used as the Context for the booking Intent and to start it.
	 */
	Context conetxt1;
	Bitmap default_bitmap;
	String Shopname = null;
	String shopId;
	String ctripHotelShopId;
	String startDate;
	public JourneyHotelDetaillAdapter(RootActivity context, AbsListView lv_list,DetailBaseExpressActivity_hotel detailActivity,String name,String shopId,String ctripHotelShopId,String startDate) {
		super(context, lv_list);
		conetxt1 = detailActivity;
		this.Shopname = name;
		this.shopId = shopId;
		this.ctripHotelShopId = ctripHotelShopId;
		this.startDate = startDate;
		default_bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.default_icon_shot);
	}

	/**
	 * Toggles expansion: with 2 selected, calling with 2 gives -1 and collapses it, while calling
	 * with 5 expands row 5 instead; notifyDataSetChanged makes getView redraw the rows with the
	 * new state.
	 */
	public void setSelectedItem(int selectedItem) {
		if (this.selectedItem == selectedItem) {
			this.selectedItem = -1;
		} else {
			this.selectedItem = selectedItem;
		}
		this.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final BaseDetailsBean bean = datas.get(position);

		Holder holder;

		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(
					R.layout.conn_journerydetail_listitem, null);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.item_hotel_tv_price);
			holder.tv_type_room = (TextView) convertView
					.findViewById(R.id.item_hotel_tv_type_room);
			holder.tv_agio = (TextView) convertView
					.findViewById(R.id.item_hotel_tv_agio);
			holder.cb_selected = (ImageView) convertView
					.findViewById(R.id.item_hotel_cb_selected);
			// The layout's button background is saved once per inflated row so getView can restore
			// it when a recycled button had a status background set.
			holder.cb_default_bg = holder.cb_selected.getBackground();
			holder.layout_down = (LinearLayout) convertView
					.findViewById(R.id.item_hotel_layout_down);
			holder.iv_icon = (ImageView) convertView
					.findViewById(R.id.item_hotel_iv_icon);
			holder.tv_breadfast = (TextView) convertView
					.findViewById(R.id.item_hotel_tv_breadfast);
			holder.tv_area = (TextView) convertView
					.findViewById(R.id.item_hotel_tv_area);
			holder.tv_bed = (TextView) convertView
					.findViewById(R.id.item_hotel_tv_bed);
			holder.tv_web = (TextView) convertView
					.findViewById(R.id.item_hotel_tv_web);
			holder.tv_type_garden = (TextView) convertView
					.findViewById(R.id.item_hotel_tv_type_garden);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Null image and price are replaced with empty strings on the bean itself, so the bean
		// passed to the booking screen carries them too.
		if(bean.getImage()==null)
		{
			bean.setImage("");
		}
		context.imageLoad(holder.iv_icon, bean.getImage(), default_bitmap);
		if(bean.getPrice()==null)
		{
			bean.setPrice("");
		}
		// Price and list price are cleared when absent, so a recycled view does not keep the
		// previous room's text.
		if (bean.getAmountBeforeTax() != null)
			holder.tv_price
					.setText(bean.getAmountBeforeTax() + "元");
		else
			holder.tv_price.setText("");
		holder.tv_type_room.setText(bean.getRoomTypeName());
		if (bean.getListPrice() != null) {
			SpannableString msp = new SpannableString(bean.getListPrice() + "元");

			msp.setSpan(new StrikethroughSpan(), 0, msp.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tv_agio.setText(msp);
		} else {
			holder.tv_agio.setText("");
		}
		// Only the exact string "true" counts as free breakfast; null or any other value shows
		// none.
		if (bean.getBreakfast()!=null) {
			if (bean.getBreakfast().equals("true")) {
				holder.tv_breadfast.setText("免费早餐");
			} else {
				holder.tv_breadfast.setText("无早餐");
			}
		} else {
			holder.tv_breadfast.setText("无早餐");
		}
		if (!TextUtils.isEmpty(bean.getAcreage())) {
			holder.tv_area.setText(
					"第" + bean.getFloor() + "层");
		} else {
			holder.tv_area.setText("暂无数据");
		}
		if (bean.getFeatures() != null) {
			holder.tv_bed.setText(bean.getFeatures());
		} else {
			holder.tv_bed.setText("暂无数据");
		}
		// getAmenities must not be null; wired or wireless broadband in the text marks the room as
		// having broadband.
		if (bean.getAmenities().contains("有线宽带")|| bean.getAmenities().contains("无线宽带")) {
			holder.tv_web.setText("有宽带");
		} else {
			holder.tv_web.setText("无宽带");
		}
		String type = null;
		if (bean.getBedTypeCode() != null) {
			// The code must parse as an int or this throws NumberFormatException; 501 gives
			// "大床或双床", while an unlisted code or a null code leaves type null and the garden text
			// is set to null.
			switch (Integer.parseInt(bean.getBedTypeCode())) {
			case 1:
				type = "双床";
				break;
			case 8:
				type = "两张单人床";
				break;
			case 9:
				type = "单人床";
				break;
			case 3:
				type = "大床";
				break;
			case 501:
				type = "大床或双床";
				break;
			case 502:
				type = "大床或双床或单床";
				break;
			}
		}

		// The listener captures this bind's bean, so a recycled button books the room shown now;
		// the bean is put as an extra and so must be Serializable or Parcelable.
		holder.cb_selected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("BEAN", bean);
				intent.putExtra("name", Shopname);
				intent.putExtra("shopId",shopId );
				intent.putExtra("ctripHotelShopId",ctripHotelShopId );
				intent.putExtra("startDate",startDate );
				intent.setClass(conetxt1, dingdanDetailActivity.class);
				conetxt1.startActivity(intent);
			}
		});
		holder.tv_type_garden.setText(type);

		// Only the selected position shows the expanded layout; every other row hides it, so a
		// recycled view never keeps another row's expansion.
		if (selectedItem == position) {
			if (holder.layout_down.getVisibility() == View.GONE)
				holder.layout_down.setVisibility(View.VISIBLE);
		} else {
			if (holder.layout_down.getVisibility() == View.VISIBLE)
				holder.layout_down.setVisibility(View.GONE);
		}
		// "Close" disables the button and "OnRequest" enables it, each with its own background.
		// Other statuses get the enabled button with its layout background.
		holder.cb_selected.setEnabled(true);
		holder.cb_selected.setBackgroundDrawable(holder.cb_default_bg);
		if (bean.getRaStatus() != null) {
			if (bean.getRaStatus().equals("Close")) {
				holder.cb_selected.setEnabled(false);
				holder.cb_selected
						.setBackgroundResource(R.drawable.item_hotel_cb_close);
			}
			if (bean.getRaStatus().equals("OnRequest")) {
				holder.cb_selected
						.setBackgroundResource(R.drawable.item_hotel_cb_jinzhang);
				holder.cb_selected.setEnabled(true);
			}
		}
		return convertView;
	}

	private class Holder {
		TextView tv_price;
		TextView tv_type_room;
		TextView tv_agio;
		ImageView cb_selected;
		Drawable cb_default_bg;
		LinearLayout layout_down;
		ImageView iv_icon;
		TextView tv_breadfast;
		TextView tv_area;
		TextView tv_bed;
		TextView tv_web;
		TextView tv_type_garden;
	}

}
