// Replacement for com.yimi.ymhttp (the app's HTTP helper library): for retryWhen, resubscribes up
// to 3 times, 500 ms apart, after a connect failure, timeout or unknown host; other errors pass on.
package com.yimi.ymhttp.exception;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class RetryWhenNetworkException implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private static final int COUNT = 3;
    private static final long DELAY_MS = 500;

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        final int[] tries = {0};
        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable e) {
                boolean network = e instanceof ConnectException || e instanceof SocketTimeoutException
                        || e instanceof UnknownHostException;
                if (network && ++tries[0] <= COUNT) {
                    return Observable.timer(DELAY_MS, TimeUnit.MILLISECONDS);
                }
                return Observable.error(e);
            }
        });
    }
}
