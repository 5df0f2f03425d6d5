// Replacement for com.yimi.ymhttp (the app's HTTP helper library): the subscriber of one request;
// shows a ProgressDialog while it runs (cancelling it unsubscribes), hands results to the listener.
package com.yimi.ymhttp.subscribers;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.exception.HttpTimeException;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.SCToastUtil;

import java.io.IOException;

import rx.Subscriber;

public class ProgressSubscriber<T> extends Subscriber<T> {
    private final HttpOnNextListener<T> listener;
    private final RxAppCompatActivity activity;
    private ProgressDialog dialog;

    /**
     * With showProgress and an activity a dialog titled {@code title} shows from subscription to the
     * end; {@code cancel} lets the user dismiss it, which unsubscribes the request.
     */
    public ProgressSubscriber(HttpOnNextListener<T> listener, RxAppCompatActivity activity,
                              boolean showProgress, boolean cancel, String title) {
        this.listener = listener;
        this.activity = activity;
        if (showProgress && activity != null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage(title);
            dialog.setCancelable(cancel);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (!isUnsubscribed()) {
                        unsubscribe();
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        if (dialog != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && !isUnsubscribed()) {
                        dialog.show();
                    }
                }
            });
        }
    }

    @Override
    public void onNext(T t) {
        listener.onNext(t);
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    /** Shows the server's message (code 0) or a network failure as a toast, then tells the listener. */
    @Override
    public void onError(Throwable e) {
        dismiss();
        if (activity != null) {
            if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == 0 && e.getMessage() != null) {
                SCToastUtil.showToast(activity, e.getMessage());
            } else if (e instanceof IOException) {
                SCToastUtil.showToast(activity, "网络连接失败，请检查网络");
            }
        }
        listener.onError(e);
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
