/*
 * Lists BookmarkBean entries with a shop name and a type label. The page attaches this adapter to
 * its own list, and setBookBeans and getBookBeans wrap the inherited setDatas and datas.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.BookmarkBean;
import cc.ralvifen.zlin.facilecity.main.R;

import java.util.List;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;

/**
 * 收藏列表（列表由页面设置本适配器）
 */
public class BookMarkListAdapter extends RootAdapter<BookmarkBean> {

	public BookMarkListAdapter(RootActivity context) {
		super(context);
	}

	public void setBookBeans(List<BookmarkBean> bookBeans) {
		setDatas(bookBeans);
	}

	public List<BookmarkBean> getBookBeans() {
		// Returns the inherited datas reference itself, so a caller's changes to it are seen by
		// the adapter on the next redraw.
		return datas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_book_mark, null);
		BookmarkBean bean = datas.get(position);
		((TextView) convertView.findViewById(R.id.item_book_mark_name)).setText(bean.getShopName());
		// 5 酒店，6 景点，其他为商家
		((TextView) convertView.findViewById(R.id.item_book_mark_type)).setText(bean.getType() == 5 ? "酒店"
				: bean.getType() == 6 ? "景点" : "商家");
		return convertView;
	}
}
