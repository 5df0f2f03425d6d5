/*
 * Declares the backend endpoints as a Retrofit interface that HttpBBSManager turns into a proxy,
 * from which each BaseEntity picks one call. Each method returns an rx Observable of
 * BaseResultEntity, whose payload Gson decodes into the type argument, or into nothing for the raw
 * form. GET methods put @Query values in the URL, and @FormUrlEncoded POSTs put @Field values in
 * the form body. Paths are relative and resolve against HttpBBSManager.BASE_URL. Nothing is sent
 * until the Observable is subscribed.
 */
package cc.ralvifen.zlin.facilecity.main.http;

import cc.ralvifen.zlin.facilecity.main.entry.AliPay;
import cc.ralvifen.zlin.facilecity.main.entry.BaseVipCard;
import cc.ralvifen.zlin.facilecity.main.entry.CashCouponBatch;
import cc.ralvifen.zlin.facilecity.main.entry.CashCouponNum;
import cc.ralvifen.zlin.facilecity.main.entry.Collect;
import cc.ralvifen.zlin.facilecity.main.entry.Discount;
import cc.ralvifen.zlin.facilecity.main.entry.GGShopInfo;
import cc.ralvifen.zlin.facilecity.main.entry.Goods;
import cc.ralvifen.zlin.facilecity.main.entry.GoodsCategory;
import cc.ralvifen.zlin.facilecity.main.entry.ImageCaptcha;
import cc.ralvifen.zlin.facilecity.main.entry.LoginInfo;
import cc.ralvifen.zlin.facilecity.main.entry.News;
import cc.ralvifen.zlin.facilecity.main.entry.Order;
import cc.ralvifen.zlin.facilecity.main.entry.Product;
import cc.ralvifen.zlin.facilecity.main.entry.ResourceUrl;
import cc.ralvifen.zlin.facilecity.main.entry.SearchRent;
import cc.ralvifen.zlin.facilecity.main.entry.Seckill;
import cc.ralvifen.zlin.facilecity.main.entry.SeckillGroup;
import cc.ralvifen.zlin.facilecity.main.entry.ShareItem;
import cc.ralvifen.zlin.facilecity.main.entry.ShopInfo;
import cc.ralvifen.zlin.facilecity.main.entry.ShopPromotion;
import cc.ralvifen.zlin.facilecity.main.entry.SysCategory;
import cc.ralvifen.zlin.facilecity.main.entry.SystemTime;
import cc.ralvifen.zlin.facilecity.main.entry.TradeOrder;
import cc.ralvifen.zlin.facilecity.main.entry.UserAddress;
import cc.ralvifen.zlin.facilecity.main.entry.UserInfo;
import cc.ralvifen.zlin.facilecity.main.entry.VipCard;
import cc.ralvifen.zlin.facilecity.main.entry.WXPay;

