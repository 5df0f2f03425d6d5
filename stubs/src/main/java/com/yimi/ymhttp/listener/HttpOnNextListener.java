// Replacement for com.yimi.ymhttp (the app's HTTP helper library): the callback of one request;
// ProgressSubscriber hands it the unwrapped data or the error.
package com.yimi.ymhttp.listener;

public abstract class HttpOnNextListener<T> {

    public abstract void onNext(T t);

    /** Does nothing unless a caller overrides it; ProgressSubscriber has already shown the failure. */
    public void onError(Throwable e) {
    }
}
