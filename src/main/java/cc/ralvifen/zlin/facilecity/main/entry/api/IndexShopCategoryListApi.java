/*
 * Loads the SysCategory list from HttpService.indexShopCategoryList. The request takes no
 * parameters, so the constructor's flag settings are its whole setup.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.SysCategory;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

public class IndexShopCategoryListApi extends BaseEntity<List<SysCategory>> {

    public IndexShopCategoryListApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        // Both flags are passed false; no dialog title is set for this request.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.indexShopCategoryList();
    }
}