import com.app.abby.xbanner.Ads;
import com.yimi.ymhttp.entry.BaseResultEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface HttpService {


    /**
     * 获取app启动页宣传图
     */
    @GET("ecapi/Ad_appIndex")
    Observable<BaseResultEntity<List<Ads>>> getAds();

    /**
     * 获取app启动页广告图
     */
    @GET("ecapi/Ad_appNoIndex")
    Observable<BaseResultEntity<List<Ads>>> getAppNoIndex();

    /**
     * App服务器时间
     */
    @GET("ecapi/AppCommon_serverTime")
    Observable<BaseResultEntity<SystemTime>> serverTime();

    /**
     * 验证码 《用戶登录类接口》
     */
    @GET("ecapi/ImageCaptca_findImageCaptcha")
    Observable<BaseResultEntity<ImageCaptcha>> findImageCaptcha();

    //注册获取验证码
    @FormUrlEncoded
    @POST("ecapi/Login_registCaptcha")
    Observable<BaseResultEntity> registCaptcha(@Field("userName") String userName
            , @Field("imageCaptchaToken") String imageCaptchaToken, @Field("imageCaptchaCode") String imageCaptchaCode);

    //第三方登录绑定手机号验证码获取
    @FormUrlEncoded
    @POST("ecapi/Union_banderCaptcha")
    Observable<BaseResultEntity> banderCaptcha(@Field("userName") String userName
            , @Field("imageCaptchaToken") String imageCaptchaToken, @Field("imageCaptchaCode") String imageCaptchaCode);

    //验证码-找回密码获取验证码
    @FormUrlEncoded
    @POST("ecapi/Login_findPassCaptcha")
    Observable<BaseResultEntity> findPassCaptcha(@Field("userName") String userName
            , @Field("imageCaptchaToken") String imageCaptchaToken, @Field("imageCaptchaCode") String imageCaptchaCode);


    //注册
    @FormUrlEncoded
    @POST("ecapi/Login_regist")
    Observable<BaseResultEntity> regist(@Field("userName") String userName, @Field("passWord") String passWord, @Field("captcha") String captcha);

    //第三方注册
    @FormUrlEncoded
    @POST("ecapi/Union_registByUnion")
    Observable<BaseResultEntity<LoginInfo>> registByUnion(@Field("openId") String openId, @Field("unionId") String unionId, @Field("unionNick") String unionNick, @Field("unionImage") String unionImage,
                                                          @Field("unionSex") int unionSex, @Field("unionType") int unionType, @Field("device") String device, @Field("deviceSysVersion") String deviceSysVersion, @Field("deviceCode") String deviceCode,
                                                          @Field("channelId") String channelId, @Field("usePl") int usePl, @Field("appVersion") String appVersion, @Field("userName") String userName
            , @Field("captcha") String captcha);

    //登录
    @FormUrlEncoded
    @POST("ecapi/Login_login")
    Observable<BaseResultEntity<LoginInfo>> login(@Field("userName") String userName, @Field("passWord") String passWord, @Field("device") String device,
                                                  @Field("deviceSysVersion") String deviceSysVersion, @Field("deviceCode") String deviceCode,
                                                  @Field("channelId") String channelId, @Field("usePl") int usePl, @Field("appVersion") String appVersion);

    //第三方登录
    @FormUrlEncoded
    @POST("ecapi/Union_loginByUnion")
    Observable<BaseResultEntity<LoginInfo>> loginByUnion(@Field("openId") String openId, @Field("unionId") String unionId, @Field("unionNick") String unionNick,
                                                         @Field("unionImage") String unionImage, @Field("unionSex") int unionSex, @Field("unionType") int unionType,
                                                         @Field("device") String device, @Field("deviceSysVersion") String deviceSysVersion, @Field("deviceCode") String deviceCode,
                                                         @Field("channelId") String channelId, @Field("usePl") int usePl, @Field("appVersion") String appVersion);


    //找回密码
    @FormUrlEncoded
    @POST("ecapi/Login_findPassWord")
    Observable<BaseResultEntity> findPassWord(@Field("userName") String userName, @Field("passWord") String passWord, @Field("captcha") String captcha);


    //用戶个人信息模块API
    //地址-添加地址
    @FormUrlEncoded
    @POST("ecapi/UserAddress_createUserAddress")
    Observable<BaseResultEntity> createUserAddress(@Field("name") String name,
                                                   @Field("address") String address, @Field("phone") String phone,
                                                   @Field("zipCode") String zipCode, @Field("isHasLocation") Integer isHasLocation,
                                                   @Field("longitude") String longitude, @Field("latitude") String latitude,
                                                   @Field("provinceId") Long provinceId, @Field("cityId") Long cityId,
                                                   @Field("districtId") Long districtId, @Field("isDefault") Integer isDefault);

    //地址-编辑地址
    @FormUrlEncoded
    @POST("ecapi/UserAddress_modifyUserAddress")
    Observable<BaseResultEntity> modifyUserAddress(@Field("userAddressId") Long userAddressId, @Field("name") String name,
                                                   @Field("address") String address, @Field("phone") String phone,
                                                   @Field("zipCode") String zipCode, @Field("isHasLocation") Integer isHasLocation,
                                                   @Field("longitude") String longitude, @Field("latitude") String latitude,
                                                   @Field("provinceId") Long provinceId, @Field("cityId") Long cityId,
                                                   @Field("districtId") Long districtId, @Field("isDefault") Integer isDefault);

    //地址-删除地址
    @FormUrlEncoded
    @POST("ecapi/UserAddress_removeUserAddress")
    Observable<BaseResultEntity> removeUserAddress(@Field("userAddressId") Long userAddressId);

    //地址-地址列表
    @GET("ecapi/UserAddress_userAddressList")
    Observable<BaseResultEntity<List<UserAddress>>> userAddressList();

    //地址-设置默认地址
    @FormUrlEncoded
    @POST("ecapi/UserAddress_modifyUserAddressDefault")
    Observable<BaseResultEntity> modifyUserAddressDefault(@Field("userAddressId") Long userAddressId);

    //用戶個人信息
    @GET("ecapi/Member_userInfo")
    Observable<BaseResultEntity<UserInfo>> userInfo();

    //收藏
    @FormUrlEncoded
    @POST("ecapi/Member_collectList")
    Observable<BaseResultEntity<List<Collect>>> collectList(@Field("pageNo") Integer pageNo);

    //收藏-取消收藏
    @FormUrlEncoded
    @POST("ecapi/Member_cancelCollect")
    Observable<BaseResultEntity> cancelCollect(@Field("shopCollectId") Long shopCollectId);

    //收藏-收藏门店
    @FormUrlEncoded
    @POST("ecapi/Member_collectShop")
    Observable<BaseResultEntity> collectShop(@Field("shopId") Long shopId);

    //收藏-查看门收藏状态
    @FormUrlEncoded
    @POST("ecapi/Member_collectStatus")
    Observable<BaseResultEntity> collectStatus(@Field("shopId") Long shopId);

    //修改昵称和修改头像
    @FormUrlEncoded
    @POST("ecapi/Member_modifyMyInfo")
    Observable<BaseResultEntity> modifyMyInfo(@Field("headLogo") String headLogo, @Field("nickName") String nickName);

    //修改密码
    @FormUrlEncoded
    @POST("ecapi/Member_modifyPass")
    Observable<BaseResultEntity> modifyPass(@Field("oldPassWord") String oldPassWord, @Field("passWord") String passWord, @Field("rePassWord") String rePassWord);


    //首页数据API
    //首页搜索背景图片
    @GET("ecapi/Shop_searchBackgroundImage")
    Observable<BaseResultEntity<String>> searchBackgroundImage();

    //退出
    @GET("ecapi/Login_loginOut")
    Observable<BaseResultEntity> loginOut();

    //顶级门店类别列表
    @GET("ecapi/ShopCategory_indexShopCategoryList")
    Observable<BaseResultEntity<List<SysCategory>>> indexShopCategoryList();

    //门店类别列表
    @GET("ecapi/ShopCategory_shopCategoryList")
    Observable<BaseResultEntity<List<SysCategory>>> shopCategoryList(@Query("parentShopCategoryId") long parentShopCategoryId, @Query("pageNo") int pageNo, @Query("row") int row);

    //顶级门店类别列表-根据经纬度获取统计
    @GET("ecapi/ShopCategory_nearbyShopCategoryList")
    Observable<BaseResultEntity<List<SysCategory>>> nearbyShopCategoryList(@Query("parentShopCategoryId") long parentShopCategoryId);

    //互动圈-附近人列表
    @FormUrlEncoded
    @POST("api/Bbs_homePagePostList")
    Observable<BaseResultEntity<List<News>>> homePagePostList(@Field("pageNumber") int pageNo, @Field("pageSize") int row);

    //广告大师-门店搜索
    @GET("ShopSearch_mobileShopList")
    Observable<BaseResultEntity<List<GGShopInfo>>> ggShopList(@Query("cityId") long cityId, @Query("isWdgw") int isWdgw, @Query("pageNo") int pageNo, @Query("row") int row);

    //门店搜索-查询商家列表
    @FormUrlEncoded
    @POST("ecapi/Shop_shopList")
    Observable<BaseResultEntity<List<ShopInfo>>> shopList(@FieldMap Map<String, String> mapHeader);

    //门店搜索-查询商家基本信息
    @GET("ecapi/Shop_shopDeatil")
    Observable<BaseResultEntity<ShopInfo>> shopDeatil(@Query("shopId") Long shopId);

    //门店搜索-商家活动列表
    @FormUrlEncoded
    @POST("ecapi/Shop_shopPromotionList")
    Observable<BaseResultEntity<List<ShopPromotion>>> shopPromotionList(@Field("shopId") Long shopId);


    //门店搜索-商家优惠买单
    @GET("ecapi/Shop_discountShow")
    Observable<BaseResultEntity<List<Discount>>> discountShow(@Query("pageNo") int pageNo, @Query("row") int row);


    //门店搜索-【（商家当月）消费券】商家当月领取消费券列表
    @FormUrlEncoded
    @POST("ecapi/CashCoupon_cashCouponBatchList")
    Observable<BaseResultEntity<List<CashCouponBatch>>> cashCouponBatchList(@Field("shopId") Long shopId, @Field("pageNo") Integer pageNo);


    //门店搜索-【（商家当月）消费券】--领取消费券
    @FormUrlEncoded
    @POST("ecapi/CashCoupon_receiveCashCoupon")
    Observable<BaseResultEntity> receiveCashCoupon(@Field("cashCouponBatchOrderId") Long cashCouponBatchOrderId);


    //门店会员卡--审请会员卡
    @FormUrlEncoded
    @POST("ecapi/ShopMember_getShopMemberCard")
    Observable<BaseResultEntity> getShopMemberCard(@Field("shopId") Long shopId, @Field("fullName") String fullName, @Field("sex") Integer sex, @Field("birthday") String birthday
            , @Field("provinceId") Long provinceId, @Field("cityId") Long cityId, @Field("districtId") Long districtId, @Field("remark") String remark);

    //店铺的基会员信息
    @FormUrlEncoded
    @POST("ecapi/ShopMember_findBaseShopMemberCard")
    Observable<BaseResultEntity<BaseVipCard>> findBaseShopMemberCard(@Field("shopId") Long shopId);


    //查看用户是否办理过会员卡
    @FormUrlEncoded
    @POST("ecapi/ShopMember_isGetCard")
    Observable<BaseResultEntity<VipCard>> isGetCard(@Field("shopId") Long shopId);


    //用戶會員卡详情
    @FormUrlEncoded
    @POST("ecapi/ShopMember_myCardDetail")
    Observable<BaseResultEntity<VipCard>> myCardDetail(@Field("shopMemberId") Long shopMemberId);


    //用戶会员卡
    @FormUrlEncoded
    @POST("ecapi/ShopMember_myCards")
    Observable<BaseResultEntity<List<VipCard>>> myCards(@Field("pageNo") Integer pageNo);


    //门店详情-商品类别列表
    @FormUrlEncoded
    @POST("ecapi/Goods_goodsCategoryList")
    Observable<BaseResultEntity<List<GoodsCategory>>> goodsCategoryList(@Field("shopId") Long shopId, @Field("pageNo") Integer pageNo);

    //门店详情-商品列表
    @FormUrlEncoded
    @POST("ecapi/Goods_goodsList")
    Observable<BaseResultEntity<List<Goods>>> goodsList(@Field("shopId") Long shopId, @Field("goodsCategoryId") Long goodsCategoryId);

    //门店详情-商品详情
    @FormUrlEncoded
    @POST("ecapi/Goods_goodsDeatil")
    Observable<BaseResultEntity<Goods>> goodsDeatil(@Field("goodsId") Long goodsId);

    //门店详情-规格列表
    @FormUrlEncoded
    @POST("ecapi/Goods_productList")
    Observable<BaseResultEntity<Product>> productList(@Field("goodsId") Long goodsId, @Field("pageNo") Integer pageNo);

    //秒杀活动
    //秒杀专区主要结构列表
    @FormUrlEncoded
    @POST("ecapi/SeckillGoods_seckillGroupList")
    Observable<BaseResultEntity<List<SeckillGroup>>> seckillGroupList(@Field("startDate") String startDate);


    //根据秒杀大类id查询秒杀专区产品列表
    @FormUrlEncoded
    @POST("ecapi/SeckillGoods_seckillGoodsList")
    Observable<BaseResultEntity<List<Seckill>>> seckillGoodsList(@Field("seckillGroupId") Long seckillGroupId, @Field("pageNo") Integer pageNo);


    //秒杀活动产品详情
    @FormUrlEncoded
    @POST("ecapi/SeckillGoods_seckillGoodsDetail")
    Observable<BaseResultEntity<Seckill>> seckillGoodsDetail(@Field("seckillGoodsId") Long seckillGoodsId);


    //产生秒杀订单
    @FormUrlEncoded
    @POST("ecapi/SeckillGoods_createOrder")
    Observable<BaseResultEntity<Order>> createOrder(@Field("seckillGoodsId") Long seckillGoodsId);


    //门店详情-门店订单基本信息(秒杀订单)
    @FormUrlEncoded
    @POST("ecapi/TradeOrder_singleOrder")
    Observable<BaseResultEntity<Order>> singleOrder(@Field("tradeNo") String tradeNo);

    //秒杀-交易订单支付
    @FormUrlEncoded
    @POST("ecapi/SeckillGoods_payOrderForTran")
    Observable<BaseResultEntity<TradeOrder>> paySeckillOrderForTran(@Field("tradeNo") String tradeNo);

    //门店详情-交易订单产生
    @FormUrlEncoded
    @POST("ecapi/TradeOrder_createOrder")
    Observable<BaseResultEntity<Order>> createOrder(@Field("shopId") Long shopId, @Field("productData") String productData, @Field("cashCouponId") Long cashCouponId);


    //门店详情-交易订单支付
    @FormUrlEncoded
    @POST("ecapi/TradeOrder_payOrderForTran")
    Observable<BaseResultEntity<TradeOrder>> payOrderForTran(@Field("tradeNo") String tradeNo);


    //门店详情-订单列表
    @FormUrlEncoded
    @POST("ecapi/TradeOrder_orderList")
    Observable<BaseResultEntity<List<Order>>> orderList(@Field("orderStatus") Integer orderStatus, @Field("orderCategory") Integer orderCategory, @Field("pageNo") Integer pageNo);

    //门店详情-阿里支付
    @FormUrlEncoded
    @POST("ecapi/Pay_alipayFastPayTran")
    Observable<BaseResultEntity<AliPay>> alipayFastPayTran(@Field("tranOrderId") String tranOrderId);

    //门店详情-微信APP支付
    @FormUrlEncoded
    @POST("ecapi/Pay_wxpayAppPayTran")
    Observable<BaseResultEntity<WXPay>> wxpayAppPayTran(@Field("tranOrderId") String tranOrderId);

    //门店详情-钱包支付
    @FormUrlEncoded
    @POST("ecapi/Pay_walletPayTran")
    Observable<BaseResultEntity> walletPayTran(@Field("tranOrderId") String tranOrderId);


    /**
     * 附近房源模块
     */
    /**
     * 根据条件搜索
     */

    @GET("api/SimpleRent_search")
    Observable<BaseResultEntity<List<SearchRent>>> search(@Query("pageNo") int pageNo, @Query("keyWord") String keyWord,
                                                          @Query("cityId") long cityId,
                                                          @Query("sex") int sex,
                                                          @Query("minAge") int minAge,
                                                          @Query("minAge") int maxMin);


    /**
     * 分享模块
     */

    @GET("api/Share_memberInfoConf")
    Observable<BaseResultEntity<ShareItem>> memberInfoConf();


    //上传图片
    @Multipart
    @POST("YmUpload_image")
    Observable<BaseResultEntity<ResourceUrl>> uploadImages(@Part("isCompre") RequestBody status, @Part("isCutImage") RequestBody id, @Part("fileName") RequestBody amount, @Part() MultipartBody.Part file);

    //我的消费券批次总数
    @GET("ecapi/CashCoupon_myCashCouponNum")
    Observable<BaseResultEntity<CashCouponNum>> myCashCouponNum();


    //我的消费券列表
    @FormUrlEncoded
    @POST("ecapi/CashCoupon_myCashCouponList")
    Observable<BaseResultEntity<List<CashCouponBatch>>> myCashCouponList(@Field("pageNo") Integer pageNo, @Field("usedStatus") Integer usedStatus);


    //我的消费券详情
    @FormUrlEncoded
    @POST("ecapi/CashCoupon_myCashCouponDetail")
    Observable<BaseResultEntity<CashCouponBatch>> myCashCouponDetail(@Field("cashCouponId") Long cashCouponId);


}
