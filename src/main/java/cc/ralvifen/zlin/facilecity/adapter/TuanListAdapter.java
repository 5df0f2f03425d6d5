/*
 * Binds group-buy entries (ResultDisPlayVo) into item_tuan_list: short title, title, sold count
 * and distance. Views are looked up on each bind.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.ResultDisPlayVo;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

/**
 * 团购列表
 */
public class TuanListAdapter extends RootAdapter<ResultDisPlayVo> {

	public TuanListAdapter(RootActivity context, CML_UP list, LinearLayout header, LinearLayout footer) {
		super(context, list, header, footer);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_tuan_list, null);
		// A blank bought value leaves that field empty, and any other value is prefixed, e.g. "25"
		// shows as "已售 25". Distance is shown as received, unlike BaseListAdapter, which converts
		// metres to km.
		ResultDisPlayVo bean = datas.get(position);
		((TextView) convertView.findViewById(R.id.item_tuan_short_title)).setText(bean.getShortTitle());
		((TextView) convertView.findViewById(R.id.item_tuan_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.item_tuan_bought)).setText(context.isBlank(bean.getBought()) ? "" : "已售 " + bean.getBought());
		((TextView) convertView.findViewById(R.id.item_tuan_distance)).setText(bean.getDistance());
		return convertView;
	}
}
