/*
 * Uses the row binding of CateDetailCarAdapter unchanged, under its own type name.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.widget.ListView;

import zlin.base.RootActivity;

/**
 * 商家详情中的商品、菜品列表（行与购物车相同，显示已选份数）
 */
public class CateDetailsAdapter extends CateDetailCarAdapter {

	public CateDetailsAdapter(RootActivity context, ListView list) {
		super(context, list);
	}
}
