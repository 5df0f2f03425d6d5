/*
 * Base for a single HTTP request: a subclass supplies the request Observable from HttpService. As
 * an Rx Func1, this class turns each BaseResultEntity response into its data or into an exception.
 * It also carries the per-request progress dialog options, the activity used for lifecycle binding
 * and the callback listener.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

import android.content.Intent;
import android.util.Log;

import cc.ralvifen.zlin.facilecity.main.activity.LoginActivity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.entry.BaseResultEntity;
import com.yimi.ymhttp.exception.HttpTimeException;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;
import rx.functions.Func1;

public abstract class BaseEntity<T> implements Func1<BaseResultEntity<T>, T> {

    // rx生命周期管理
    private RxAppCompatActivity rxAppCompatActivity;
    // 是否显示进度条
    private boolean showProgress;
    // 是否能被取消
    private boolean cancel;
    // 回调
    private HttpOnNextListener listener;
    // 进度条说明
    private String dialogTitle;

    public BaseEntity(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        this.setListener(listener);
        this.setRxAppCompatActivity(rxAppCompatActivity);
        this.setShowProgress(true);
        this.setCancel(true);
        // Defaults are progress shown, cancellable and a loading title; callers change them
        // through the setters after construction.
        this.setDialogTitle("正在加载中....");
    }

    public void setRxAppCompatActivity(RxAppCompatActivity rxAppCompatActivity) {
        this.rxAppCompatActivity = rxAppCompatActivity;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }


    public HttpOnNextListener getListener() {
        return listener;
    }

    public void setListener(HttpOnNextListener listener) {
        this.listener = listener;
    }

    public RxAppCompatActivity getRxAppCompatActivity() {
        return rxAppCompatActivity;
    }


    public abstract Observable getObservable(HttpService service);


    /**
     * 用来统一处理Http的resultCode,并将HttpResult的Data部分剥离出来返回给subscriber
     *
     * @param httpResult 接口返回结果
     * @return Observer真正去订阅的实体
     */
    @Override
    public T call(BaseResultEntity<T> httpResult) {
        // Logging is wrapped so that a failing toString on the response cannot stop the mapping.
        try{
            Log.i("httpManager", httpResult.toString());
        }catch (Exception ex){}

        // Code 2 opens LoginActivity with request code 2 and then fails the stream; without an
        // activity it only fails.
        if (httpResult.getCode() == 2) {
            if(rxAppCompatActivity != null){
                Intent intent = new Intent(rxAppCompatActivity, LoginActivity.class);
                rxAppCompatActivity.startActivityForResult(intent, 2);
            }
            throw new HttpTimeException(httpResult.getCode());
        }else if(httpResult.getCode() == 8){
            //手机号未绑定
            if(rxAppCompatActivity != null){
                // The "BindPhone" broadcast goes out before the throw, so receivers react even
                // though this request fails.
                rxAppCompatActivity.sendBroadcast(new Intent("BindPhone"));
            }
            throw new HttpTimeException(httpResult.getCode());
        }else if (httpResult.getCode() == 0) {
            // Code 0 fails with the server message instead of the code.
            throw new HttpTimeException(httpResult.getMsg());
        } else if (httpResult.getCode() != 1) {
            // Any code other than 0, 1, 2 and 8 fails with the code, so code 5 throws
            // HttpTimeException(5); only code 1 reaches getData.
            throw new HttpTimeException(httpResult.getCode());
        }
        return httpResult.getData();
    }
}
