/*
 * Lists MineScoreBean score records in mine_score_item_layout rows, writing the operation time,
 * operator, type and score text from each bean. Besides reusing views through the holder, getView
 * picks a background by position so the rows read as one grouped block. A single item gets
 * list_one_selector, the first row list_shang_selector, the last row list_xia_selector and any
 * middle row list_zhong_selector.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.MineScoreBean;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

/**
 * 我的积分列表适配器
 */
public class MineScoreListAdapter extends RootAdapter<MineScoreBean> {

	public MineScoreListAdapter(RootActivity context, CML_UP lv_dicount_around,LinearLayout newListHeader, LinearLayout newListFooter) {
		super(context, lv_dicount_around,newListHeader,newListFooter);
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		MineScoreBean program = datas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflates with View.inflate and the context instead of the shared inflater, with no
			// parent.
			convertView = View.inflate(context,R.layout.mine_score_item_layout, null);
			holder.conn_list_time = (TextView) convertView.findViewById(R.id.mine_score_tv_time);
			holder.conn_list_gettype = (TextView) convertView.findViewById(R.id.mine_score_tv_gettype);
			holder.conn_list_typeId = (TextView) convertView.findViewById(R.id.mine_score_tv_typeId);
			holder.conn_list_score = (TextView) convertView.findViewById(R.id.mine_score_tv_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The background is set on every call, not only on inflation, because a recycled view can
		// come back at a different position. With five items, position 0 gets shang, position 4
		// gets xia and positions 1 to 3 get zhong. With two items, position 1 gets xia.
		if(datas.size()==1){
			convertView.setBackgroundResource(R.drawable.list_one_selector);
		}else if(datas.size()==2){
			if(position==0){
				convertView.setBackgroundResource(R.drawable.list_shang_selector);
			}else{
				convertView.setBackgroundResource(R.drawable.list_xia_selector);
			}
		}else{
			if(position==0){
				convertView.setBackgroundResource(R.drawable.list_shang_selector);
			}else if(position==getDatas().size()-1){
				convertView.setBackgroundResource(R.drawable.list_xia_selector);
			}else{
				convertView.setBackgroundResource(R.drawable.list_zhong_selector);
			}
		}
		holder.conn_list_time.setText(program.getOpttime());
		holder.conn_list_gettype.setText(program.getOparator());
		holder.conn_list_typeId.setText(program.getTypes());
		holder.conn_list_score.setText(program.getUserScore());
		
		return convertView;
	}
	
	class ViewHolder {
		TextView conn_list_time,conn_list_gettype,conn_list_typeId,conn_list_score;//时间，得积分类型，属性，值
	}

}
