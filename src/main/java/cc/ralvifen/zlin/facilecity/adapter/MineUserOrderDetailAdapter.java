/*
 * Renders the line items of an order detail from BaseDetailsBean, reusing the cate_detail_car_item
 * row layout. After the image and name are set, getType() selects how the count, money, total and
 * spec fields are filled. Type "1" shows portions with a per-portion price and a computed total.
 * Types "8" and "3" show people or rooms with an arrival time and an empty total. For any other
 * type none of the branches runs, so a recycled row keeps the count, money and total text of the
 * item it showed before.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;

import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;

/**
 *	个人订单详情Adapter 
 */
public class MineUserOrderDetailAdapter extends RootAdapter<BaseDetailsBean> {

	public MineUserOrderDetailAdapter(RootActivity context, AbsListView lv_list) {
		super(context, lv_list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseDetailsBean bean = datas.get(position);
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
		
		context.imageLoad(holder.img, bean.getImage());
		holder.name.setText(bean.getName());
		// Type "1" computes a total, for example price "12.5" times count "2" gives 25.0. If
		// either value does not parse, the NumberFormatException is logged and the total is cleared.
		if("1".equals(bean.getType())){//订单的时候才有
			holder.count.setText(bean.getCarCount() + " 份");
			holder.money.setText(bean.getPrice() + " 元/份");
			try {
				// An empty spec value hides the spec line and a non-empty one shows it. Both
				// branches set visibility because a recycled row may carry either state.
				if(!"".equals(bean.getSpecVal())){
					holder.specValue.setVisibility(View.VISIBLE);
					holder.specValue.setText(bean.getSpecVal());
				}else{
					holder.specValue.setVisibility(View.GONE);
				}
				// BigDecimal keeps the multiplication exact before it becomes a double for
				// display, and trim() lets a price padded with spaces still parse. getPrice() must
				// not be null, because only NumberFormatException is caught.
				BigDecimal money = new BigDecimal(bean.getPrice().trim()).multiply(BigDecimal.valueOf(bean.getCarCount()));
				holder.total.setText("总计: " + money.doubleValue() + " 元");
			} catch (NumberFormatException e) {
				context.showLog("字符类型不正确");
				holder.total.setText("");
			}
		}else if("8".equals(bean.getType())){//唱吧
			holder.count.setText(bean.getCarCount() + " 人");
			// The spec line is hidden explicitly because a recycled row may still show it from a
			// type "1" item.
			holder.specValue.setVisibility(View.GONE);
			holder.money.setText("到达时间:" + bean.getEatKtvTime());
			// The total is cleared for the same reason, since this type has no price calculation.
			holder.total.setText("");
		}else if("3".equals(bean.getType())){//自习室
			holder.count.setText(bean.getCarCount() + " 间");
			holder.specValue.setVisibility(View.GONE);
			holder.money.setText("到达时间:" + bean.getEatKtvTime());
			holder.total.setText("");
		}else if("1".equals(bean.getType())){//电影
			holder.count.setText(bean.getCarCount() + " 张");
			holder.money.setText(bean.getPrice() + " 元/张");
			try {
				BigDecimal money = new BigDecimal(bean.getPrice().trim()).multiply(BigDecimal.valueOf(bean.getCarCount()));
				holder.total.setText("总计: " + money.doubleValue() + " 元");
			} catch (NumberFormatException e) {
				context.showLog("字符类型不正确");
			}
		}
		return convertView;
	}

	private class Holder{
		ImageView img;//图片
		TextView name;//标题
		TextView count;//数量
		TextView money;//价格
		TextView total;//总计
		TextView specValue;
	}
}
