/*
 * Lists a user's orders from MineUserOrderlistBean in mine_order__item rows, showing the shop
 * name, the date, an optional product logo and a status badge. The logo area is hidden when the
 * order has no content or is of type "6" or "4". Otherwise the image URL comes from
 * context.getProductFromJson. The badge is chosen from getTransactionType() and getOrderStatus(),
 * and status 3 replaces any other badge at the end.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.MineUserOrderlistBean;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

/**
 *	个人订单列表Adapter 
 */
public class MineUserOrderListAdapter extends RootAdapter<MineUserOrderlistBean> {

	public MineUserOrderListAdapter(RootActivity context, CML_UP lv_dicount_around,
			LinearLayout newListHeader, LinearLayout newListFooter) {
		super(context, lv_dicount_around, newListHeader, newListFooter);
	}

	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		MineUserOrderlistBean userOrder = datas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.mine_order__item, null);
			holder = new ViewHolder();
			holder.conn_list_name = (TextView) convertView.findViewById(R.id.mine_order_detail_name);
			holder.conn_list_time = (TextView) convertView.findViewById(R.id.mine_order_detail_time);
			holder.conn_list_logo = (ImageView) convertView.findViewById(R.id.mine_order_item_logo);
			holder.conn_layout = (RelativeLayout) convertView.findViewById(R.id.logo_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The status view is looked up on every call, outside the inflation block, so the holder
		// has it for recycled rows as well.
		holder.conn_list_state = (ImageView) convertView.findViewById(R.id.mine_order_detail_state);
		// The null check on content comes first, so getProductFromJson is reached only for orders
		// that have content.
		if(userOrder.content==null||"6".equals(userOrder.getType()) || "4".equals(userOrder.getType())){//周边游，酒店情况下不需要图片
			holder.conn_layout.setVisibility(View.GONE);
		}else{//其他有图片
			String url = context.getProductFromJson(userOrder).getImage();
			context.imageLoad(holder.conn_list_logo, url);
			holder.conn_layout.setVisibility(View.VISIBLE);
		}
			holder.conn_list_name.setText(userOrder.getShopName());
			holder.conn_list_time.setText(userOrder.getDate());
		// Offline orders (type 1) map statuses 0, 1 and 2 to their own badges. Online orders (type
		// 2) get order_state_5 unless the status is 3. Any other combination sets no badge,
		// leaving whatever the recycled row showed.
		if(userOrder.getTransactionType()==1){//线下
			if(userOrder.getOrderStatus()==0){
				holder.conn_list_state.setBackgroundResource(R.drawable.order_state_0);
			}else if(userOrder.getOrderStatus()==1){
				holder.conn_list_state.setBackgroundResource(R.drawable.order_state_1);
			}else if(userOrder.getOrderStatus()==2){
				holder.conn_list_state.setBackgroundResource(R.drawable.order_state_2);
			}
		}else if(userOrder.getTransactionType()==2){//在线
			if(userOrder.getOrderStatus()==3){
				
			}else{
				holder.conn_list_state.setBackgroundResource(R.drawable.order_state_5);
			}
		}
		// This runs after both branches, so status 3 shows order_state_3 whatever the transaction
		// type. For example, an offline order with status 3 matches none of 0 to 2 and gets its
		// badge here.
		if(userOrder.getOrderStatus()==3){
			holder.conn_list_state.setBackgroundResource(R.drawable.order_state_3);
		}
		return convertView;
	}

	class ViewHolder {
		TextView conn_list_name,conn_list_time;//名称,时间
		ImageView conn_list_logo,conn_list_state;//图标,状态
		RelativeLayout conn_layout;//图标父容器
	}
	
}
