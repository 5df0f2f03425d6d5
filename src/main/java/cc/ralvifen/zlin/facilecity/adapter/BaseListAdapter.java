/*
 * Binds shop rows (BaseListBean) into item_base_trip_list: image, name, address, distance,
 * introduction, five service badges and star level. Each new row looks its views up once and
 * caches them in a Holder set as the row's tag, so recycled rows skip findViewById. Star text
 * comes from SectActivity.setStar, so the adapter's context must be a SectActivity at runtime or
 * the cast throws.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

/**
 * 商家列表适配器（行布局与周边列表相同）
 */
public class BaseListAdapter extends RootAdapter<BaseListBean> {

	public BaseListAdapter(RootActivity context, CML_UP list, LinearLayout header, LinearLayout footer) {
		super(context, list, header, footer);
	}

	/**
	 * Constructor for subclasses that bind to a plain AbsListView with no header or footer, as
	 * ConnMovieAdapter does.
	 */
	protected BaseListAdapter(RootActivity context, AbsListView list) {
		super(context, list);
	}

	private class Holder {
		ImageView ivIcon;
		TextView tvShopName, tvAddr, tvDistance, tvIntroduce, tvStars;
		/**
		 * Badge views in the fixed order icon_ka, icon_tuan, icon_ding, icon_hui, icon_song. The
		 * indexes must line up with the flags array built in getView.
		 */
		TextView[] badges;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_base_trip_list, null);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.base_img_list_item_icon);
			holder.tvShopName = (TextView) convertView.findViewById(R.id.base_list_item_shopName);
			holder.tvAddr = (TextView) convertView.findViewById(R.id.base_list_item_address);
			holder.tvDistance = (TextView) convertView.findViewById(R.id.base_list_item_distance);
			holder.tvIntroduce = (TextView) convertView.findViewById(R.id.base_list_item_introduce);
			holder.tvStars = (TextView) convertView.findViewById(R.id.base_list_item_stars);
			holder.badges = new TextView[] { (TextView) convertView.findViewById(R.id.icon_ka),
					(TextView) convertView.findViewById(R.id.icon_tuan), (TextView) convertView.findViewById(R.id.icon_ding),
					(TextView) convertView.findViewById(R.id.icon_hui), (TextView) convertView.findViewById(R.id.icon_song) };
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BaseListBean bean = datas.get(position);
		context.imageLoad(holder.ivIcon, bean.getImage());
		holder.tvShopName.setText(bean.getName());
		// Uses addr and falls back to address only when addr is null, so an empty but non-null
		// addr is still shown.
		holder.tvAddr.setText(bean.getAddr() != null ? bean.getAddr() : bean.getAddress());
		holder.tvDistance.setText(distance(bean.getDistance()));
		String introduce = bean.getSummary() != null ? bean.getSummary() : bean.getMark();
		// Summary wins over mark, and the row is hidden when the chosen text is blank.
		holder.tvIntroduce.setVisibility(context.isBlank(introduce) ? View.GONE : View.VISIBLE);
		holder.tvIntroduce.setText(introduce);
		// 卡、团、订、惠、送
		String[] flags = { bean.getHasCreditCards(), bean.getHasGroupBuying(), bean.getHasReservation(),
				bean.getHasDiscount(), bean.getCanExpress() };
		// A badge shows only when its flag is exactly "1". Null or any other value hides it, e.g.
		// flags {"1", null, "0", "1", "2"} show the first and fourth badges.
		for (int i = 0; i < flags.length; i++)
			holder.badges[i].setVisibility("1".equals(flags[i]) ? View.VISIBLE : View.GONE);
		// Hidden when the level is blank, but setStar still runs so a reused row has its old star
		// text replaced.
		holder.tvStars.setVisibility(context.isBlank(bean.getWineshopLevel()) ? View.GONE : View.VISIBLE);
		((SectActivity) context).setStar(bean.getWineshopLevel(), holder.tvStars);
		return convertView;
	}

	/** 以米为单位的距离显示为公里，其他原样显示 */
	private String distance(String metres) {
		// Treats the text as metres and formats it as km with two decimals, e.g. "1534" gives
		// "1.53km". Null or non-numeric input makes parseDouble throw, and then the raw text is
		// returned, or "" for null, e.g. "abc" stays "abc".
		try {
			return String.format("%.2fkm", Double.parseDouble(metres) / 1000);
		} catch (Exception e) {
			return metres == null ? "" : metres;
		}
	}
}
