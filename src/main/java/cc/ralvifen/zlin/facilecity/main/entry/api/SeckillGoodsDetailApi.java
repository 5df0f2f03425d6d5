/*
 * Loads the detail of one flash-sale item as a Seckill. The id stored by setSeckillGoodsId is
 * passed to HttpService.seckillGoodsDetail when getObservable runs.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.Seckill;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 秒杀产品详情
 */

public class SeckillGoodsDetailApi extends BaseEntity<Seckill> {
    /**
     * 秒杀商品id
     */
    private Long seckillGoodsId;

    public void setSeckillGoodsId(Long seckillGoodsId) {
        this.seckillGoodsId = seckillGoodsId;
    }

    public SeckillGoodsDetailApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
        setDialogTitle("正在加载秒杀产品信息...");
    }

    @Override
    public Observable getObservable(HttpService service) {
        // The id is a boxed Long with no initializer, so if the setter was never called the
        // service receives null.
        Observable observable = service.seckillGoodsDetail(seckillGoodsId);
        return observable;
    }
}
