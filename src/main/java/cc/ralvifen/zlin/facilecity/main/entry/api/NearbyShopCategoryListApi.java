/*
 * Loads the SysCategory children of one parent category from HttpService.nearbyShopCategoryList.
 * The parent id is given through setParentShopCategoryId.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.SysCategory;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

public class NearbyShopCategoryListApi extends BaseEntity<List<SysCategory>> {

    /**
     * This is a primitive long, so a request built without the setter asks for parent category 0.
     */
    private long parentShopCategoryId;

    public void setParentShopCategoryId(long parentShopCategoryId) {
        this.parentShopCategoryId = parentShopCategoryId;
    }

    public NearbyShopCategoryListApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        // The setup matches IndexShopCategoryListApi: both flags are false and no dialog title is
        // set.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.nearbyShopCategoryList(this.parentShopCategoryId);
    }
}
