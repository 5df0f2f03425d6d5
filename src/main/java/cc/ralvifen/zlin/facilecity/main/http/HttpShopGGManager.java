package cc.ralvifen.zlin.facilecity.main.http;

/**
 * Entry point for the 广告大师门店接口 (ShopSearch_...) requests. They are HttpService calls on the same
 * backend (base URL setting facilecity.baseUrl), so they go through HttpBBSManager's one service.
 */
public class HttpShopGGManager {

    //获取单例
    public static HttpBBSManager getInstance() {
        return HttpBBSManager.getInstance();
    }
}
