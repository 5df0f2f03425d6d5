/*
 * Runs the city flash-sale screen against the server clock. The server time is fetched first, then
 * the sale groups for that date, and only then the goods of one chosen group, each request started
 * from the previous one's success callback. Each group is marked ended (-1), running (0) or
 * upcoming (1) against server time, and that mark picks the two label texts and decides whether a
 * countdown runs. Tapping a group in the horizontal time list resets paging, reloads goods and
 * restarts the countdown, while the goods list pages forward through pageNo on load-more.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.adapter.SeckillProAdapter;
import cc.ralvifen.zlin.facilecity.main.adapter.SeckillTimeAdapter;
import cc.ralvifen.zlin.facilecity.main.entry.Seckill;
import cc.ralvifen.zlin.facilecity.main.entry.SeckillGroup;
import cc.ralvifen.zlin.facilecity.main.entry.SystemTime;
import cc.ralvifen.zlin.facilecity.main.entry.api.SeckillGoodsListApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.SeckillGroupListApi;
import cc.ralvifen.zlin.facilecity.main.entry.api.ServerTimeApi;
import cc.ralvifen.zlin.facilecity.main.http.HttpManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.exception.HttpTimeException;
import com.yimi.ymhttp.listener.HttpOnNextListener;
import com.yimi.ymhttp.utils.DateUtil;
import com.yimi.ymhttp.utils.MyDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市秒杀
 */
public class CitySeckillActivity extends BaseActivity {

    @Bind(R.id.title) TextView title;
    @Bind(R.id.time_hh) TextView timeHh;
    @Bind(R.id.time_mm) TextView timeMm;
    @Bind(R.id.time_ss) TextView timeSs;
    @Bind(R.id.tag_text_one) TextView tagTextOne;
    @Bind(R.id.tag_text_two) TextView tagTextTwo;
    @Bind(R.id.time_list) RecyclerView timeList;
    @Bind(R.id.seckill_list) RecyclerView seckillList;

    /**
     * Replaced by the server's list in SeckillGroupListApi. The time adapter starts empty and
     * receives this list once, so a tapped position in it also indexes this list.
     */
    private List<SeckillGroup> seckillGroups = new ArrayList<>();
    private SeckillTimeAdapter seckillTimeAdapter;
    private SeckillProAdapter adapter;
    /**
     * Position of the selected group, shared by seckillGroups and the time list.
     */
    private int groupIndex = 0;
    /**
     * This is the 1-based page of goods for the selected group. Load-more raises it before the
     * request, and a failed request lowers it again.
     */
    private int pageNo = 1;
    /**
     * Only one timer is kept. updateTime cancels it before setTime replaces it, so an old group's
     * timer stops writing the digits.
     */
    private CountDownTimer countDownTimer;
    private SystemTime systemTime;
    /**
     * The group whose goods and countdown are shown. SeckillGoodsListApi and setTime both read it,
     * so it must be set before either runs.
     */
    private SeckillGroup seckillGroup;

