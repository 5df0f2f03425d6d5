/*
 * Gift redemption form for one point-exchange product, passed in the BEAN extra. The exchange
 * button checks the phone field and, for products of type "2", the contact and address fields too.
 * It then posts the redemption with the product id, the form values and the logged-in user's
 * session and id, and shows the server's reply message as a toast.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.MessageBean;
import cc.ralvifen.zlin.facilecity.bean.ScoreProductBean;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.json.JSONObject;

import zlin.base.RootActivity;

public class MineScoreExchangeDetailActivity extends SectActivity {
    /**
     * Product being redeemed, read from the intent in init(). The click handler dereferences it,
     * so the launching intent must carry a ScoreProductBean under "BEAN".
     */
    private ScoreProductBean bean;

    private EditText edt_phone;
    private EditText edt_linkMan;
    private EditText edt_address;
    private Button  btn_exchange;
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
        setContentView(R.layout.details_score_exchange);
        edt_phone = (EditText) this.findViewById(R.id.edt_phone);
        edt_linkMan  = (EditText) this.findViewById(R.id.edt_linkMan);
        edt_address   = (EditText) this.findViewById(R.id.edt_address);
        btn_exchange  = (Button)   this.findViewById(R.id.btn_exchange);
        this.btn_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contact and address stay null unless the product type is "2", so other products
                // are sent with the phone only.
                String phone   = null;
                String linkMan = null;
                String addr    = null;
                // Only an exactly empty field is rejected; the text is sent as typed, without
                // trimming.
                if("".equals(edt_phone.getText().toString())){
                    showText("请填写手机号");
                }else{
                    phone = edt_phone.getText().toString();
                    // Fields are checked in order and each failure returns at once, so at most one
                    // prompt appears per click.
                    if("2".equals(bean.getProductType())) {           // 类型为2时需要填写联系人和地址
                        if ("".equals(edt_linkMan.getText().toString())) {
                            showText("请填写联系人");
                            return;
                        }
                        linkMan = edt_linkMan.getText().toString();
                        if ("".equals(edt_address.getText().toString())) {
                            showText("请填写收件地址");
                            return;
                        }
                        addr = edt_address.getText().toString();
                    }
                    // The session id and user id are read from the current user at click time.
                    httpPost(PingRequest.getSnatchProduct(bean.getId() , phone , linkMan , addr , getUser_2().getUserBean().getSessionId() ,getUser_2().getUserBean().getId()),
                            true, new RootActivity.HttpCallback() {
                        @Override
                            public void callback(String data, boolean isHttpSuccess) {
                            // A null body or "[]" gives no feedback; anything else is turned into
                            // a JSONObject by formatSimpleObject and then into a MessageBean,
                            // whose msg is toasted.
                            if(data !=null && !"[]".equals(data)){
                                JSONObject object = JSONHelper.formatSimpleObject(data);
                                MessageBean arrival = httpFormat(object.toString(),
                                        MessageBean.class);
                               Toast.makeText(This, arrival.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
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
        bn_activity_header_title.setText("兑换礼品");
    }

    @Override
    public void init() {
        super.init();
        bean = (ScoreProductBean)this.getIntent().getSerializableExtra("BEAN");
    }

    @Override
    public void onLoad() {

    }
}
