/*
 * Shows the signed-in user's wallet balance and a paged list of purse records, and lets the user
 * top up through WeChat Pay. On each resume, the stored session id picks the path. An empty id
 * sends the user to the login screen; otherwise the balance and the first page of records are
 * requested. The recharge icon opens an amount dialog, a valid amount is posted to the server, and
 * the returned payment fields are packed into a PayReq and sent to the WeChat app. Every request
 * here is built from the sessionId that the latest onResume loaded.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.MyPurseDetailAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.PurseBean;
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.bean.WXPay;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

import zlin.base.DialogCallback;
import zlin.base.RootAdapter;
import zlin.view.CML_UP;

/**
 * 我的钱包
 */

public class MyPurseActivity extends SectActivity {
    /**
     * Created in onCreate and used only to check the installed WeChat version before the recharge
     * dialog opens; sendPayReq makes its own API objects.
     */
    private IWXAPI api;
    /**
     * Amount field of the most recently opened recharge dialog; editImageInfo assigns it, and
     * validateInput and the confirm handler read it, so it stays null until the dialog has been
     * shown once.
     */
    private EditText et_search;
    // My purse money
    @ViewInject(id = R.id.my_purse_money)
    private TextView tvPurseMoney;
    // My purse recharge
    @ViewInject(id = R.id.my_purse_recharge)
    private ImageView ivRecharge;
    // No data notice
    @ViewInject(id = R.id.my_purse_not_data)
    private TextView tvNoData;

    // List view
    @ViewInject(id = R.id.purse_list)
    CML_UP lv_purse;
    // Adapter
    private MyPurseDetailAdapter adapter;

    /**
     * Loaded once in onCreate; its id is the user id in every request this screen sends.
     */
    UserBean userBean;
    private SharedPreferences prefs;
    private String sessionId;

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so that a login or logout done on another screen applies when the
        // user returns; the empty default means no session is stored.
        sessionId = prefs.getString("sessionId", "");
        if ("".equals(sessionId)) {
            showAlertDialog("请重新登录", "登录", "取消", new DialogCallback() {

                @Override
                public void callback() {
                    // Finishing before opening the login screen takes this wallet off the back
                    // stack, so pressing back from login does not land on a screen with no
                    // session.
                    MyPurseActivity.this.finish();
                    startActivity(MineLoginActivity.class);
                }
            });
        } else {
            // Both requests run on each resume, so the balance and list also refresh when the user
            // comes back from the payment app.
            getUserInfo();
            userMoneyList();
        }
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(this).onAppStart();

