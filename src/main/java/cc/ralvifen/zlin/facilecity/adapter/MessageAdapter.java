/*
 * Shows MsgBean messages in message_list_cell rows. A row is inflated, and its five views are
 * cached in a Holder tag, only when no recycled view is passed in. Each call then fills the title,
 * send date and sender from the bean's getMsgContent() and sets the read marker from
 * getReadFlag().
 */
package cc.ralvifen.zlin.facilecity.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.bean.MsgBean;
import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

/**
 * 消息列表适配器 
 */
public class MessageAdapter extends RootAdapter<MsgBean> {

	public MessageAdapter(RootActivity context, CML_UP lv_dicount_around,LinearLayout newListHeader, LinearLayout newListFooter) {
		super(context, lv_dicount_around, newListHeader, newListFooter);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.message_list_cell, null);
			holder.title = (TextView) convertView.findViewById(R.id.message_title);
			holder.time = (TextView) convertView.findViewById(R.id.message_time);
			holder.state = (TextView) convertView.findViewById(R.id.message_state_name);
			holder.sender = (TextView) convertView.findViewById(R.id.message_sender);
			holder.readImg = (ImageView) convertView.findViewById(R.id.message_state_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MsgBean msgBean = datas.get(position);
		holder.title.setText(msgBean.getMsgContent().getTitle());
		holder.time.setText(msgBean.getMsgContent().getSendDate());
		// A read flag of exactly "0" counts as unread, which gives the red label and the unread
		// icon. Any other value, including an empty string, counts as read and gets the grey
		// label. equals is called on the flag itself, so the flag must not be null.
		if(msgBean.getReadFlag().equals("0")){
			holder.readImg.setBackgroundResource(R.drawable.message_state_image_unread);
			holder.state.setText("未读");
			holder.state.setTextColor(Color.rgb(255, 11, 11));
		}else{
			holder.readImg.setBackgroundResource(R.drawable.message_state_image_read);
			holder.state.setText("已读");
			holder.state.setTextColor(Color.rgb(177, 177, 177));
		}
		// The sender is set after the read-state branch, so every row gets it whichever branch
		// ran.
		holder.sender.setText(msgBean.getMsgContent().getSender());
		return convertView;
	}

	private class Holder {
		TextView title;
		ImageView readImg;
		TextView time;
		TextView state;
		TextView sender;
	}
}
