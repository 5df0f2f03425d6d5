/*
 * Builds the request that applies for a shop's member card. The form screen fills the applicant's
 * name, sex, birthday, region and remark through the setters. getObservable then passes all eight
 * values, with the shop id first, to HttpService.getShopMemberCard.
 */
package cc.ralvifen.zlin.facilecity.main.entry.api;

import cc.ralvifen.zlin.facilecity.main.entry.BaseEntity;
import cc.ralvifen.zlin.facilecity.main.http.HttpService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yimi.ymhttp.entry.BaseResultEntity;
import com.yimi.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 申请门店会员卡
 */

public class GetShopMemberCardApi extends BaseEntity<BaseResultEntity> {
    private long shopId;
    /**
     * 姓名
     */
    private String fullName = "";
    private int sex;
    /**
     * 生日 yyyy-MM-dd
     */
    private String birthday = "";
    /**
     * 地区 id，未选的一级为 0
     */
    private long provinceId;
    /**
     * Region ids default to 0, which is the value sent for an unpicked level; for example, a
     * province and city chosen with no district sends districtId 0.
     */
    private long cityId;
    private long districtId;
    /**
     * 备注
     */
    private String remark = "";

    public GetShopMemberCardApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity appCompatActivity) {
        super(httpOnNextListener, appCompatActivity);
        setDialogTitle("正在申请会员卡...");
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public Observable getObservable(HttpService service) {
        // The argument order must match HttpService.getShopMemberCard's parameters, because
        // several share a type and a swap would still compile.
        return service.getShopMemberCard(shopId, fullName, sex, birthday, provinceId, cityId, districtId, remark);
    }
}
