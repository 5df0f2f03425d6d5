/*
 * Binds business-area shop records to rows with an image, name, address, distance and
 * introduction, caching the views in a holder kept in the tag. Before binding, a missing douban id
 * is filled from the record's id in the bean itself. Address and introduction each have a fallback
 * field, and the distance text is cleared when it is absent or not positive.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

/**
 * 商圈 列表适配器
 * 
 */
public class TripListAdapter extends RootAdapter<BaseListBean> {

	@SuppressWarnings("deprecation")
	public TripListAdapter(RootActivity prograssActivity,
			CML_UP prograssList, LinearLayout listEmptyLayout,
			LinearLayout listWorksLayout) {
		super(prograssActivity, prograssList, listEmptyLayout, listWorksLayout);

	}

	private class Holder {
		ImageView ivIcon;//餐厅图片
		TextView tvShopName;//餐厅名称
		TextView tvDistance;//距离
		TextView tvAddr;//餐厅地址
		TextView tvIntroduce;//餐厅介绍

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();

			convertView = inflater.inflate(R.layout.item_base_trip_list, null);

			holder.tvShopName = (TextView) convertView
					.findViewById(R.id.base_list_item_shopName);//餐厅名称

			holder.tvDistance = (TextView) convertView
					.findViewById(R.id.base_list_item_distance);//距离
			holder.tvAddr = (TextView) convertView
					.findViewById(R.id.base_list_item_address);//餐厅地址
			holder.tvIntroduce = (TextView) convertView
					.findViewById(R.id.base_list_item_introduce);//餐厅介绍
			holder.ivIcon = (ImageView) convertView
					.findViewById(R.id.base_img_list_item_icon);//餐厅图片

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		BaseListBean baseBean = datas.get(position);
		
		// Both null and empty douban ids are replaced, and the change is written into the bean, so
		// later readers see the record id there.
		if("".equals(baseBean.getDoubanId()) || baseBean.getDoubanId() == null){
			baseBean.setDoubanId(baseBean.getId());
		}
		
		//餐厅图片
		context.imageLoad(holder.ivIcon, baseBean.getImage());
		//餐厅name
		holder.tvShopName.setText(baseBean.getName());
		//餐厅地址
		if(baseBean.getAddr() != null){
			holder.tvAddr.setText(baseBean.getAddr());
		}else{
			// Only a null addr falls back to address; an empty addr is shown as it is.
			holder.tvAddr.setText(baseBean.getAddress());
		}
		
		//距离当前位置
		if(baseBean.getDistance() != null && !baseBean.getDistance().equals("")){
			// Distance is a metre string shown in km, e.g. "2500" becomes "2.50km". A null or
			// empty distance clears the text, and a non-numeric one throws.
			if (Double.parseDouble(baseBean.getDistance()) > 0) {
				holder.tvDistance.setText(String.format("%.2fkm",
						Double.parseDouble(baseBean.getDistance()) / 1000));
			}else{
				holder.tvDistance.setText("");
			}

		}else{
			holder.tvDistance.setText("");
		}

		
				// 餐厅介绍显示
				holder.tvIntroduce.setVisibility(View.VISIBLE);
				// Summary is set first and is replaced by mark only when it is null. The
				// introduction stays visible in every case, even when both are null.
				holder.tvIntroduce.setText(baseBean.getSummary());
				if(baseBean.getSummary() == null){//之前的Mark
					holder.tvIntroduce.setText(baseBean.getMark());
				}

		return convertView;
	}
}