    /**
     * Label texts are keyed by a group's timeType: -1 for ended, 0 for running, 1 for upcoming.
     */
    private Map<Integer, String> tagOne = new HashMap<>();
    private Map<Integer, String> tagTwo = new HashMap<>();

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_city_seckill);
        ButterKnife.bind(this);
        title.setText("城市秒杀");

        tagOne.put(-1, "活动已结束");
        tagOne.put(0, "抢购中，先下单先得");
        tagOne.put(1, "活动即将开始");

        tagTwo.put(-1, "已结束");
        tagTwo.put(0, "距离结束");
        tagTwo.put(1, "距离开始");


        seckillTimeAdapter = new SeckillTimeAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CitySeckillActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        timeList.setLayoutManager(linearLayoutManager);
        timeList.setAdapter(seckillTimeAdapter);
        // Tapping a group switches the selection, restarts goods from page 1 and replaces the
        // countdown. The cancel in updateTime relies on setTime having run, which it has once the
        // list holds items to tap.
        timeList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                groupIndex = position;
                seckillTimeAdapter.setSelectIndex(groupIndex);
                seckillGroup = seckillGroups.get(groupIndex);
                updateSeckillGoods();
                updateTime();
            }
        });

        // Starts the time, groups and goods request chain that fills both lists.
        ServerTimeApi();

        adapter = new SeckillProAdapter(new ArrayList<>());
        seckillList.setLayoutManager(new LinearLayoutManager(CitySeckillActivity.this));
        seckillList.setAdapter(adapter);
        seckillList.addItemDecoration(new MyDecoration(context,0,2,getResources().getColor(R.color.black_f2)));

        // Uses a page size of 10. When the adapter asks for more, the next page is requested for
        // the current group.
        adapter.openLoadMore(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                pageNo++;
                SeckillGoodsListApi();
            }
        });
    }

    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CitySeckillActivity");
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("CitySeckillActivity");
    }

    @Override public void onDestroy() {
        // Cancelled before super so that no further tick writes to the text views once the screen
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.back) public void onViewClicked() {
        finish();
    }

    /**
     * 获取服务器当前时间
     */
    private void ServerTimeApi() {
        ServerTimeApi serverTimeApi = new ServerTimeApi(new HttpOnNextListener<SystemTime>() {
            @Override
            public void onNext(SystemTime tempSystemTime) {
                // Server time, not the device clock, is the reference for classifying groups and
                // sizing the countdown, so groups are requested only once it is known.
                systemTime = tempSystemTime;
                SeckillGroupListApi();
            }
        }, CitySeckillActivity.this);
        HttpManager.getInstance().doHttpDeal(serverTimeApi);
    }
    /**
     * 获取秒杀组信息列表
     */
    private void SeckillGroupListApi() {
        SeckillGroupListApi seckillGroupListApi = new SeckillGroupListApi(new HttpOnNextListener<List<SeckillGroup>>() {
            @Override public void onNext(List<SeckillGroup> tempList) {
                seckillGroups = tempList;

                for (int i = 0; i < tempList.size(); i++) {
                    // The timestamp is multiplied by 1000L in long arithmetic. A compareTime
                    // result below 0 marks the group ended, below 7,200,000 running, and anything
                    // else upcoming; for example, 3,600,000 gives 0. When several groups fall in
                    // the running band, the last one sets groupIndex and seckillGroup.
                    if (DateUtil.compareTime(tempList.get(i).getStartTime(),systemTime.getTimestamp() * 1000L) < 0) {
                        tempList.get(i).setTimeType(-1);
                    } else if (DateUtil.compareTime(tempList.get(i).getStartTime(), systemTime.getTimestamp() * 1000L) < 7200 * 1000) {
                        tempList.get(i).setTimeType(0);
                        groupIndex = i;
                        seckillGroup = tempList.get(i);
                    } else {
                        tempList.get(i).setTimeType(1);
                    }
                }

                // With no running group, the selection falls back to the group at groupIndex,
                // which is still 0 on the first load.
                if (seckillGroup == null && tempList.size() > 0) {
                    seckillGroup = tempList.get(groupIndex);
                }

                // The adapter gets the data before the selection is set and scrolled to. The
                // countdown and the first page of goods then follow for the chosen group.
                seckillTimeAdapter.addData(tempList);
                seckillTimeAdapter.setSelectIndex(groupIndex);
                timeList.smoothScrollToPosition(groupIndex);
                setTime();
                SeckillGoodsListApi();
            }
        }, CitySeckillActivity.this);
        // The group list is requested for the first ten characters of the server's formatted time.
        seckillGroupListApi.setStartDate(systemTime.getFormatTime().substring(0, 10));
        HttpManager.getInstance().doHttpDeal(seckillGroupListApi);
    }

    /**
     * 获取秒杀商品列表
     */
    private void SeckillGoodsListApi() {
        SeckillGoodsListApi seckillGoodsListApi = new SeckillGoodsListApi(new HttpOnNextListener<List<Seckill>>() {
            @Override public void onNext(List<Seckill> seckills) {
                // Page 1 replaces the list, so switching groups discards the previous group's
                // goods, while later pages append.
                if (pageNo == 1) {
                    adapter.setNewData(seckills);
                } else {
                    adapter.addData(seckills);
                }
            }

            @Override public void onError(Throwable e) {
                // Any failure steps the page back so the next load-more asks for the same page
                // again. A HttpTimeException with code -1 also ends the adapter's load-more state.
                if (pageNo > 1) {
                    pageNo--;
                }
                if (e instanceof HttpTimeException) {
                    if (((HttpTimeException) e).getCode() == -1) {
                        adapter.loadComplete();
                    }
                }
            }
        }, CitySeckillActivity.this);
        seckillGoodsListApi.setSeckillGroupId(seckillGroup.getSeckillGroupId());
        seckillGoodsListApi.setPageNo(pageNo);
        HttpManager.getInstance().doHttpDeal(seckillGoodsListApi);
    }
    /**
     * 更新秒杀商品
     */
    private void updateSeckillGoods(){
        pageNo = 1;
        // Clearing the adapter's own list and notifying empties the view at once, before the new
        // page arrives.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        // If the list can no longer scroll down, load-more is opened again with page size 10 so
        // the new group can page.
        if (!seckillList.canScrollVertically(1)) {
            adapter.openLoadMore(10);
        }
        SeckillGoodsListApi();
    }
    /**
     * 启动倒数计时
     */
    private void setTime(){
        tagTextOne.setText(tagOne.get(seckillGroup.getTimeType()));
        tagTextTwo.setText(tagTwo.get(seckillGroup.getTimeType()));
        // The timer runs for the compareTime result in milliseconds and ticks each second.
        // onFinish does nothing, so the last digits stay on screen.
        countDownTimer = new CountDownTimer(DateUtil.compareTime(seckillGroup.getStartTime(),systemTime.getTimestamp() * 1000L), 1000) {
            public void onTick(long millisUntilFinished) {
                // For example, 3,725,000 ms gives hh 1, mm (3,725,000 − 3,600,000) / 60,000 = 2
                // and ss (125,000 − 120,000) / 1000 = 5, shown as 01, 02, 05. Hours are not capped
                // at 24.
                long hh = millisUntilFinished / (60 * 60 * 1000);
                long mm = (millisUntilFinished - hh * 60 * 60 * 1000) / (60 * 1000);
                long ss = (millisUntilFinished - hh * 60 * 60 * 1000 - mm * 60 * 1000) / 1000;

                timeHh.setText((hh < 10 ? ("0" + hh) : (hh + "")));
                timeMm.setText((mm < 10 ? ("0" + mm) : (mm + "")));
                timeSs.setText((ss < 10 ? ("0" + ss) : (ss + "")));
            }
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }


    /**
     * 更新倒数计时和时间标志
     */
    private void updateTime(){
        // Ended groups get the ended labels and a fixed 00:00:00 with no timer, and the other
        // groups get a fresh countdown.
        countDownTimer.cancel();
        if (seckillGroup.getTimeType() < 0) {
            tagTextOne.setText(tagOne.get(-1));
            tagTextTwo.setText(tagTwo.get(-1));
            timeHh.setText("00");
            timeMm.setText("00");
            timeSs.setText("00");
        } else {
            setTime();
        }
    }
}
