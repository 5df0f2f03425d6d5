/*
 * Loads the delivery addresses as a list of UserAddress through the parameterless
 * HttpService.userAddressList.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.UserAddress;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 获取当前用户收货地址列表
 */

public class UserAddressListApi extends BaseEntity<List<UserAddress>>{

    public UserAddressListApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
        setDialogTitle("正在加载收货地址信息...");
    }

    @Override
    public Observable getObservable(HttpService service) {
        // The call takes no arguments, so nothing in this class selects whose addresses are
        // returned.
        Observable observable = service.userAddressList();
        return observable;
    }
}
