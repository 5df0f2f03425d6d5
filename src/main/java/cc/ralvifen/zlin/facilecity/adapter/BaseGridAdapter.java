/*
 * Shows the name of each BaseGridBean as the text of one grid cell.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.BaseGridBean;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;

/**
 * 分类网格
 */
public class BaseGridAdapter extends RootAdapter<BaseGridBean> {

	public BaseGridAdapter(RootActivity context, GridView grid) {
		super(context, grid);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The root of item_base_grid is cast directly to TextView, so that layout's root must be a
		// TextView. A recycled cell is reused without inflating again.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_base_grid, parent, false);
		((TextView) convertView).setText(datas.get(position).getName());
		return convertView;
	}
}
