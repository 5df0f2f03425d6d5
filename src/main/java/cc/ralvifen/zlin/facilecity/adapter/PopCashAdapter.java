/*
 * Binds ticket records to rows showing a shop image, shop name, due date, face value and a get
 * button. Each row's views are found once and kept in a holder tag, so recycled rows skip the
 * lookups. Clicking the get button hands the row's ticket, the user id and the action code given
 * at construction to the hosting activity's getTicket.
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

public class PopCashAdapter extends RootAdapter<CashTicketBean> {
	private String userId;
	private String GET_TICKET = "";
	/**
	 * Action code supplied by the caller and passed unchanged to getTicket on every click.
	 */
	private int action = 0;
	
	public PopCashAdapter(RootActivity prograssActivity,
			CML_UP prograssList, LinearLayout listEmptyLayout,
			LinearLayout listWorksLayout,String userId,int action) {
		super(prograssActivity, prograssList, listEmptyLayout, listWorksLayout);
		this.userId = userId;
		this.action =action;
	}
	
	private class Holder{
		ImageView image;
		TextView shopName;
		TextView dueDate;
		TextView value;
		ImageView ivGet;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_base_list, null);
			
			holder.image = (ImageView)convertView.findViewById(R.id.cashTicket_image);
			holder.shopName = (TextView)convertView.findViewById(R.id.cashTicket_shopName);
			holder.dueDate = (TextView)convertView.findViewById(R.id.cashTicket_dueDate);
			holder.value = (TextView)convertView.findViewById(R.id.cashTicket_value);
			holder.ivGet = (ImageView)convertView.findViewById(R.id.button2);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
	
		final CashTicketBean cashTicketBean = datas.get(position);
		if (cashTicketBean !=null) {
			//图片地址
			if (cashTicketBean.getImage() != null) {
				context.imageLoad(holder.image, cashTicketBean.getImage());
			}
			
			//店铺name
			if (cashTicketBean.getShopName() != null) {
				holder.shopName.setText(cashTicketBean.getShopName());
			}
			
			//到期时间
			if (cashTicketBean.getDueDate() == null) {
				// A missing due date is written back into the bean as "无限制", so later binds of the
				// same ticket read that text instead of null.
				cashTicketBean.setDueDate("无限制");
			}
			holder.dueDate.setText("截止日期："+cashTicketBean.getDueDate());
			
			//值
			if (cashTicketBean.getValue() != null) {
				holder.value.setText("￥"+cashTicketBean.getValue());
				holder.value.setVisibility(View.VISIBLE);
			}else{
				// Hidden here; the branch above shows it again when a recycled row gets a
				// ticket that has a value.
				holder.value.setVisibility(View.GONE);
			}
			
			// An adapterFlag of 2 hides the get button and any other value shows it, which also
			// undoes a hide left on a recycled row.
			if (cashTicketBean.getAdapterFlag() == 2) {
				holder.ivGet.setVisibility(View.GONE);
			}else{
				holder.ivGet.setVisibility(View.VISIBLE);
			}
			
			// A fresh listener replaces the old one on every bind, so a recycled button always
			// acts on the ticket now at this position. cashTicketBean is final so the inner class
			// can capture it.
			holder.ivGet.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					switch (action) {
					case 12:
						GET_TICKET = "cashticket/getTicket";
						break;
					case 15:
						GET_TICKET = "discountticket/getTicket";
						break;
					}
					context.getTicket(userId,cashTicketBean,action);
				}
			});
		}
		
		return convertView;
	}
	
}
