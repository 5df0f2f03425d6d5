/*
 * Shows one cash ticket passed in through the intent extra "BEAN" and lets the user redeem or
 * delete it. onCreate fills the views from that bean and wires two image buttons. Each button
 * posts a request with the current user's id and the ticket id. On a non-empty reply it shows the
 * server message as a toast and closes the screen. Both requests read the bean held in
 * cashTicketBean, so it must be set before any click.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.CashTicketBean;
import cc.ralvifen.zlin.facilecity.bean.MessageBean;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Map;

import org.json.JSONObject;

import zlin.base.RootActivity;

public class CashDetailsActivity extends SectActivity {
    /**
     * Ticket received from the caller's intent in onCreate; both requests later read its id from
     * here.
     */
    CashTicketBean cashTicketBean;

    /**
     * Reports the screen to the analytics agent; paired with the onPause call so each visit is
     * measured from resume to pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void initialHeader(Button back, Button title, Button right, LinearLayout layout, TextView city, ImageView search, final int searchType) {
        super.initialHeader(back, title, right, layout, city, search, searchType);
        title.setText("现金券详情");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers app start with both push services before the layout is set.
        PushAgent.getInstance(this).onAppStart();
        PushManager.getInstance().initialize(this.getApplicationContext());
        // 选择module xml
        this.setContentView(R.layout.cash_ticket_details);


        // The caller must put a serializable CashTicketBean under "BEAN"; every view below and
        // both requests read from it.
        cashTicketBean = (CashTicketBean) getIntent().getSerializableExtra("BEAN");
        ImageView ivLogo = (ImageView) findViewById(R.id.cash_details_bg);
        imageLoad(ivLogo, cashTicketBean.getImage());
        TextView tvShopName = (TextView) findViewById(R.id.cash_details_shopName);
        tvShopName.setText(cashTicketBean.getShopName());
        TextView tvDueDate = (TextView) findViewById(R.id.cash_details_dueDate);
        tvDueDate.setText("截止日期：" + cashTicketBean.getDueDate());
        TextView tvIntroduce = (TextView) findViewById(R.id.cash_details_introduce);
        tvIntroduce.setText(cashTicketBean.getIntroduce());

        ImageView ivUse = (ImageView) findViewById(R.id.cash_details_use_ticket);
        ivUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoad_useTicket();
            }
        });

        // Any nonzero isUsed hides the redeem button, so only tickets with isUsed 0 can be
        // redeemed here; the delete button stays visible either way.
        if (cashTicketBean.getIsUsed() != 0) {
            ivUse.setVisibility(View.GONE);
        }

        ImageView ivDelete = (ImageView) findViewById(R.id.cash_details_delete_ticket);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoad_deleteTicket();
            }
        });
    }

    /**
     * All content comes from the intent bean in onCreate, so nothing is fetched here.
     */
    @Override
    public void onLoad() {

    }

    /**
     * Builds the redeem parameters from the logged-in user's id, this ticket's id and the relative
     * path, then posts them.
     */
    private void onLoad_useTicket() {
        String url = "cashticket/useTicket";
        Map<String, String> param = PingRequest.getUseTicket(getUser_2()
                .getUserBean().getId(), cashTicketBean.getId(), url);

        httpPost(param, true, new RootActivity.HttpCallback() {
            @Override
            public void callback(String value, boolean encrypt) {
                // A null reply or the literal "[]" counts as no answer: no toast is shown and the
                // screen stays open.
                if (value == null || "[]".equals(value)) {
                    return;
                }
                // The reply is reduced to one JSON object and mapped to MessageBean. Its msg is
                // shown whatever its code, and finish then closes this screen.
                JSONObject jsonObject = JSONHelper.formatSimpleObject(value);
                MessageBean messageBean = httpFormat(jsonObject.toString(),
                        MessageBean.class);
                Toast.makeText(This, messageBean.getMsg(), Toast.LENGTH_SHORT)
                        .show();
                finish();
            }
        });

    }

    /**
     * Same flow as onLoad_useTicket, but with the delete path and its own parameter builder; a
     * non-empty reply also closes the screen.
     */
    private void onLoad_deleteTicket() {
        String url = "cashticket/deleteTicket";
        Map<String, String> param = PingRequest.getDeleteTicket(getUser_2()
                .getUserBean().getId(), cashTicketBean.getId(), url);

        httpPost(param, true, new RootActivity.HttpCallback() {
            @Override
            public void callback(String value, boolean encrypt) {
                if (value == null || "[]".equals(value)) {
                    return;
                }
                JSONObject jsonObject = JSONHelper.formatSimpleObject(value);
                MessageBean messageBean = httpFormat(jsonObject.toString(),
                        MessageBean.class);
                Toast.makeText(This, messageBean.getMsg(), Toast.LENGTH_SHORT)
                        .show();
                finish();
            }
        });
    }
}
