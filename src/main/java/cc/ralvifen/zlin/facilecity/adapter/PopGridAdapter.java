/*
 * Labels each BaseGridBean category option in the filter popup with its name. Highlighting of the
 * chosen row comes from PopListAdapter.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.widget.ListView;

import cc.ralvifen.zlin.facilecity.bean.BaseGridBean;

import zlin.base.RootActivity;

/**
 * 筛选弹出层：分类
 */
public class PopGridAdapter extends PopListAdapter<BaseGridBean> {

	public PopGridAdapter(RootActivity context, ListView list) {
		super(context, list);
	}

	@Override
	String getText(BaseGridBean item) {
		return item.getName();
	}
}
