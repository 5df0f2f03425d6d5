/*
 * Loads one page of the user's membership cards as a list of VipCard, forwarding the page number
 * to HttpService.myCards.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.VipCard;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 获取我的会员卡列表
 */

public class ShopMemberListApi extends BaseEntity<List<VipCard>> {
    /**
     * 第几页
     */
    private Integer pageNo;

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Calls setShowProgress(false) and setCancel(false) rather than giving a dialog title.
     */
    public ShopMemberListApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService service) {
        // pageNo is a boxed Integer with no initializer, so it is null until setPageNo runs.
        Observable observable = service.myCards(pageNo);
        return observable;
    }
}
