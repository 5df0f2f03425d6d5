/*
 * Hosts the app's five bottom tabs inside one group activity and swaps the child activity that a
 * checked radio button maps to. An optional "Tuan" intent extra makes the first selection open
 * TuanListActivity in the second tab. The Mine tab is guarded by a login check, and a
 * login-success broadcast switches to the fourth tab. A double back press exits the app after
 * wiping a cached image folder on external storage.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cc.ralvifen.zlin.facilecity.util.UserInfo;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;

import zlin.base.RootGroup;

public class MainGroup extends RootGroup {

	private Button btn_back, btn_title, btn_right;
	private String tuan = null;
	/**
	 * Last tab actually shown; used to restore the selection when the login check refuses the Mine
	 * tab.
	 */
	private int currentCheckedId = 0;
	/**
	 * Time of the last first back press; starting at 0 means the first press always shows the
	 * toast.
	 */
	private long exitTime = 0;

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	/**
	 * 页面停留,则需要在此方法中调用
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 开启推送
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());

		inflater = getLayoutInflater();
		setContentView(R.layout.root_activity_group_layout);

		initialBtn();
		initialHeader(btn_back, btn_title, btn_right);
		initialListener();
		initialActivity();

		// 某些页面跳转的处理
		tuan = getIntent().getStringExtra("Tuan");

		// Checking a button fires the change listener set in initialListener, which launches the
		// tab's activity.
		if (tuan != null)
			((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
		else
			((RadioButton) radioGroup.getChildAt(0)).setChecked(true);

		// 广播接收器
		LoginSuccessReceiver filter = new LoginSuccessReceiver();
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("Action_Login_Success");
		registerReceiver(filter, filter2);
	}

	protected void initialHeader(Button back, Button title, Button right) {
		if (btn_back != null) {
			btn_back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					MainGroup.this.finish();
				}
			});
		}
	}

	protected void initialBtn() {
		container = (LinearLayout) findViewById(R.id.conn_container);
		radioGroup = (RadioGroup) findViewById(R.id.conn_radiogroup);

		btn_back = (Button) findViewById(R.id.header_btn_back);
		btn_title = (Button) findViewById(R.id.header_btn_title);
		btn_right = (Button) findViewById(R.id.header_btn_right);
	}

	private class LoginSuccessReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			((RadioButton) radioGroup.getChildAt(3)).setChecked(true);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Class<? extends Activity>[] getClasses() {
		return new Class[] { MainActivity.class, RangeListActivity.class, CircleListActivity.class, MineActivity.class, MoreActivity.class };
	}

	@Override
	protected void initialListener() {
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Assumes exactly five buttons; selected state is kept in step with checked state
				// so selectors can style the active tab.
				for (int i = 0; i < 5; i++) {
					((RadioButton) radioGroup.getChildAt(i)).setSelected(false);
				}

				if (checkedId == R.id.footer_radio_face)
					((RadioButton) radioGroup.getChildAt(0)).setSelected(true);
				else if (checkedId == R.id.footer_radio_discount)
					((RadioButton) radioGroup.getChildAt(1)).setSelected(true);
				else if (checkedId == R.id.footer_radio_business)
					((RadioButton) radioGroup.getChildAt(2)).setSelected(true);
				else if (checkedId == R.id.footer_radio_faceCity)
					((RadioButton) radioGroup.getChildAt(3)).setSelected(true);
				else if (checkedId == R.id.footer_radio_more)
					((RadioButton) radioGroup.getChildAt(4)).setSelected(true);
				
				// Only the first selection after a "Tuan" launch takes this branch, because tuan
				// is cleared here; tab 1 also gets a different background while the Tuan list is
				// shown.
				if (tuan != null) {
					Intent intent = new Intent(This, TuanListActivity.class);
					launchActivity(((RadioButton) radioGroup.getChildAt(1)).getId(), intent);
					((RadioButton) radioGroup.getChildAt(1)).setBackgroundResource(R.drawable.bottom_6_selector);
					currentCheckedId = checkedId;
					tuan = null;
					return;
				}

				if (classes.get(checkedId).equals(MineActivity.class)) {
					if (!UserInfo.self(This).isLogin()) {
						Intent intent = new Intent(This, MineLoginActivity.class);
						intent.putExtra("PKGFROM", "MainGroup");
						startActivity(intent);
						// Re-checking the previous id fires this listener again and relaunches
						// that tab, so the footer does not stay on Mine without a login.
						radioGroup.check(currentCheckedId);
						return;
					}
				}

				Intent intent = new Intent(This, classes.get(checkedId));
				launchActivity(checkedId, intent);
				((RadioButton) radioGroup.getChildAt(1)).setBackgroundResource(R.drawable.bottom_2_selector);
				currentCheckedId = checkedId;
			}
		});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean hasread = false;
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Example: a press at t=5000 with exitTime 0 shows the toast and sets exitTime to
			// 5000; a second press at 6200 is within 2000 ms and exits, while one at 7500 shows
			// the toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				File f = new File(Environment.getExternalStorageDirectory()
						+ "/yichengshi/images");
				deleteFoder(f);
				finish();
				System.exit(0);
			}
			hasread = true;
		} else {
			// Only back-key down events are consumed; everything else, including back key up, goes
			// to the default handling.
			return super.dispatchKeyEvent(event);
		}
		return hasread;
	}

	/**
	 * Deletes files at any depth under the given path, but directories themselves are left in
	 * place; a null listFiles() result ends that branch.
	 */
	public static void deleteFoder(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				if (files == null)
					return;

				for (int i = 0; i < files.length; i++) {
					deleteFoder(files[i]);
				}
			}
		}
	}

}
