/*
 * Binds cart items (BaseDetailsBean) into cate_detail_car_item: image, name, unit price, chosen
 * count, subtotal and spec value. Views are cached in a Holder kept as the row tag. Because price
 * is a String, the subtotal is parsed and multiplied on every bind. CateDetailsAdapter reuses this
 * whole row binding.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;

/**
 * 购物车中的商品：单价、份数、小计、规格
 */
public class CateDetailCarAdapter extends RootAdapter<BaseDetailsBean> {

	public CateDetailCarAdapter(RootActivity context, ListView list) {
		super(context, list);
	}

	private class Holder {
		ImageView img;
		TextView name, count, money, total, specValue;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.cate_detail_car_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.cate_detail_car_img);
			holder.name = (TextView) convertView.findViewById(R.id.cate_detail_car_tv_name);
			holder.count = (TextView) convertView.findViewById(R.id.cate_detail_car_tv_count);
			holder.money = (TextView) convertView.findViewById(R.id.cate_detail_car_tv_money);
			holder.total = (TextView) convertView.findViewById(R.id.cate_detail_car_tv_total);
			holder.specValue = (TextView) convertView.findViewById(R.id.cate_detail_car_tv_spec_value);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BaseDetailsBean bean = datas.get(position);
		context.imageLoad(holder.img, bean.getImage());
		holder.name.setText(bean.getName());
		holder.money.setText(bean.getPrice() + " 元/份");
		// 没有选购（0 份）时不显示份数和小计
		holder.count.setText(bean.getCarCount() > 0 ? bean.getCarCount() + " 份" : "");
		// Starts empty so that a zero count or an unparsable price leaves the subtotal blank
		// instead of keeping a recycled row's text.
		String total = "";
		try {
			// Example: price "12.5" with carCount 3 gives "小计: 37.50 元". A price such as "12元" or
			// null makes parseDouble throw, which is logged and leaves the subtotal empty.
			if (bean.getCarCount() > 0)
				total = String.format("小计: %.2f 元", Double.parseDouble(bean.getPrice()) * bean.getCarCount());
		} catch (Exception e) {
			context.showLog("价格格式不正确: " + bean.getPrice());
		}
		holder.total.setText(total);
		// The spec row is hidden when blank, but its text is still set, which clears stale text on
		// reused rows.
		holder.specValue.setVisibility(context.isBlank(bean.getSpecVal()) ? View.GONE : View.VISIBLE);
		holder.specValue.setText(bean.getSpecVal());
		return convertView;
	}
}
