/*
 * Lists the user's system messages in a pull-to-refresh list and opens MessageDetailsActivity for
 * a tapped item. Each onResume reconfigures the adapter's pull-down and pull-up requests and
 * fetches page 1 again, so returning from a details screen refreshes the list.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.MessageAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.MsgBean;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

public class MessageActivity extends SectActivity {

	@ViewInject(id = R.id.message_list_main, itemClick = "itemClick")
	CML_UP lv_main;
	private MessageAdapter adapter;

	public void onResume() {
		super.onResume();

		String page = "1";
		getSysmsgList(page);
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right,
			LinearLayout layout, TextView city, ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		title.setText("消息中心");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 开启推送
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());

		setContentView(R.layout.message_list);
		adapter = new MessageAdapter(this, lv_main, newListHeader(), newListFooter());
	}

	@Override
	public void onLoad() {}

	private void getSysmsgList(String pageNo) {
		configAdapter();
		httpPost(PingRequest.getSysmsgList(getUser_2().getUserBean().getId(), pageNo), false, new RootActivity.HttpCallback() {
			public void callback(String result, boolean isCache) {
				// A null or "[]" reply returns early, so the list keeps its previous contents.
				if(result == null || "[]".equals(result))
					return;

				TypeToken<List<MsgBean>> token = new TypeToken<List<MsgBean>>() {};
				List<MsgBean> msgBeans = httpFormatList(result, token);
				adapter.setDatas(msgBeans);
			}
		});
	}

	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has a header view at position 0, so the tapped position is shifted back by one
		// to index the adapter data.
		int pos = position - 1;
		if (beyondPosition(parent, pos))
			return;

		Intent intent = new Intent(This, MessageDetailsActivity.class);
		intent.putExtra("BEAN", (Serializable) adapter.getDatas().get(pos));
		startActivity(intent);
	}

	public void configAdapter() {
		// 配置第一个参数：下拉Url, 第二个参数：下拉页参数名, 第三个参数：初始页
		adapter.configPullDownParams(PingRequest.getSysmsgList(getUser_2().getUserBean().getId(), "1"), "pageNo", 1, 10);
		adapter.configPullUpParams(PingRequest.getSysmsgList(getUser_2().getUserBean().getId(), "1")); // 上拉Url

		// Pull-down and pull-up replies are parsed the same way, as a JSON list of MsgBean.
		adapter.setOnPullDownListener(new RootAdapter.PullDownListener<MsgBean>() {
			public List<MsgBean> update(String result) {
				TypeToken<List<MsgBean>> token = new TypeToken<List<MsgBean>>() {};
				return httpFormatList(result, token);
			}
		});

		adapter.setOnPullUpListener(new RootAdapter.PullUpListener<MsgBean>() {
			public List<MsgBean> update(String result) {
				TypeToken<List<MsgBean>> token = new TypeToken<List<MsgBean>>() {};
				return httpFormatList(result, token);
			}
		});
	}
}
