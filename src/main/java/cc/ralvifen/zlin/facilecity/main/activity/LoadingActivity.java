/*
 * Splash screen that shows a logo and a countdown, then opens MainActivity and closes itself. One
 * CountDownTimer, created in onCreate, drives the countdown text. Tapping loading_time cancels the
 * timer and opens MainActivity at once. The back key cancels the timer and closes the screen
 * without opening MainActivity.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;

import com.umeng.analytics.MobclickAgent;

public class LoadingActivity extends BaseActivity {

    @Bind(R.id.loading_logo)
    ImageView loadingLogo;
    @Bind(R.id.time)
    TextView time;

    private CountDownTimer timer;
    private long finishTime = 4000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_loading);
        ButterKnife.bind(this);


        ViewGroup.LayoutParams lp = loadingLogo.getLayoutParams();
        // Width becomes W and height becomes W × H / 1080, with float division so the fraction
        // survives until the int cast. For example, W = 720 and H = 1620 give 720 × 1.5 = 1080.
        lp.height = (int) (W * (H / 1080f));
        lp.width = W;
        loadingLogo.setLayoutParams(lp);

        // The text shows 3 before the first tick replaces it.
        time.setText("3");
        timer = new CountDownTimer(finishTime, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division turns the remaining milliseconds into whole seconds, so 3999 ms
                // shows as 3.
                time.setText(l / 1000 + "");
            }

            @Override
            public void onFinish() {
                timer.cancel();
                startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                finish();
            }
        };
        timer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("LoadingActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("LoadingActivity");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键  取消计时并关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Cancelling stops onFinish from opening MainActivity after this screen has closed.
            timer.cancel();
            this.finish();
            return true;
        }
        // Keys other than back are not consumed here.
        return false;
    }

    @OnClick(R.id.loading_time)
    public void onViewClicked() {
        // Cancelling first stops onFinish from starting MainActivity a second time.
        timer.cancel();
        startActivity(new Intent(LoadingActivity.this, MainActivity.class));
        finish();
    }
}
