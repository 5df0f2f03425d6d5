/*
 * Reuses the shop rows of BaseListAdapter through its plain-list constructor, with no header or
 * footer.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.widget.ListView;

import zlin.base.RootActivity;

/**
 * 上映某部影片的影院列表
 */
public class ConnMovieAdapter extends BaseListAdapter {

	public ConnMovieAdapter(RootActivity context, ListView list) {
		super(context, list);
	}
}
