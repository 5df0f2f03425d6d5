/*
 * Points screen: shows the user's point balance and point history, plus a button that opens the
 * gift exchange screen. onCreate builds the pull-to-refresh adapter and reads the logged-in user,
 * whose ids configAdapter and onLoad both put into the same history request. onLoad first shows
 * any history cached in the local database, along with the balance cached in preferences, then
 * fetches from the server. A successful reply replaces both the screen and the cache; any other
 * reply goes to showLoginStatus, which may end the session and close the screen.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.MineScoreListAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.MineScoreBean;
import cc.ralvifen.zlin.facilecity.bean.MineScoreBeanContainer;
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import zlin.base.RootActivity;
import zlin.base.RootAdapter;
import zlin.tool.ThreadExecutorHelper;
import zlin.view.CML_UP;

/**
 * 积分
 */
public class MineScoreActivity extends SectActivity {

    /**
     * Drives lv_score: it holds the rows and performs the pull-down and pull-up requests set up in
     * configAdapter.
     */
    private MineScoreListAdapter adapter;

    @ViewInject(id = R.id.mine_score_lv_score)
    CML_UP lv_score;                // 积分记录列表

    @ViewInject(id = R.id.mine_score_tv_score)
    TextView tv_score;

    /**
     * User read once in onCreate; its id and session id go into every history request, so it must
     * be non-null before configAdapter and onLoad use it.
     */
    UserBean userBean;

    private Button bn_score;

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
        setContentView(R.layout.mine_score_layout);
        this.bn_score = (Button) this.findViewById(R.id.mine_score_bn_exchange);
        adapter = new MineScoreListAdapter(this, lv_score, newListHeader(), newListFooter());
        userBean = getUser_2().getUserBean();
        // configAdapter reads userBean, so it has to run after the line above.
        configAdapter();
        this.bn_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineScoreActivity.this.startActivity(new Intent(MineScoreActivity.this, MineScoreExchangeActivity.class));
            }
        });
    }

    @Override
    public void onLoad() {
        boolean progress = true;
        // Cached rows from the last successful fetch; they are shown at once so the list is not
        // empty while the request runs.
        final List<MineScoreBean> mineScroeBeans = dbFindAll(MineScoreBean.class);
        if (mineScroeBeans != null && mineScroeBeans.size() > 0) {
            writeOrderlist(mineScroeBeans);
            // With cached rows on screen, the request runs without the progress indicator, and the
            // cached balance under "score_" is shown (empty text if none was ever stored).
            progress = false;
            tv_score.setText(getPrefs().getString("score_", ""));
        }
        /**
         * 访问网络，拉取最新的数据
         */
        httpPost(PingRequest.userScoreHistory(userBean.getId(), userBean.getSessionId(), "1"), progress,
                new RootActivity.HttpCallback() {

                    @Override
                    public void callback(String data, boolean isHttpSuccess) {
                        if (data != null) {
                            final MineScoreBeanContainer container = httpFormat(data,
                                    MineScoreBeanContainer.class);
                            if (container != null) {
                                // "1" is the success code; the balance and list on screen are
                                // replaced before the cache is updated.
                                if ("1".equals(container.getCode())) {
                                    tv_score.setText(container.getScore());
                                    writeOrderlist(container.getList());
                                    // The preference and database writes run on a worker thread.
                                    // dbDeleteAll before dbSaveAll leaves the cache holding only
                                    // this response's rows, so 10 old rows and 8 new ones leave 8.
                                    ThreadExecutorHelper.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            getEditor().putString("score_", container.getScore());
                                            getEditor().commit();
                                            dbDeleteAll(MineScoreBean.class);
                                            dbSaveAll(container.getList());
                                        }
                                    });
                                } else {
                                    // Any other code is passed to showLoginStatus; only when it
                                    // reports 0 is the login dropped and the screen closed.
                                    showLoginStatus(data, new RootActivity.ThreadCallback() {

                                        @Override
                                        public void callback(int code) {
                                            if (code == 0) {
                                                loginFailed();
                                                finish();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Replaces the rows shown in the list; it is fed both cached rows and server rows.
     */
    private void writeOrderlist(List<MineScoreBean> datas) {
        adapter.setDatas(datas);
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
        bn_activity_header_title.setText("积分");
    }

    /**
     * Pull-down refresh and pull-up loading both get the same user-specific request used in
     * onLoad. Pull-down also gets the parameter name pageNo and the numbers 1 and 10, which the
     * adapter handles.
     */
    public void configAdapter() {
        // 设置下拉刷新
        adapter.configPullDownParams(PingRequest.userScoreHistory(userBean.getId(), userBean.getSessionId(), "1"), "pageNo", 1, 10);
        // 设置上拉加载
        adapter.configPullUpParams(PingRequest.userScoreHistory(userBean.getId(), userBean.getSessionId(), "1"));
        adapter.setOnPullDownListener(new RootAdapter.PullDownListener<MineScoreBean>() {

            @Override
            public List<MineScoreBean> update(String data) {
                // On code "1", the balance text is refreshed and the list is returned. On a parse
                // failure or any other code, null is returned and the balance stays as it was.
                // This listener does not write the cache, so only onLoad's fetch updates it.
                MineScoreBeanContainer container = httpFormat(data,
                        MineScoreBeanContainer.class);
                List<MineScoreBean> list = null;
                if (container != null) {
                    if ("1".equals(container.getCode())) {
                        tv_score.setText(container.getScore());
                        list = container.getList();
                    }
                }
                return list;
             }
        });
        adapter.setOnPullUpListener(new RootAdapter.PullUpListener<MineScoreBean>() {

            @Override
            public List<MineScoreBean> update(String data) {
                // Same parsing as the pull-down listener, so the balance text is also refreshed on
                // every successful page loaded by pulling up.
                MineScoreBeanContainer container = httpFormat(data,
                        MineScoreBeanContainer.class);
                List<MineScoreBean> list = null;
                if (container != null) {
                    if ("1".equals(container.getCode())) {
                        tv_score.setText(container.getScore());
                        list = container.getList();
                    }
                }
                return list;
            }
        });

    }

}
