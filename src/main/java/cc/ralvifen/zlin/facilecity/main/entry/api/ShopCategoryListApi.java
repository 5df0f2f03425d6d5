/*
 * Loads one page of shop categories under a parent category, as a list of SysCategory. The parent
 * id and page number come from the setters. Both are passed to HttpService.shopCategoryList along
 * with a fixed third argument of 100.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.SysCategory;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 获取全部商店分类
 */

public class ShopCategoryListApi extends BaseEntity<List<SysCategory>> {
    /**
     * 父类商店分类id，此项必填
     */
    private long parentShopCategoryId;

    /**
     * 第几页
     */
    private int pageNo;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setParentShopCategoryId(long parentShopCategoryId) {
        this.parentShopCategoryId = parentShopCategoryId;
    }

    public ShopCategoryListApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
        setDialogTitle("正在加载店铺分类...");
    }

    @Override
    public Observable getObservable(HttpService service) {
        // The parent id is a primitive long, so leaving it unset sends 0 rather than failing,
        // although the field comment calls it required. pageNo likewise defaults to 0.
        Observable observable = service.shopCategoryList(parentShopCategoryId, pageNo, 100);
        return observable;
    }
}
