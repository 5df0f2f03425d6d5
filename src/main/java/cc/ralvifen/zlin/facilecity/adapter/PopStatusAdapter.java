/*
 * Filter popup whose options are plain strings, each shown exactly as given.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.widget.ListView;

import zlin.base.RootActivity;

/**
 * 筛选弹出层：排序方式、区县等文字选项
 */
public class PopStatusAdapter extends PopListAdapter<String> {

	public PopStatusAdapter(RootActivity context, ListView list) {
		super(context, list);
	}

	@Override
	String getText(String item) {
		return item;
	}
}
