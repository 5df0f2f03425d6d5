/*
 * Loads the detail of one membership card as a VipCard, passing the id from setShopMemberId to
 * HttpService.myCardDetail.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.VipCard;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取单个会员卡的详细信息
 */
public class ShopMemberDetailApi extends BaseEntity<VipCard>{
    /**
     * 会员卡id
     */
    private Long shopMemberId;

    public void setShopMemberId(Long shopMemberId) {
        this.shopMemberId = shopMemberId;
    }

    /**
     * Forwards the listener and activity to BaseEntity and sets the loading dialog title.
     */
    public ShopMemberDetailApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
        setDialogTitle("正在加载会员卡详情...");
    }

    @Override
    public Observable getObservable(HttpService service) {
        // The id is a boxed Long with no default, so it is null if the setter was not called
        // first.
        Observable observable = service.myCardDetail(shopMemberId);
        return observable;
    }
}
