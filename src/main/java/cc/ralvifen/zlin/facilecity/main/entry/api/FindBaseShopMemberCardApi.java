/*
 * Builds the request for a shop's basic membership card data, typed for a BaseVipCard result,
 * sending shopId through HttpService.findBaseShopMemberCard; the constructor passes false to
 * setCancel and setShowProgress.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.BaseVipCard;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 会员卡基本信息接口
 */

public class FindBaseShopMemberCardApi extends BaseEntity<BaseVipCard> {
    /**
     * A primitive long, so leaving setShopId uncalled sends 0.
     */
    private long shopId;

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public FindBaseShopMemberCardApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setCancel(false);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.findBaseShopMemberCard(shopId);
    }
}
