/*
 * Builds a filtered, sorted and paged shop query that yields a list of ShopInfo. Callers set the
 * search, location, paging, sort and filter fields through the setters. getObservable then turns
 * them into a map of string keys to string values, logs the map as JSON and sends it through
 * HttpService.shopList. Because the request is a map rather than positional arguments, adding or
 * dropping a key here changes what the server receives without any change to the service
 * signature.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import android.util.Log;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.entry.ShopInfo;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

/**
 * 获取商店列表
 */

public class ShopListApi extends BaseEntity<List<ShopInfo>> {
    /**
     * 搜索关键字，查询店铺的关键字，此项必填
     */
    private String searchWords;

    /**
     * 当前城市id，此项必填
     */
    private long cityId;

    /**
     * 商店分类id，0或空值表示查询全部
     */
    private long shopCategoryId;

    /**
     * 经度，与纬度成对有效，用于在api内计算出距离
     */
    private String longitude;

    /**
     * 纬度，与经度成对有效，用于在api内计算出距离
     */
    private String latitude;

    /**
     * 第几页
     */
    private int pageNo;

    /**
     * 附近订单--距离，有效值1000，2000，5000，0表示无需按距离过滤
     */
    private int nearbyOrderMaxkm;

    /**
     * 综合订单类型，0默认，1有由近到远，2由远到近
     */
    private int synthesisOrderType;

    /**
     * 附近订单类型，0默认，1有由近到远，2由远到近
     */
    private int nearbyOrderType;

    /**
     * 销量订单类型，0默认，1按销量从低到高，2按销量从高到低
     */
    private int salesVolumeOrderType;

    /**
     * 店铺标签id(表示店铺的特殊特征，比如是否商店正在营业、营业的类型，比如外卖or用餐，是否在做活动等等，具体意义查看店铺标签表SHOP_POITAG)，0表示自由添加什么条件都不过滤，大于1表示做按位与计算
     * 目前店铺标签只有1一个值，如果以后变多，就在这里乘以2即可，再变多再乘以2。
     * 在客户端判断的时候，poitag & 0x1 则表示：是否商店正在营业
     * 如果需要继续判断
     * poitag&0x2则表示：是否在外卖配送期
     * poitag&0x4则表示：是否商店在做活动,，以此类推
     */
    private int poiTags;

    /**
     * 最低人均消费，0表示无需按price过滤
     */
    private int minPrice;

    /**
     * 最高人均消费，必须比minPrice大，minPrice==0和maxPrice==0表示无需按price过滤
     */
    private int maxPrice;

    public void setSearchWords(String searchWords) {
        this.searchWords = searchWords;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setShopCategoryId(long shopCategoryId) {
        this.shopCategoryId = shopCategoryId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setNearbyOrderMaxkm(int nearbyOrderMaxkm) {
        this.nearbyOrderMaxkm = nearbyOrderMaxkm;
    }

    public void setSynthesisOrderType(int synthesisOrderType) {
        this.synthesisOrderType = synthesisOrderType;
    }

    public void setNearbyOrderType(int nearbyOrderType) {
        this.nearbyOrderType = nearbyOrderType;
    }

    public void setSalesVolumeOrderType(int salesVolumeOrderType) {
        this.salesVolumeOrderType = salesVolumeOrderType;
    }

    public void setPoiTags(int poiTags) {
        this.poiTags = poiTags;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    /**
     * Calls setShowProgress(false) and setCancel(false) instead of setting a dialog title.
     */
    public ShopListApi(HttpOnNextListener httpOnNextListener,RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService service) {
        // Numeric fields become strings by appending "". For example, cityId 310100 becomes
        // "310100", and an unset pageNo becomes "0".
        Map map = new HashMap<>();
        // searchWords, longitude and latitude are stored as they are, so unset ones go in as null
        // values, which HashMap accepts.
        map.put("searchWords",searchWords);
        map.put("cityId",cityId + "");
        map.put("shopCategoryId",shopCategoryId + "");
        map.put("longitude",longitude);
        map.put("latitude",latitude);
        map.put("pageNo",pageNo + "");
        // nearbyOrderMaxkm is sent only when it is above 0. With 2000 the key holds "2000"; with 0
        // or a negative value the key is left out entirely, which fits the field rule that 0 means
        // no distance filter.
        if(nearbyOrderMaxkm > 0 ){
            map.put("nearbyOrderMaxkm",nearbyOrderMaxkm + "");
        }
        map.put("synthesisOrderType",synthesisOrderType + "");
        map.put("nearbyOrderType",nearbyOrderType + "");
        map.put("salesVolumeOrderType",salesVolumeOrderType + "");
        // poiTags follows the same rule: a mask such as 1 is sent as "1", while 0 leaves the key
        // out.
        if(poiTags > 0 ){
            map.put("poiTags",poiTags + "");
        }
        // minPrice and maxPrice are always sent, even when both are 0, the case the field comment
        // treats as no price filter.
        map.put("minPrice",minPrice + "");
        map.put("maxPrice",maxPrice + "");
        /**
         * 坐标系统类型，0、未知坐标系统（由服务器判断）；1、google坐标系统，国际地图；2、搜狗坐标系统；3、百度坐标系统；4、腾讯地图坐标系统；
         */
        map.put("coodinateSystemType","4");
        // Logs the whole request map as a JSON string under a fixed tag before the call is built.
        Log.i("RentMeRequest{}",new JSONObject(map).toString());
        Observable observable = service.shopList(map);
        return observable;
    }
}
