/*
 * Shows cash vouchers from CashTicketBean in cash_item rows: a background image loaded through
 * context.imageLoad, the shop name, and the due date after a label. Rows are inflated once and
 * their three views are kept in a Holder tag for reuse.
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
 * 我的消费：代金券列表adapter的列表
 */
public class MyConsumeCashAdapter extends RootAdapter<CashTicketBean> {

	public MyConsumeCashAdapter(RootActivity context, CML_UP listView,
			LinearLayout newListHeader, LinearLayout newListFooter) {
		super(context, listView, newListHeader, newListFooter);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.cash_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.cash_item_bg);//图片
			holder.shopName = (TextView) convertView.findViewById(R.id.cash_item_shopName);//店家名称
			holder.dueDate = (TextView) convertView.findViewById(R.id.cash_item_dueDate);//截止日期
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		CashTicketBean cashTicketBean = datas.get(position);
		// A null entry in datas is skipped. A recycled row then keeps the image and text of the
		// item it showed before instead of being cleared.
		if(cashTicketBean != null){
			context.imageLoad(holder.image, cashTicketBean.getImage());
			holder.shopName.setText(cashTicketBean.getShopName());
			holder.dueDate.setText("截止日期：" + cashTicketBean.getDueDate());
		}
		return convertView;
	}

	private class Holder {
		ImageView image;//图片
		TextView shopName;//店家名称
		TextView dueDate;//截止日期
	}
}
