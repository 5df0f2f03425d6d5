/*
 * Loads the flash-sale groups, as a list of SeckillGroup, starting from an optional date string.
 * getObservable forwards that string to HttpService.seckillGroupList.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.SeckillGroup;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 秒杀活动组列表
 */

public class SeckillGroupListApi extends BaseEntity<List<SeckillGroup>>{
    /**
     * 设值用来获取从startDate开始7天内的秒杀活动，格式为10位的yyyy-MM-dd，默认为当天
     */
    private String startDate = "";

    /**
     * Calls setShowProgress(false) and setCancel(false) instead of setting a dialog title.
     */
    public SeckillGroupListApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public Observable getObservable(HttpService service) {
        // If setStartDate is never called, the empty string is sent. No format check is done here,
        // so the caller has to supply the yyyy-MM-dd form.
        Observable observable = service.seckillGroupList(startDate);
        return observable;
    }
}
