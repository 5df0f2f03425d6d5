/*
 * Registration screen: the header's right button checks the phone number and the two password
 * fields, then posts a registration request. When the response carries a session id, it stores
 * that id in the "sessionId" preferences, calls loginSuccess and closes. The PKGFROM extra, read
 * at creation, decides whether a login-success broadcast is sent, and it is passed on when the
 * user switches to the login screen through tv_sure. The back key is routed to tv_sure as well, so
 * pressing back opens the login screen instead of simply closing.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.util.PingRequest;
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootActivity;

/*
 * 注册
 * */
public class MineRegisterActivity extends SectActivity {

    /**
     * Editor for the "sessionId" preferences file, created once in onCreate and used by the
     * response callback to save the new session id.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    @ViewInject(id = R.id.mine_register_et_phone)
    EditText et_phone;// 手机号
    @ViewInject(id = R.id.mine_register_et_password)
    EditText et_password;// 密码
    @ViewInject(id = R.id.mine_register_et_confirmation)
    EditText et_confirmation; // 确认密码
    @ViewInject(id = R.id.mine_register_sure, click = "clickStart")
    TextView tv_sure;
    /**
     * Caller tag from the PKGFROM extra, or null when the extra is absent. It is compared with
     * "MainGroup" after a successful registration and is forwarded to the login screen.
     */
    String pkgFrom = "";

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);       // 友盟统计
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 友盟推送
        PushAgent.getInstance(this).onAppStart();
        // 注册个推SDK
        PushManager.getInstance().initialize(this.getApplicationContext());
        setContentView(R.layout.mine_register_layout);
        pkgFrom = getIntent().getStringExtra("PKGFROM");
        // Mode 0 is Context.MODE_PRIVATE; the file and the key written later are both named
        // sessionId.
        prefs = getSharedPreferences("sessionId", 0);
        editor = prefs.edit();
    }

    @Override
    public void onLoad() {

    }

    /**
     * Click handler bound to tv_sure through its ViewInject annotation; it opens the login screen
     * with the same PKGFROM and finishes this one, so the two screens replace each other instead
     * of stacking.
     */
    public void clickStart(View v) {
        switch (v.getId()) {
            case R.id.mine_register_sure:
                Intent intent = new Intent(this, MineLoginActivity.class);
                intent.putExtra("PKGFROM", pkgFrom);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 初始化顶部
     */
    @Override
    protected void initialHeader(Button bn_activity_header_left,
                                 Button bn_activity_header_title, Button bt_activity_header_right,
                                 LinearLayout ll_activity_header, TextView tv_activity_header,
                                 ImageView iv_activity_header, int searchType) {
        super.initialHeader(bn_activity_header_left, bn_activity_header_title,
                bt_activity_header_right, ll_activity_header, tv_activity_header,
                iv_activity_header, searchType);
        bn_activity_header_title.setText("注册");
        bt_activity_header_right.setVisibility(View.VISIBLE);
        bt_activity_header_right.setText("注册");
        // Registration is triggered from the header's right button, not from tv_sure, which only
        // switches to login.
        bt_activity_header_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String username = et_phone.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                String password_2 = et_confirmation.getText().toString().trim();
                // Checks run in order and only the first failure is flagged with setError, so an
                // empty phone hides a password mismatch until the phone is filled in. All three
                // values are trimmed, so a field of spaces counts as empty.
                if (username.equals("")) {
                    et_phone.setError("亲，请输入用户名！");
                } else if (username.length() != 11) {
                    et_phone.setError("亲，您输入的用户名不合法！");
                } else if (password.equals("")) {
                    et_password.setError("亲，请输入密码！");
                } else if (password_2.equals("")) {
                    et_confirmation.setError("亲，请再次输入密码！");
                } else if (!password.equals(password_2)) {
                    et_confirmation.setError("亲，与上次输入的密码不一样！");
                } else {
                    // The true argument is the progress flag, the same one the score screen's
                    // onLoad passes as its progress variable.
                    httpPost(PingRequest.getregist(username, password, UserInfo.self(This).getDiviceId(), "1111"),true,
                            new RootActivity.HttpCallback() {

                                @Override
                                public void callback(String data, boolean isHttpSuccess) {
                                    // A null body, or one httpFormat cannot turn into a UserBean,
                                    // is dropped with no message and the screen stays open.
                                    if (data != null) {
                                        UserBean bean = httpFormat(data, UserBean.class);
                                        if (bean != null) {
                                            // A session id in the response is the success signal;
                                            // without one, the response message is shown in a
                                            // dialog if it is non-empty.
                                            if (bean.getSessionId() != null) {
                                                hideSoftKeyboard();
                                                // Only a caller tagged "MainGroup" receives the
                                                // Action_Login_Success broadcast.
                                                if ("MainGroup".equals(pkgFrom)) {
                                                    Intent intent = new Intent();
                                                    intent.setAction("Action_Login_Success");
                                                    sendBroadcast(intent);
                                                }
                                                // finish() only schedules the close, so the
                                                // preference write and loginSuccess below still run
                                                // in this callback.
                                                finish();
                                                overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                                                // commit() writes synchronously, so the id is stored
                                                // before loginSuccess runs.
                                                editor.putString("sessionId", bean.getSessionId());
                                                editor.commit();
                                                loginSuccess(bean, username, password);   // 登录成功
                                            } else {
                                                loginFailed();
                                                if (bean.getMsg() != null && bean.getMsg().length() > 0) {
                                                    showAlertDialog(bean.getMsg());
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and turned into a tv_sure click, so clickStart opens the login screen
        // instead of the default close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tv_sure.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
