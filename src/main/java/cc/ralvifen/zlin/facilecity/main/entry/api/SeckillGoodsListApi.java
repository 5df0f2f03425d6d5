/*
 * Loads one page of flash-sale items, as a list of Seckill, for a given flash-sale group. The
 * group id and the page number are both boxed and uninitialized. getObservable forwards them
 * unchanged to HttpService.seckillGoodsList.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.Seckill;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 秒杀产品列表
 */

public class SeckillGoodsListApi extends BaseEntity<List<Seckill>> {
    /**
     * 秒杀活动id
     */
    private Long seckillGroupId;

    /**
     * 第几页
     */
    Integer pageNo;

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setSeckillGroupId(Long seckillGroupId) {
        this.seckillGroupId = seckillGroupId;
    }

    public SeckillGoodsListApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
        setDialogTitle("正在加载秒杀产品列表...");
    }

    @Override
    public Observable getObservable(HttpService service) {
        // The argument order is group id, then page. Without the setters both arguments are null
        // rather than 0.
        Observable observable = service.seckillGoodsList(seckillGroupId,pageNo);
        return observable;
    }
}
