/*
 * Binds BaseDetailsBean items to rows of the jounery_trip_item layout, with RootAdapter supplying
 * the datas list, the inflater and the RootActivity context. getView inflates a row only once and
 * caches its seven child views in a Holder stored as the view tag. On every call, for a new or a
 * recycled row, it reloads the image through context.imageLoad and resets each text field from the
 * bean at that position.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

/**
 *  旅游页面：国内游&周边游列表的Adapter
 */
public class JourneyTripListAdapter extends RootAdapter<BaseDetailsBean> {

	/**
	 * Plain ListView variant with no header or footer; RootAdapter does all of the wiring.
	 */
	public JourneyTripListAdapter(RootActivity context, ListView lv_dicount_around) {
		super(context, lv_dicount_around);
	}

	/**
	 * Variant for the CML_UP list, passing the header and footer layouts on to RootAdapter.
	 */
	public JourneyTripListAdapter(RootActivity movieFilmListActivity,CML_UP lv_playing, 
				LinearLayout newListHeader, LinearLayout newListFooter) {
		super(movieFilmListActivity,lv_playing, newListHeader, newListFooter);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseDetailsBean bean = datas.get(position);
		Holder holder;
		// Only a null convertView leads to inflation and view lookups. A recycled row reuses the
		// Holder from its tag, so every field is reset below; otherwise the row would keep showing
		// the previous item's values.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.jounery_trip_item, null);
			holder.imageUrl = (ImageView) convertView.findViewById(R.id.jounery_trip_img);//图片
			holder.name = (TextView) convertView.findViewById(R.id.jounery_trip_tv_name);//名称
			holder.discount = (TextView) convertView.findViewById(R.id.jounery_trip_tv_discount);//折扣
			holder.address = (TextView) convertView.findViewById(R.id.jounery_trip_tv_address);//地址
			holder.price = (TextView) convertView.findViewById(R.id.jounery_trip_tv_price);//价格
			holder.spacial = (TextView) convertView.findViewById(R.id.jounery_trip_tv_spacial);//特色
			holder.hours = (TextView) convertView.findViewById(R.id.jounery_trip_tv_hours);//时间
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		//显示数据
		context.imageLoad(holder.imageUrl, bean.getImage());
		holder.name.setText(bean.getName());
		holder.discount.setText(bean.getDiscount());
		holder.address.setText(bean.getSuppliers());
		holder.spacial.setText(bean.getHighlights());
		// Price and date are joined as they stand, so a price of "199" shows "199 元". A null
		// getter result would print as the text null.
		holder.price.setText(bean.getPrice() + " 元");
		holder.hours.setText("出团日期: " + bean.getDate());
		return convertView;
	}

	private class Holder {
		ImageView imageUrl;//图片
		TextView name;//名称
		TextView discount;//折扣
		TextView address;//地址
		TextView price;//价格
		TextView spacial;//特色
		TextView hours;//时间
	}
	
}