        PushManager.getInstance().initialize(this.getApplicationContext());
        setContentView(R.layout.activity_purse);
        // New wechat api
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        userBean = UserInfo.self(this).getUserBean();
        // Must be set here, because onResume reads from it and Android always calls onCreate
        // before the first onResume.
        prefs = getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        // Set adapter
        adapter = new MyPurseDetailAdapter(this, lv_purse, newListHeader(), newListFooter());
        ivRecharge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Detect whether support sent pay request
                boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                if (isPaySupported) {
                    editImageInfo();
                } else {
                    showText("对不起，您的微信版本低于5.0，无法支持微信支付，请您尽快升级！");
                }
            }
        });
    }

    @Override
    protected void initialHeader(Button back, Button title, Button right, LinearLayout layout, TextView city, ImageView search,
            int searchType) {
        super.initialHeader(back, title, right, layout, city, search, searchType);
        title.setText("我的钱包");
    }

    @Override
    public void onLoad() {
    }

    // Get user info
    private void getUserInfo() {
        httpPost(PingRequest.getUserInfo(userBean.getId(), sessionId), true, new HttpCallback() {

            @Override
            public void callback(String json, boolean isSuccess) {
                // A null body or an empty JSON array leaves the displayed balance unchanged.
                if (json == null || "[]".equals(json)) {
                    return;
                } else {
                    UserBean user = httpFormat(json, UserBean.class);
                    if (user != null && sessionId != null) {
                        tvPurseMoney.setText(user.getMoney() + "");
                        // Clearing the stored users before saving leaves this fresh response as
                        // the stored copy instead of adding a duplicate beside the old one.
                        dbDeleteAll(UserBean.class);
                        dbSave(user);
                    }
                }
            }
        });
    }

    private void userMoneyList() {
        // 配置适配器
        configAdapter();
        httpPost(PingRequest.userMoneyList(userBean.getId(), sessionId, "1"), true, new HttpCallback() {

            @Override
            public void callback(String json, boolean isSuccess) {
                // A null or "[]" response hides the list and shows the no-data text; any other
                // response replaces the adapter's rows with the parsed first page.
                if (json != null && !"[]".equals(json)) {
                    lv_purse.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    TypeToken<List<PurseBean>> type = new TypeToken<List<PurseBean>>() {
                    };
                    List<PurseBean> mydatas = httpFormatList(json, type);
                    adapter.setDatas(mydatas);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    lv_purse.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 配置适配器
     */
    public void configAdapter() {
        // Both pull directions start from the same page "1" request, and the adapter receives the
        // "pageNo" key with 1 and 10 as its paging settings.
        this.adapter.configPullDownParams(PingRequest.userMoneyList(userBean.getId(), sessionId, "1"), "pageNo", 1, 10);
        this.adapter.configPullUpParams(PingRequest.userMoneyList(userBean.getId(), sessionId, "1"));
        // Both listeners parse each page's JSON into PurseBean objects with the same TypeToken as
        // the first load.
        adapter.setOnPullDownListener(new RootAdapter.PullDownListener<PurseBean>() {

            @Override
            public List<PurseBean> update(String json) {
                TypeToken<List<PurseBean>> type = new TypeToken<List<PurseBean>>() {
                };
                return httpFormatList(json, type);
            }
        });
        adapter.setOnPullUpListener(new RootAdapter.PullUpListener<PurseBean>() {

            @Override
            public List<PurseBean> update(String json) {
                TypeToken<List<PurseBean>> type = new TypeToken<List<PurseBean>>() {
                };
                return httpFormatList(json, type);
            }
        });
    }

    private boolean validateInput() {
        // 输入框的验证
        if (!et_search.getText().toString().matches("^[0-9]+([.]{1}[0-9]{1,2})?$")) {
            showText("金额精确到小数点后2位");
            return false;
        }
        return true;
    }

    private void editImageInfo() {
        // A new dialog and amount field are built on each tap, and et_search is pointed at the new
        // field.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.image_info_cell, null);
        dialog.setView(layout);

        et_search = (EditText) layout.findViewById(R.id.searchC);
        et_search.setHint("请输入充值金额(0.01)");

        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (validateInput()) {
                    // The amount is sent exactly as typed, since validateInput has already limited
                    // it to two decimals.
                    httpPost(
                            PingRequest.payForUserRequest(userBean.getId(), sessionId, et_search.getText().toString()),
                            true, new HttpCallback() {

                                @Override
                                public void callback(String json, boolean isSuccess) {
                                    if (json != null && !"[]".equals(json)) {
                                        JSONObject obj = JSONHelper.formatSimpleObject(json);
                                        JSONObject dataObj = obj.optJSONObject("data");
                                        // The payment fields must sit under a "data" object;
                                        // without it the response is dropped and no payment
                                        // starts.
                                        if (dataObj == null) {
                                            return;
                                        }
                                        WXPay pay = httpFormat(dataObj.toString(), WXPay.class);
                                        if (pay != null) {
                                            sendPayReq(pay);
                                        }
                                    }
                                }
                            });
                }
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }

    /**
     * Copies the server-signed payment fields into a PayReq; packageValue is fixed here instead of
     * being read from the response.
     */
    private void sendPayReq(WXPay pay) {
        PayReq req = new PayReq();
        req.appId = pay.getAppid();
        req.partnerId = pay.getPartnerid();
        req.prepayId = pay.getPrepayid();
        req.nonceStr = pay.getNoncestr();
        req.timeStamp = pay.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = pay.getSign();
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // Registers the app id taken from the server response, so the request goes out under that
        // id rather than the one used in onCreate.
        msgApi.registerApp(req.appId);

        WXAPIFactory.createWXAPI(this, pay.getAppid()).sendReq(req);
    }
}
