/*
 * Binds news rows of BaseListImageBean into item_base_list_image, with a title and a combined
 * source-and-time line. Views are looked up on every call, without a holder.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.BaseListImageBean;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

/**
 * 城市资讯列表
 */
public class BaseListImageAdapter extends RootAdapter<BaseListImageBean> {

	public BaseListImageAdapter(RootActivity context, CML_UP list, LinearLayout header, LinearLayout footer) {
		super(context, list, header, footer);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_base_list_image, null);
		// The source gets two trailing spaces only when it is present, and each null part becomes
		// empty, e.g. source "X" with a null time gives "X  ", and both null give "".
		BaseListImageBean bean = datas.get(position);
		((TextView) convertView.findViewById(R.id.item_list_image_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.item_list_image_source)).setText(
				(bean.getSource() == null ? "" : bean.getSource() + "  ") + (bean.getPublictime() == null ? "" : bean.getPublictime()));
		return convertView;
	}
}
