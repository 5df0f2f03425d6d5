/*
 * Base for the single-column filter popups. Subclasses supply getText for an item, and getView
 * inflates item_pop_list as a TextView, sets that text and marks the row at curent as selected.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;

/**
 * 筛选弹出层中的单列选项，curent 行显示为选中
 */
abstract class PopListAdapter<T> extends RootAdapter<T> {

	/** 选中的行 */
	public int curent = 0;

	PopListAdapter(RootActivity context, ListView list) {
		super(context, list);
	}

	/**
	 * Package-private, so only subclasses in this package can supply the labels.
	 */
	abstract String getText(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_pop_list, parent, false);
		// Selection is set on each bind, so after curent changes the list must be redrawn before
		// the highlight moves.
		convertView.setSelected(position == curent);
		((TextView) convertView).setText(getText(datas.get(position)));
		return convertView;
	}
}
