/*
 * Labels each ShopAreaBean option in the filter popup with its circle name, leaving row layout and
 * selection to PopListAdapter.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.widget.ListView;

import cc.ralvifen.zlin.facilecity.bean.ShopAreaBean;

import zlin.base.RootActivity;

/**
 * 筛选弹出层：商圈
 */
public class PopCityAdapter extends PopListAdapter<ShopAreaBean> {

	public PopCityAdapter(RootActivity context, ListView list) {
		super(context, list);
	}

	@Override
	String getText(ShopAreaBean item) {
		return item.getCircleName();
	}
}
