/*
 * Screen for changing the login password. It validates three text fields locally, then sends them
 * in a ModifyPassApi request through the shared HttpManager. On success it stores the new password
 * under the "loginPass" preference and closes. check compares against that same preference, so a
 * successful change also becomes the reference for the next attempt. Clicks on back and
 * modify_pass both arrive at onViewClicked, and a request is sent only when check passes.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.entry.api.ModifyPassApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;

import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.PreferenceUtil;
import com.yimi.ymhttp.utils.SCToastUtil;

public class ModifyPassActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.old_pass_word)
    EditText oldPassWord;
    @Bind(R.id.new_pass_word)
    EditText newPassWord;
    @Bind(R.id.re_new_pass_word)
    EditText reNewPassWord;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_modify_pass);
        ButterKnife.bind(this);
        title.setText("修改密码");
    }


    @Override
    public void onResume() {
        super.onResume();
        // These Umeng calls are paired with those in onPause, and the page name here matches the
        // one passed to onPageEnd there.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ModifyPassActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ModifyPassActivity");
    }


    /**
     * Runs the rules in a fixed order and stops at the first failure, showing its toast and
     * returning false. For example, a correct old password with a new password of "abc12" passes
     * the empty and same-as-old tests but fails the length test, since 5 < 6. The confirmation
     * field is never examined in that case.
     */
    private boolean check() {
        if (oldPassWord.getText().toString().isEmpty()) {
            SCToastUtil.showToast(this, "请输入原密码");
            return false;
        } else if (!TextUtils.equals(oldPassWord.getText().toString(), PreferenceUtil.readStringValue(context, "loginPass"))) {
            SCToastUtil.showToast(this, "原密码输入错误");
            return false;
        } else if (newPassWord.getText().toString().isEmpty()) {
            SCToastUtil.showToast(this, "请输入新密码");
            return false;
        } else if (TextUtils.equals(oldPassWord.getText().toString(), newPassWord.getText().toString())) {
            SCToastUtil.showToast(this, "新密码和原密码一样");
            return false;
        } else if (newPassWord.getText().toString().length() < 6) {
            SCToastUtil.showToast(this, "请输入至少6位有效新密码");
            return false;
        } else if (reNewPassWord.getText().toString().isEmpty()) {
            SCToastUtil.showToast(this, "请再次输入新密码");
            return false;
        } else if (!TextUtils.equals(newPassWord.getText().toString(), reNewPassWord.getText().toString())) {
            SCToastUtil.showToast(this, "两次新密码不一样");
            return false;
        }
        return true;
    }

    @OnClick({R.id.back, R.id.modify_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.modify_pass:
                if (check())
                    ModifyPassApi();
                break;
        }
    }

    private void ModifyPassApi() {
        ModifyPassApi modifyPassApi = new ModifyPassApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object object) {
                SCToastUtil.showToast(context, "密码已修改");
                // Reads the field when the response arrives rather than keeping the value that was
                // sent, and overwrites the stored password that check compares against.
                PreferenceUtil.saveStringValue(context, "loginPass", newPassWord.getText().toString());
                ModifyPassActivity.this.finish();
            }
        }, this);
        modifyPassApi.setOldPassWord(oldPassWord.getText().toString());
        modifyPassApi.setPassWord(newPassWord.getText().toString());
        modifyPassApi.setRePassWord(reNewPassWord.getText().toString());
        HttpManager.getInstance().doHttpDeal(modifyPassApi);
    }
}
