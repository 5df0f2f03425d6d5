/*
 * Shows discount coupon images in a horizontal paging list, loads them from the server ten at a
 * time, and blurs the centered card's image into the background. onCreateView inflates once and
 * requests the first page, and the first successful response runs initView. That wires the pager,
 * a scroll listener that rescales side cards and asks for the next page at the last item, and a
 * layout listener for the first screen. When scrolling stops, notifyBackgroundChange waits 500 ms,
 * downloads the centered card's image on a worker thread, and the handler applies it only if it
 * still matches the latest position. The flags loading and canUpload and the counter pageNo keep
 * one request in flight and stop paging after error code -1.
 */
package cc.ralvifen.zlin.facilecity.main.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.adapter.DiscountSImageAdapter;
import cc.ralvifen.zlin.facilecity.main.entry.Discount;
import cc.ralvifen.zlin.facilecity.main.entry.api.DiscountShowApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;
import cc.ralvifen.zlin.facilecity.main.views.blurredview.BlurredView;
import cc.ralvifen.zlin.facilecity.main.views.looprecyclerview.LoopRecyclerViewPager;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.exception.HttpTimeException;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class CardFrag extends Fragment {

    /**
     * One shared instance: newInstance returns the same fragment until it is destroyed with its
     * activity, so its list, page number and views outlive a single tab switch.
     */
    private static CardFrag fragment;

    /**
     * Kept so later onCreateView calls return the same inflated, already bound tree instead of
     * inflating again.
     */
    private View rootView;

    /**
     * Needs the host to be an RxAppCompatActivity, since onCreate casts to it; also the context
     * for the adapter and requests.
     */
    private RxAppCompatActivity activity;

    @Bind(R.id.viewpager)
    LoopRecyclerViewPager mRecyclerViewPager;

    @Bind(R.id.blur_view)
    BlurredView blurView;

    private DiscountSImageAdapter adapter;

    /**
     * Holds every page received, in arrival order; pager positions index into it and the adapter
     * is handed this same list after each page.
     */
    private List<Discount> discountList = new ArrayList<>();

    /**
     * Cleared for good by a failure with code -1, which stops further page requests from
     * scrolling.
     */
    private boolean canUpload = true;
    /**
     * True while a request is pending; the scroll listener checks it so page requests never
     * overlap.
     */
    private boolean loading = false;
    /**
     * Makes initView run only on the first successful response, so listeners are added once.
     */
    private boolean first = true;

    /**
     * Page to request; raised before each paging request and stepped back on failure, never below
     * 1.
     */
    private int pageNo = 1;
    public static CardFrag newInstance() {
        if (fragment == null) {
            fragment = new CardFrag();
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here because onCreateView needs it before any request is built.
        activity = (RxAppCompatActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and binds; the adapter check keeps the first page from
        // being requested twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_card, container, false);
            ButterKnife.bind(this, rootView);
            if (adapter == null) {
                adapter = new DiscountSImageAdapter(activity);
                DiscountShowApi();
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CardFrag"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CardFrag");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the next newInstance build a fresh fragment rather than return one tied to a
        // destroyed activity.
        fragment = null;
    }

    /**
     * 抵用券列表
     */
    private void DiscountShowApi() {
        // On success the page is appended and the whole list re-set on the adapter; on failure the
        // page number is rolled back so the same page is asked for again.
        DiscountShowApi discountShowApi = new DiscountShowApi(new HttpOnNextListener<List<Discount>>() {
            @Override
            public void onNext(List<Discount> data) {
                loading = false;
                discountList.addAll(data);
                if (first) {
                    initView();
                }
                adapter.setListData(discountList);
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                // Undoes the increment made in onScrolled: a failed request for page 3 leaves
                // pageNo at 2, so the next scroll to the end asks for page 3 again.
                if (pageNo > 1) {
                    --pageNo;
                }
                if (e instanceof HttpTimeException) {
                    int errorCode = ((HttpTimeException) e).getCode();
                    // Code -1 stops paging; any other error leaves canUpload set, so scrolling
                    // retries.
                    if (errorCode == -1) {
                        canUpload = false;
                    }
                }
            }
        }, activity);
        discountShowApi.setPageNo(pageNo);
        discountShowApi.setRow(10);
        // Set before dispatch so a scroll callback can't start a second request while this one is
        // pending.
        loading = true;
        HttpManager.getInstance().doHttpDeal(discountShowApi);
    }

    private void initView(){
        first=false;
        mRecyclerViewPager.setTriggerOffset(0.3f);
        mRecyclerViewPager.setFlingFactor(0.25f);
        mRecyclerViewPager.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        // The adapter reaches the pager only here, after the first data has arrived.
        mRecyclerViewPager.setAdapter(adapter);
        mRecyclerViewPager.setHasFixedSize(true);

        mRecyclerViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Refreshing only when scrolling stops means a fling across several cards
                // schedules one background change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    notifyBackgroundChange();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                final int count = mRecyclerViewPager.getChildCount();
                // The first child's width is used for every card, so all cards are treated as
                // equal width.
                final int width = mRecyclerViewPager.getChildAt(0).getWidth();
                // padding is the left edge of a centered card. With a 1000 px pager and 800 px
                // cards it is 100: a card at left 100 keeps scale 1, at left -300 it gets 1 -
                // 400/800*0.1 = 0.95, and at -700 or further it stays at 0.9.
                final int padding = (mRecyclerViewPager.getWidth() - width) / 2; //两边的view离中间的view差一半
                for (int j = 0; j < count; j++) {
                    final View v = recyclerView.getChildAt(j);
                    if (v.getLeft() <= padding) {
                        if (v.getLeft() >= padding - v.getWidth()) {
                            v.setScaleY(1 - (padding - v.getLeft()) * 1.0f / v.getWidth() * 0.1f);
                            v.setScaleX(1 - (padding - v.getLeft()) * 1.0f / v.getWidth() * 0.1f);
                        } else {
                            v.setScaleY(0.9f);
                            v.setScaleX(0.9f);
                        }
                    } else {
                        // Right of center the scale falls from 1 to 0.9 as the left edge moves
                        // from padding to width - padding. With the numbers above, left 500 gives
                        // 0.9 + 400/800*0.1 = 0.95, and left 900 gives 0.9.
                        if (v.getLeft() <= recyclerView.getWidth() - padding) {
                            v.setScaleY(0.9f + (recyclerView.getWidth() - padding - v.getLeft()) * 1.0f / v.getWidth() * 0.1f);
                            v.setScaleX(0.9f + (recyclerView.getWidth() - padding - v.getLeft()) * 1.0f / v.getWidth() * 0.1f);
                        } else {
                            v.setScaleY(0.9f);
                            v.setScaleX(0.9f);
                        }
                    }
                }

                if (canUpload && !loading) {
                    // Reaching the last loaded item requests the next page; this runs on every
                    // scroll callback, but only one request is in flight at a time.
                    if (mRecyclerViewPager.getActualCurrentPosition() == discountList.size() - 1) {
                        ++pageNo;
                        DiscountShowApi();
                    }
                }

            }
        });
        
        // onScrolled does not run until the user scrolls, so each layout pass shrinks the cards
        // beside the current one here.
        mRecyclerViewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //这里修改第一屏左右两个view的大小
                if (mRecyclerViewPager.getChildCount() < 3) {
                    if (mRecyclerViewPager.getChildAt(1) != null) {
                        // At position 0 the current card is child 0 and its neighbor is child 1;
                        // otherwise child 0 is taken as the neighbor.
                        if (mRecyclerViewPager.getCurrentPosition() == 0) {
                            View v1 = mRecyclerViewPager.getChildAt(1);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        } else {
                            View v1 = mRecyclerViewPager.getChildAt(0);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        }
                    }
                } else {
                    // With three or more children, child 1 is treated as the centered card, and
                    // children 0 and 2 are set to 0.9.
                    if (mRecyclerViewPager.getChildAt(0) != null) {
                        View v1 = mRecyclerViewPager.getChildAt(0);
                        v1.setScaleY(0.9f);
                        v1.setScaleX(0.9f);
                    }
                    if (mRecyclerViewPager.getChildAt(2) != null) {
                        View v1 = mRecyclerViewPager.getChildAt(2);
                        v1.setScaleY(0.9f);
                        v1.setScaleX(0.9f);
                    }
                }
            }
        });
        // Schedules the background for the card shown first, since no scroll has stopped yet.
        notifyBackgroundChange();

    }

    private Bitmap bitmap;
    /**
     * -1 matches no position, so the first run always downloads.
     */
    private int mLastPos = -1;
    /**
     * Kept so a later scroll stop can cancel a task that has not run yet.
     */
    private Runnable mBlurRunnable;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops stale results: a slow download for card 2 cannot replace the background after
            // the user has moved on to card 5.
            if (msg.arg1 != mLastPos) {
                return;
            }
            bitmap = (Bitmap) msg.obj;
            blurView.setBlurredImg(bitmap);

        }
    };

    private void notifyBackgroundChange(){

        // Only the last scroll stop within 500 ms takes effect, since each call cancels the
        // earlier pending task.
        blurView.removeCallbacks(mBlurRunnable);
        mBlurRunnable =new Runnable() {
            @Override
            public void run() {
                // Nothing to do when the pager settled back on the card already shown.
                if (mLastPos == mRecyclerViewPager.getActualCurrentPosition()){
                    return;
                }
                mLastPos = mRecyclerViewPager.getActualCurrentPosition();
                // The final copy travels with the message as arg1, so the handler can compare it
                // with mLastPos.
                final int pos = mLastPos;
                final String url = discountList.get(pos).getImage();
                new Thread() {

                    @Override
                    public void run() {
                        // Downloads on a worker thread because network access is not allowed on
                        // the main thread; the bitmap is passed to the handler in the message.
                        Bitmap result = returnBitmap(url);
                        handler.obtainMessage(0, pos, 0, result).sendToTarget();
                    }
                }.start();


            }
        };
        blurView.postDelayed(mBlurRunnable ,500);
    }

    // 下载当前卡片的图片，用作模糊背景
    private Bitmap returnBitmap(String url) {
        URL imageUrl = null;
        Bitmap bitmap = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            imageUrl = new URL(url);
            conn = (HttpURLConnection) imageUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) conn.disconnect();
        }
        return bitmap;
    }
}
