/*
 * Binds CommentsBean rows into item_comments: user name, grade label, content and creation date.
 * Views are looked up on every bind.
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.CommentsBean;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;

/**
 * 商家评论
 */
public class CommentsAdapter extends RootAdapter<CommentsBean> {

	public CommentsAdapter(RootActivity context, ListView list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_comments, null);
		// The grade is compared as a string, so a null grade or any value outside "0" to "2", such
		// as "3", shows an empty label.
		CommentsBean bean = datas.get(position);
		((TextView) convertView.findViewById(R.id.item_comments_user)).setText(bean.getUserName());
		// grade：0 好评，1 中评，2 差评
		((TextView) convertView.findViewById(R.id.item_comments_grade)).setText("0".equals(bean.getGrade()) ? "好评"
				: "1".equals(bean.getGrade()) ? "中评" : "2".equals(bean.getGrade()) ? "差评" : "");
		((TextView) convertView.findViewById(R.id.item_comments_content)).setText(bean.getContent());
		((TextView) convertView.findViewById(R.id.item_comments_date)).setText(bean.getCreateDate());
		return convertView;
	}
}
