/*
 * Runs the app's backend requests through one shared Retrofit client. getInstance builds the
 * single instance on first use. The constructor wires OkHttp, which stamps the saved session id on
 * every request, into Retrofit with Gson and RxJava adapters. doHttpDeal takes a BaseEntity, lets
 * it pick an HttpService call, adds retry and lifecycle binding, runs it off the main thread, and
 * delivers the entity's mapped result to a ProgressSubscriber.
 */
package cc.ralvifen.zlin.facilecity.main.http;

import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;
import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;

import com.yimi.ymhttp.exception.RetryWhenNetworkException;
import com.yimi.ymhttp.subscribers.ProgressSubscriber;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpBBSManager {

    /**
     * Every relative path in HttpService resolves against this. Retrofit needs the trailing slash
     * for that, so keep it. The system property facilecity.baseUrl points it elsewhere (e.g. the
     * stand-in server at http://127.0.0.1:8089/).
     */
    public static final String BASE_URL = System.getProperty("facilecity.baseUrl", "https://backend.example/");
    //超时时长
    private static final int DEFAULT_TIMEOUT = 6;

    private HttpService httpService;

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile HttpBBSManager INSTANCE;

    //获取单例
    public static HttpBBSManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpBBSManager.class) {
                // A second check under the lock stops two threads that both passed the first check
                // from each building an instance.
                if (INSTANCE == null) {
                    INSTANCE = new HttpBBSManager();
                }
            }
        }
        return INSTANCE;
    }

    //构造方法私有
    private HttpBBSManager() {
        //手动创建一个OkHttpClient并设置超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set; read and write keep OkHttp defaults. The interceptor
        // reads sessionId on each request, so a login after construction still applies, and null
        // becomes "" because OkHttp rejects null header values.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // The backend knows the user by the session that login saved (BaseActivity.sessionId).
        builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .header("sessionId", BaseActivity.sessionId == null ? "" : BaseActivity.sessionId).build()));

        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
        httpService = retrofit.create(HttpService.class);
    }

    //执行请求并回调结果
    public void doHttpDeal(BaseEntity baseEntity) {
		/*
		 *封装了一个ProgressSubscriber,在Subscriber基础上添加了一个弹出/取消加载进度框的逻辑。
		 *参数1,回调接口，参数2,Activity/Fragment的上下文，参数3,是否需要显示加载进度框，参数4,是否可取消，参数5,进度框标题
		 */
        ProgressSubscriber subscriber = new ProgressSubscriber(baseEntity.getListener(),
                baseEntity.getRxAppCompatActivity(), baseEntity.isShowProgress(), baseEntity.isCancel(), baseEntity.getDialogTitle());


        // getObservable chooses the HttpService call; Retrofit observables are cold, so each retry
        // resubscribes and re-sends the request.
        Observable ob = baseEntity.getObservable(httpService)
                .retryWhen(new RetryWhenNetworkException());

        //生命周期管理
        if (baseEntity.getRxAppCompatActivity() != null) {
            // Without an activity there is no lifecycle binding, and the request runs to
            // completion.
            ob = ob.compose(baseEntity.getRxAppCompatActivity().bindToLifecycle());
        }

        // observeOn comes before map, so baseEntity's preprocessing and the subscriber both run on
        // the main thread, while the network call and retries run on io.
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                //回到主线程去处理请求到的数据
                .observeOn(AndroidSchedulers.mainThread())
                //数据预处理
                .map(baseEntity)
                //数据回调
                .subscribe(subscriber);
    }

}
