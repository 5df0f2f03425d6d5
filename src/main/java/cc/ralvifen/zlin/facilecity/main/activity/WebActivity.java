/*
 * Hosts a WebView that opens the "webUrl" extra with JavaScript and DOM storage enabled. Non-web
 * schemes are sent to other apps, and after each page finishes a script hides site header elements
 * and fills phone-number inputs. onCreate binds the views, loads the user whose name is stored
 * under "userName" from Realm, builds that script with the user's phone number, then calls init to
 * configure the WebView and its clients. Back walks web history before leaving, and close finishes
 * at once. onDestroy detaches and destroys the WebView and closes the database wrapper.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.db.UserInfoDb;
import cc.ralvifen.zlin.facilecity.main.entry.UserInfo;

import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.utils.PreferenceUtil;
import com.yimi.ymhttp.utils.SCToastUtil;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView headerTitle;
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.close)
    TextView close;

    /**
     * Read from the "webUrl" extra in init, not in onCreate.
     */
    private String mUrl;
    /**
     * Besides being the initial header text, this decides whether page titles may later replace
     * the header.
     */
    private String webTitle;


    private UserInfoDb userInfoDb;
    private UserInfo userInfo;
    /**
     * Built once in onCreate and run after every page finish; the phone placeholder is replaced by
     * an empty string when no user record is found.
     */
    private String js = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_web);
        ButterKnife.bind(this);
        // The close button is made visible so the user can leave directly even when web history
        // exists.
        close.setVisibility(View.VISIBLE);
        userInfoDb = new UserInfoDb(Realm.getDefaultInstance());
        // getUserInfo may yield null, for example when no name is stored; the script construction
        // below handles that case.
        userInfo = userInfoDb.getUserInfo(PreferenceUtil.readStringValue(context, "userName"));

        //设置标题
        webTitle = getIntent().getStringExtra("webTitle");
        headerTitle.setText(webTitle);

        //隐藏页面头部和网页头部
        js = "try{document.getElementById('headerview').style.display='none'}catch(e){}try{document.getElementsByClassName('page-header')[0].style.display='none';}catch(e){}try{document.getElementsByClassName('J_Back')[0].style.display='none';}catch(e){}try{document.getElementsByClassName('navigation')[0].style.display='none';}catch(e){}try{document.getElementsByClassName('tc-header')[0].style.display='none';}catch(e){}var _phoneNum='_{phoneNum}';try{var curWwwPath=window.document.location.href;if(curWwwPath.indexOf('https://m.ly.com/passport/login.html')==0){document.getElementById('phoneNum').value=_phoneNum;document.getElementById('loginName').value=_phoneNum}}catch(e){}try{document.getElementById('phoneNum').value=_phoneNum;document.getElementById('loginName').value=_phoneNum}catch(e){}try{var curWwwPath=window.document.location.href;if(curWwwPath.indexOf('http://www.moviefan.com.cn/')==0){document.getElementsByClassName('biginput')[0].value=_phoneNum;document.getElementsByClassName('flex')[0].value=_phoneNum}}catch(e){}try{document.getElementById('tel').value=_phoneNum}catch(e){}".replace("_{phoneNum}", userInfo == null ? "" :userInfo.getPhoneNum());

        // Must run after webTitle and js are set, because the title and page-finished callbacks
        // read them.
        init();

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WebActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent and stripped of JavaScript and history before
        // destroy, so it no longer belongs to the view tree when it is torn down.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        // Assumes onCreate completed, since userInfoDb is created there and is not null-checked
        // here.
        userInfoDb.close();
        userInfoDb = null;
    }


    public void init() {
        mUrl = getIntent().getStringExtra("webUrl");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.loadUrl(mUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!(url.startsWith("http:") || url.startsWith("https:"))) {

                    if (url.startsWith("tmast://")) {
                        sendUrl(url);
                    } else if (url.contains("weixin://")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            new AlertDialog.Builder(context)
                                    .setMessage("未检测到微信客户端，请安装后重试。")
                                    .setPositiveButton("知道了", null).show();
                        }
                    } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        try {
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        } catch (Exception e) {
                            new AlertDialog.Builder(context)
                                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                                    .setPositiveButton("立即安装",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                                    context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                                }
                                            }).setNegativeButton("取消", null).show();
                        }
                    } else {
                        // Any other scheme is tried as a VIEW intent; on failure only "mqqwpa"
                        // links get a toast, and the rest fail silently after the stack trace.
                        try {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            view.getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (url.startsWith("alipay")) {
                                SCToastUtil.showToast(WebActivity.this, "请确认是否安装支付宝");
                            } else if (url.startsWith("mqqwpa")) {
                                SCToastUtil.showToast(WebActivity.this, "请确认是否安装QQ");
                            }
                        }
                    }
                } else {
                    // Matches ".apk" anywhere in the URL, query included, and hands it to sendUrl
                    // instead of loading it.
                    if(url.contains(".apk")){
                        sendUrl(url);
                    }else if(url.equals("https://m.ly.com/home/index.html")|| url.equals("https://m.ly.com")||url.equals("https://m.ly.com/")||url.startsWith("https://m.ly.com/?")||url.startsWith("https://m.ly.com/#")){
                        finish();
                    }else if(url.contains("wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")){
                        // The payment-check page is loaded with an explicit Referer header, which
                        // a plain loadUrl would not send.
                        Map<String,String> extraHeaders = new HashMap<String,String>();
                        extraHeaders.put("Referer", "https://pay.ly.com/");
                        view.loadUrl(url, extraHeaders);
                    }else{
                        view.loadUrl(url);
                    }
                }
                return true;
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load, so any page whose certificate fails is never
                // shown.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any reported load error stops the page, shows a network toast and closes the
                // whole screen.
                view.stopLoading();
                view.clearView();
                SCToastUtil.showToast(WebActivity.this, "页面加载失败,请检查您的网络连接 !");
                finish();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // evaluateJavascript exists from API 19; older devices run the same script through
                // a "javascript:" URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(js, null);
                } else {
                    webView.loadUrl("javascript:" + js);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Page titles replace the header unless the screen was opened with one of three
                // fixed titles, which are then kept.
                if (!title.isEmpty()) {
                    if (!TextUtils.equals(webTitle, "加盟合作") && !TextUtils.equals(webTitle, "联系客服") && !TextUtils.equals(webTitle, "城市头条")) {
                        headerTitle.setText(title);
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With web history, the back key only steps back a page and consumes the event; without
        // history it leaves through onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.back, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Mirrors the back key: step back in web history if possible, otherwise leave the
                // screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                }else{
                    onBackPressed();
                }
                break;
            case R.id.close:
                finish();
                break;
        }
    }

}
