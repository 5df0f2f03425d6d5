/*
 * Shows electronic coupons from CashTicketBean in discount_item rows with an image, shop name,
 * keyword and face value, reusing views through a Holder tag. The image, shop name and value are
 * each checked for null, and the keyword is set without a check.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.CashTicketBean;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

/**
 * 我的消费：电子优惠券列表的adapter
 */
public class MyConsumeDiscountAdapter extends RootAdapter<CashTicketBean> {

	public MyConsumeDiscountAdapter(RootActivity context, CML_UP listView,
			LinearLayout newListHeader, LinearLayout newListFooter) {
		super(context, listView, newListHeader, newListFooter);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.discount_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.cash_item_image);//图片
			holder.shopName = (TextView) convertView.findViewById(R.id.cash_item_shopName);//店家名称
			holder.keyWord = (TextView) convertView.findViewById(R.id.cash_item_keyWord);//关键词
			holder.value = (TextView) convertView.findViewById(R.id.cash_item_value);//面值
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		} 
		CashTicketBean cashTicketBean = datas.get(position);
		if(cashTicketBean != null){
			// A null image or shop name leaves that view untouched, so a recycled row may keep the
			// previous coupon's image or name.
			if(cashTicketBean.getImage() != null){
				context.imageLoad(holder.image, cashTicketBean.getImage());
			}
			if(cashTicketBean.getShopName() != null){
				holder.shopName.setText(cashTicketBean.getShopName());
			}
			holder.keyWord.setText(cashTicketBean.getKeyWord());
			// A null value hides the value line. Otherwise the line is shown with a ￥ prefix, so a
			// value of "20" shows "￥20". Visibility is set in both branches so that recycled rows
			// match their current item.
			if(cashTicketBean.getValue() != null){
				holder.value.setVisibility(View.VISIBLE);
				holder.value.setText("￥" + cashTicketBean.getValue());
			}else{
				holder.value.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private class Holder {
		ImageView image;//图片
		TextView shopName;//店家名称
		TextView value;//面值
		TextView keyWord;//关键词
	}
}
