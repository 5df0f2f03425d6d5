/*
 * Shows an order's price with a two-entry payment-method list, then starts payment for the order
 * id passed in the intent. Pressing pay reads the adapter's selected index: 0 checks the installed
 * WeChat API level and asks the server for a WeChat order, and 1 asks the server for Alipay order
 * info. Each server reply reaches a listener that hands the signed data to that SDK. Alipay's
 * blocking pay call runs on a worker thread, and its result string is posted back to mHandler on
 * the main thread for a toast. tranOrderId, set in onCreate, is the only state the two request
 * paths share.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.adapter.OrderPayAdapter;
import cc.ralvifen.zlin.facilecity.main.entry.AliPay;
import cc.ralvifen.zlin.facilecity.main.entry.PayResult;
import cc.ralvifen.zlin.facilecity.main.entry.PayWay;
import cc.ralvifen.zlin.facilecity.main.entry.WXPay;
import cc.ralvifen.zlin.facilecity.main.entry.api.AlipayFastPayTranApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.WxpayAppPayTranApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.MyDecoration;
import com.yimi.ymhttp.utils.SCToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderPayActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.order_price)
    TextView orderPrice;
    @Bind(R.id.pay_way_list)
    RecyclerView payWayList;
    /**
     * Order matters: positions 0 and 1 are the values onViewClicked switches on, so reordering the
     * adds in onCreate changes which payment starts.
     */
    private List<PayWay> payWays = new ArrayList<>();

    private OrderPayAdapter adapter;
    /**
     * Replaced in onCreate by the "tranOrderId" intent extra, which getStringExtra returns as null
     * when absent, and sent unchanged with both payment requests.
     */
    private String tranOrderId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_pay);
        // Must follow setContentView because the binder looks views up in the inflated layout; the
        // bound fields are null until it runs.
        ButterKnife.bind(this);
        tranOrderId = getIntent().getStringExtra("tranOrderId");
        orderPrice.setText(getIntent().getStringExtra("price"));
        payWays.add(new PayWay(R.drawable.wx_pay_ico, "微信支付"));
        payWays.add(new PayWay(R.drawable.ali_pay_ico, "支付宝支付"));
        adapter = new OrderPayAdapter(payWays);
        payWayList.setLayoutManager(new LinearLayoutManager(this));
        payWayList.addItemDecoration(new MyDecoration(this, 0,
                1, getResources().getColor(R.color.black_f2)));
        payWayList.setAdapter(adapter);
        // A tapped row's position is stored in the adapter as the selection the pay button reads
        // later; the listener's own adapter parameter shadows the field, so the field is reached
        // through OrderPayActivity.this.
        payWayList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderPayActivity.this.adapter.setIndexSelected(position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause calls under the same page name so each visible period is tracked
        // as one page view.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("OrderPayActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("OrderPayActivity");
    }

    @OnClick({R.id.back, R.id.pay_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pay_btn:
                // A selected index other than 0 or 1 matches no case, so pressing pay then does
                // nothing.
                switch (adapter.getIndexSelected()) {
                    case 0:
                        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
                        // minimum WeChat SDK level that supports payment
                        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                        // Below the required level the user only gets an upgrade toast and no
                        // server request is made.
                        if (isPaySupported) {
                            WxpayAppPayTranApi();
                        } else {
                            SCToastUtil.showToast(context, "对不起，您的微信版本低于5.0，无法支持微信支付，请您尽快升级！");
                        }
                        break;
                    case 1:
                        AlipayFastPayTranApi();
                        break;
                }
                break;
        }
    }

    /**
     * Sends this order's id through HttpManager; onNext runs only when the call yields a WXPay,
     * which goes straight to sendPayReq.
     */
    private void WxpayAppPayTranApi() {
        WxpayAppPayTranApi api = new WxpayAppPayTranApi(new HttpOnNextListener<WXPay>() {
            @Override
            public void onNext(WXPay wxPay) {
                sendPayReq(wxPay);
            }
        }, this);
        api.setTranOrderId(tranOrderId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Copies the server-signed fields into a PayReq and hands it to the WeChat app through an API
     * created with the app id from the reply; no result comes back to this method.
     */
    private void sendPayReq(WXPay wxPay) {
        PayReq req = new PayReq();
        req.appId = wxPay.getAppid();
        req.partnerId = wxPay.getPartnerid();
        req.prepayId = wxPay.getPrepayid();
        req.nonceStr = wxPay.getNoncestr();
        req.timeStamp = wxPay.getTimestamp();
        // Constant package value, not taken from the server reply.
        req.packageValue = "Sign=WXpay";
        req.sign = wxPay.getSign();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, wxPay.getAppid());
        wxapi.sendReq(req);
    }

    /**
     * Same request flow as the WeChat path, but the reply carries one payInfo string that is
     * passed to aliPay.
     */
    private void AlipayFastPayTranApi() {
        AlipayFastPayTranApi api = new AlipayFastPayTranApi(new HttpOnNextListener<AliPay>() {
            @Override
            public void onNext(AliPay aliPay) {
                aliPay(aliPay.getPayInfo());
            }
        }, this);
        api.setTranOrderId(tranOrderId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * PayTask.pay blocks until the Alipay flow finishes, so it runs on a new thread, and its
     * result string reaches the UI only through mHandler with what = 1.
     */
    private void aliPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayActivity.this);
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created in a field initializer while the activity is built on the main thread, so the
     * no-argument Handler uses the main looper and may show toasts.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only the parsed status is compared: "9000" toasts success, "8000" toasts
                    // that the result is being confirmed, and anything else, including a null
                    // status, toasts failure.
                    String resultInfo = new PayResult((String) msg.obj).getResultStatus();
                    if (TextUtils.equals(resultInfo, "9000")) {
                        SCToastUtil.showToast(context, "支付成功");
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        SCToastUtil.showToast(context, "支付结果确认中");
                    } else {
                        SCToastUtil.showToast(context, "支付失败");
                    }
                    break;
            }
        }
    };
}
