/*
 * Binds wallet transaction records to list rows, reusing each row's views through a holder kept in
 * the view's tag. For each record it first derives a short action label from the way text. It then
 * shows the date, the full way text, a signed amount and a status line. The colour of the amount
 * and status depends on whether the record is settled and whether money came in or went out. The
 * label lives in a field that every call overwrites before reading it.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.PurseBean;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

public class MyPurseDetailAdapter extends RootAdapter<PurseBean>{
	private String wayStr = "";

	public MyPurseDetailAdapter(RootActivity prograssActivity,
			CML_UP prograssList, LinearLayout listEmptyLayout,
			LinearLayout listWorksLayout) {
		super(prograssActivity, prograssList, listEmptyLayout, listWorksLayout);
	}
	
	private class Holder{
		TextView tvDateTime;
		TextView tvType;
		TextView tvMoney;
		TextView tvContext;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.my_purse_cell, null);
			
			holder.tvDateTime = (TextView)convertView.findViewById(R.id.my_purse_cell_date);
			holder.tvType = (TextView)convertView.findViewById(R.id.my_purse_cell_type);
			holder.tvMoney = (TextView)convertView.findViewById(R.id.my_purse_cell_money);
			holder.tvContext = (TextView)convertView.findViewById(R.id.my_purse_cell_context);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
	
		PurseBean p = datas.get(position);
		// Only "提现" must match the whole way text; the other labels compare just its first two
		// characters. "购物" is shown as "支付", and anything else falls to "充值". For example, a way
		// starting with "购物" gives the label "支付".
		if ("提现".equals(p.getWay())) {
			wayStr = "提现";
		}else if("入驻".equals(p.getWay().substring(0, 2))){
			wayStr = "入驻";
		}else if("加入".equals(p.getWay().substring(0, 2))){
			wayStr = "加入";
		
		}else if("生成".equals(p.getWay().substring(0, 2))){
			wayStr = "生成";
		}else if("发布".equals(p.getWay().substring(0, 2))){
			wayStr = "发布";
		}else if("购物".equals(p.getWay().substring(0, 2))){
			wayStr = "支付";
		}else{
			wayStr = "充值";
		}
		
		
		//时间
		holder.tvDateTime.setText(p.getDateTime());
		//描述
		holder.tvType.setText(p.getWay());
		// A succss of 0 is treated as pending: the sign still follows type, but both texts are
		// grey and the status reads the label plus "处理中". Otherwise type 0 gets a plus sign in
		// green and any other type a minus sign in gold, both with the label plus "成功". For
		// example, way "购物…", succss 1, type 1 shows "-" and the money in gold with "支付成功".
		if(p.getSuccss() == 0){
			if(p.getType() == 0){
				holder.tvMoney.setText("+" + p.getMoney());
				holder.tvMoney.setTextColor(Color.rgb(122, 122, 122));
			}else{
				holder.tvMoney.setText("-" + p.getMoney());
				holder.tvMoney.setTextColor(Color.rgb(122, 122, 122));
			}
			//金额状态
			holder.tvContext.setText(wayStr + "处理中");
			holder.tvContext.setTextColor(Color.rgb(122, 122, 122));
		}else{
			if(p.getType() == 0){
				holder.tvMoney.setText("+" + p.getMoney());
				holder.tvMoney.setTextColor(Color.rgb(120, 183, 113));
				holder.tvContext.setText(wayStr + "成功");
				holder.tvContext.setTextColor(Color.rgb(120, 183, 113));
			}else{
				holder.tvMoney.setText("-" + p.getMoney());
				holder.tvMoney.setTextColor(Color.rgb(211, 168, 9));
				holder.tvContext.setText(wayStr + "成功");
				holder.tvContext.setTextColor(Color.rgb(211, 168, 9));
			}
		}

		return convertView;
	}

}
