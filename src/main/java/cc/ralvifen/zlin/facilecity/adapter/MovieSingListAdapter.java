/*
 * Shows each MoveSingBean as one full-width image row, loading its getSmallmage address into a
 * reused or newly built ImageView.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.ralvifen.zlin.facilecity.bean.MoveSingBean;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

/**
 * 演出列表：每行一张宣传图
 */
public class MovieSingListAdapter extends RootAdapter<MoveSingBean> {

	public MovieSingListAdapter(RootActivity context, CML_UP list, LinearLayout header, LinearLayout footer) {
		super(context, list, header, footer);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = (ImageView) convertView;
		if (iv == null) {
			iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Row height is 160dp converted to pixels by screen density, e.g. density 2.0 gives
			// 320 px. The int cast drops any fraction.
			iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int) (160 * context.getResources().getDisplayMetrics().density)));
		}
		context.imageLoad(iv, datas.get(position).getSmallmage());
		return iv;
	}
}
