/*
 * Builds request descriptors for a remote city-service backend. Each static method returns a new
 * string map. Its "url" entry is a base-address constant joined to an action path by plain
 * concatenation, and its other entries are named request parameters. Several methods also read the
 * current city id, latitude or longitude from the static getters of UserInfo at call time, so
 * their maps reflect whatever UserInfo holds at that moment. The methods keep no state of their
 * own and need no calling order. Some create a MineHashMap and others a plain HashMap, but every
 * method returns the map through the Map interface.
 */
package cc.ralvifen.zlin.facilecity.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only constants and static factory methods and has no instance fields, so the calls are
 * independent of one another; the one state they share is what UserInfo exposes.
 */
public class PingRequest {

	/**
	 * 服务器链接地址
	 * 
	 */
	public static final String ROOT_URL = "https://www.cityservice.example/";
	/**
	 * Each base ends in "/" because the methods append action names with no separator, so for
	 * example rootUrl + "login" gives ".../service2/login"; removing the trailing slash would
	 * merge the last path segment with every action name.
	 */
	public static final String rootUrl = "https://www.cityservice.example/service2/";
	/**
	 * Unlike the other bases, this one ends in a query prefix "id=", so a value appended directly
	 * completes the query rather than adding a path segment.
	 */
	public static final String rootUrl_image = "http://www.cityservice.example/service2/imgDownload?id=";
	public static final String rootUrl_trip = "http://www.cityservice.example/areaService/";
	/**
	 * The group-buy and hotel bases take underscore-style action names such as
	 * "TuanDisplay_detailed" or "CtripCity_allCtripCity", while the front base takes
	 * "name!method.action" paths; each method must pair an action with the base it belongs to.
	 */
	public static final String rootUrl_tuan = "http://tuan.cityservice.example/json/";
	public static final String rootUrl_front = "http://movie.cityservice.example/front/";
	public static final String rootUrl_hotel = "http://hotel.cityservice.example/json/";
	public static final String rootUrl_sub = "https://www.cityservice.example/scenery/";
	public static final String rootUrl_comments = "http://www.cityservice.example/comments/";

	/**
	 * 获取张家界所有商业分类
	 * 
	 * @return
	 */
	public static Map<String, String> getAllShopGrid(String level) {
		// The action name is appended to the general base; parentId is only added when level is
		// non-null, so a null level requests the list without a parent filter.
		String action = "allShopType";
		HashMap<String, String> map2 = new HashMap<String, String>();
		String url = rootUrl + action;
		map2.put("url", url);
		if (level != null) {
			map2.put("parentId", level);
		}
		// The city id is read from UserInfo when the map is built, not cached, so a later city
		// change affects only maps built after it.
		map2.put("cityId", UserInfo.getCityId());
		return map2;
	}

	/**
	 * 获取张家界所有 区县地区和景区
	 * 
	 * @return
	 */
	public static Map<String, String> getallShopArea(boolean showCircle) {
		String action = "allShopArea";
		// The map type is MineHashMap, a HashMap subclass, which lets it be held in a HashMap
		// variable and returned as a Map.
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		// Concatenating with an empty string turns the boolean into text, so true is sent as
		// "true" and false as "false".
		map2.put("showCircle", showCircle + "");
		map2.put("cityId", UserInfo.getCityId());
		return map2;
	}

	/**
	 * 获取张家界所有 区县地区和景区
	 * 
	 * @return
	 */
	public static Map<String, String> getallShopArea_country() {
		HashMap<String, String> map2 = new MineHashMap();
		// This address is a literal and does not derive from any base constant, so changing
		// rootUrl or ROOT_URL leaves this request unchanged.
		String url = "http://test.cityservice.example/testjson/page.jsp";
		map2.put("url", url);
		return map2;
	}

	/**
	 * 获取张家界所有商家列表
	 * 
	 * @return
	 */
	public static Map<String, String> getallShopList(String provinceId,
			String cityId, String districtId, String shopAreaId,
			String shopRootTypeId, String shopTypeId, String pageNo,
			String key, String local, String hotelStar, String starOrder,
			String order, String minRate, String maxRate, String ktvType) {
		String action = "allShop";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		// Each filter is added only when it is non-null, so callers pass null to leave a filter
		// out; an empty string is not null and is still sent as an empty value. No city id is
		// filled in from UserInfo here, unlike getAllShopGrid.
		if (provinceId != null)
			map2.put("provinceId", provinceId);
		if (cityId != null)
			map2.put("cityId", cityId);
		if (districtId != null)
			map2.put("districtId", districtId);
		if (shopAreaId != null)
			map2.put("shopAreaId", shopAreaId);
		if (shopRootTypeId != null)
			map2.put("shopRootTypeId", shopRootTypeId);
		if (shopTypeId != null)
			map2.put("shopTypeId", shopTypeId);
		if (pageNo != null)
			map2.put("pageNo", pageNo);
		if (key != null)
			map2.put("key", key);
		if (local != null)
			map2.put("local", local);
		if (hotelStar != null)
			map2.put("hotelStar", hotelStar);
		if (starOrder != null)
			map2.put("starOrder", starOrder);
		if (order != null)
			map2.put("order", order);
		if (minRate != null)
			map2.put("minRate", minRate);
		if (maxRate != null)
			map2.put("maxRate", maxRate);
		if (ktvType != null)
			map2.put("ktvType", ktvType);

		return map2;
	}

	/**
	 * 获取张家界所有商家列表
	 * 
	 * @return
	 */
	public static Map<String, String> getallShopByArea(String shopTypeId,
			String pageNo, String shopArea, String circleId) {
		String action = "allShopByArea";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		// All four parameters are put without null checks, so a null argument becomes a key mapped
		// to null instead of an absent key.
		map2.put("shopTypeId", shopTypeId);
		map2.put("shopArea", shopArea);
		map2.put("circleId", circleId);
		map2.put("pageNo", pageNo);
		return map2;
	}

	/**
	 * 获取所有商家列表(附近模块)
	 * 
	 * @return
	 */
	public static Map<String, String> getallShopByNear(String shopTypeId,
			String pageNo, String shopArea, String circleId) {
		String action = "allShopByNear";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		// The shop type travels under the key "type", and the radius is the fixed string "3000";
		// the map carries only type, distance and page beside the url.
		map2.put("type", shopTypeId);
		map2.put("distance", "3000");
		map2.put("pageNo", pageNo);
		return map2;
	}

	/**
	 * 获取一个商家
	 * 
	 * @return
	 */
	public static Map<String, String> getShop(String id) {
		String action = "getShop";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("id", id);
		return map2;
	}

	/**
	 * 获取一个电影
	 * 
	 * @return
	 */
	public static Map<String, String> getMovie(String id) {
		String action = "getMovie";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("id", id);
		return map2;
	}

	/**
	 * 获取团购商家分类
	 * 
	 * @return
	 */
	public static Map<String, String> getTuanShopGrid(String type) {
		String action = "ShopType_shoptype";
		HashMap<String, String> map2 = new HashMap<String, String>();
		// This request uses the group-buy base, and its parameter is sent under the key "level",
		// not "type".
		String url = rootUrl_tuan + action;
		map2.put("url", url);
		map2.put("level", type);
		return map2;
	}

	/**
	 * 获取一条路线
	 * 
	 * @return
	 */
	public static Map<String, String> getRoute(String id) {
		String action = "getRoute";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("id", id);
		return map2;
	}

	/**
	 * 获取根据一个商家获取所有菜类
	 * 
	 * @return
	 */
	public static Map<String, String> getfoodTypeByShop(String shopId) {
		String action = "foodTypeByShop";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("shopId", shopId);
		return map2;
	}

	/**
	 * 获取根据餐饮类获取所有食物
	 * 
	 * @return
	 */
	public static Map<String, String> getfoodInfoByFoodType(String shopId,
			String id, String pageNo) {
		String action = "foodInfoByFoodType";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		// Concatenating with an empty string turns a null shopId or id into the four-letter text
		// "null", whereas pageNo is stored as given, so a null pageNo stays a null value.
		map2.put("shopId", shopId + "");
		map2.put("foodTypeId", id + "");
		map2.put("pageNo", pageNo);
		return map2;
	}

	/**
	 * 获取全部广告
	 * 
	 * @return
	 */
	public static Map<String, String> getallAd(String pageNo) {
		String action = "allAd";
		HashMap<String, String> map = new HashMap<String, String>();
		String url = rootUrl + action;
		map.put("url", url);
		// The argument named pageNo is sent under the key "model"; as with the other
		// concatenations, a null argument becomes the text "null".
		map.put("model", pageNo + "");
		map.put("cityId", UserInfo.getCityId());
		return map;
	}

	/**
	 * 获取最新城讯服务
	 * 
	 * @return
	 */
	public static Map<String, String> getcityNewsList() {
		String action = "cityNewsList";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("cityId", UserInfo.getCityId());
		return map2;
	}

	/**
	 * 获取最新演出
	 * 
	 * @return
	 */
	public static Map<String, String> getconcert(String shopAreaId,
			String districtId) {
		String action = "concert";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		// Only shopAreaId and districtId are optional, and the city id from UserInfo is always
		// present, so a call with both null still filters by the current city.
		if (shopAreaId != null) {
			map2.put("shopAreaId", shopAreaId);
		}
		map2.put("cityId", UserInfo.getCityId());
		if (districtId != null) {
			map2.put("districtId", districtId);
		}
		return map2;
	}

	/**
	 * 登录接口
	 * 
	 * @return
	 * 
	 */
	public static Map<String, String> getlogin(String log, String pass,
			String device) {
		String action = "login";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		// The login name is sent under "name" and the password under "pass"; getregist uses the
		// same two keys, and getBackCode also uses "name" for the phone number.
		map2.put("name", log);
		map2.put("pass", pass);
		map2.put("device", device);
		return map2;
	}

	/**
	 * 获取用户信息
	 * 
	 * @return
	 */
	public static Map<String, String> getuserInfo(String id, String sessionId) {
		String action = "userInfo";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("id", id);
		map2.put("sessionId", sessionId);
		return map2;
	}

	/**
	 * 获取用户订单
	 * 
	 * @return
	 */
	public static Map<String, String> getuserOrder(String id, String userId,
			String pageNo, String sessionId, String orderState) {
		String action = "userOrder";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("id", id);
		map2.put("userId", userId);
		map2.put("pageNo", pageNo);
		map2.put("sessionId", sessionId);
		// The order state is sent under the key "type" and only when non-null, so a null
		// orderState asks for orders without a state filter.
		if (orderState != null)
			map2.put("type", orderState);
		return map2;
	}

	/**
	 * 检测版本
	 * 
	 * @return
	 */
	public static Map<String, String> getinEasyCity() {
		String action = "checVersion";
		HashMap<String, String> map2 = new HashMap<String, String>();
		String url = rootUrl + action;
		map2.put("url", url);
		return map2;
	}

	/**
	 * 寻找
	 * 
	 * @param key
	 *            寻找关键字
	 * @param type
	 *            0：店铺，1：路线
	 * @return
	 */
	public static Map<String, String> getshopSearch(String key, String type) {
		String action = "shopSearch";
		// Search type uses the values the javadoc gives: "0" for shops and "1" for routes. The
		// position is read from UserInfo at call time, together with the current city id.
		HashMap<String, String> map2 = new HashMap<String, String>();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("key", key);
		map2.put("type", type);
		map2.put("lat", UserInfo.getLatitude());
		map2.put("lon", UserInfo.getLongitude());
		map2.put("cityId", UserInfo.getCityId());
		return map2;
	}

	/**
	 * 获取电影信息
	 * 
	 * @return
	 */
	public static Map<String, String> getmovieByShop(String id) {
		String action = "movie!getSchedule.action";
		HashMap<String, String> map2 = new MineHashMap();
		// Schedule requests go to the front base, and the id argument is sent as "roomId".
		String url = rootUrl_front + action;
		map2.put("url", url);
		map2.put("roomId", id);
		return map2;
	}

	/**
	 * 获取一个房间
	 * 
	 * @return
	 */
	public static Map<String, String> getRoom(String id) {
		String action = "getMovieRoom";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("id", id);
		return map2;
	}

	/**
	 * 获取房间信息
	 * 
	 * @return
	 */
	public static Map<String, String> getroomInfoByShop(String shopId) {
		String action = "roomInfoByShop";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("shopId", shopId);
		return map2;
	}

	/**
	 * 获取路线信息
	 * 
	 * @return
	 */
	public static Map<String, String> getrouteByShop(String shopId) {
		String action = "routeByShop";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("shopId", shopId);
		return map2;
	}

	/**
	 * 请求验证码
	 * 
	 * @return
	 */
	public static Map<String, String> getBackCode(String phoneNum) {
		String action = "getBackCode";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		// The phone number is sent under "name", the same key the login and registration requests
		// use for the account name.
		map2.put("name", phoneNum);
		return map2;
	}

	/**
	 * 用户注册
	 * 
	 * @return
	 */
	public static Map<String, String> getregist(String userId,
			String userPassWord, String device, String code) {
		String action = "regist";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("name", userId);
		map2.put("pass", userPassWord);
		map2.put("device", device);
		map2.put("code", code);
		return map2;
	}

	/**
	 * 用户收藏列表
	 * 
	 * @return
	 */
	public static Map<String, String> getcollectList(String userId,
			String sessionId, int pageNo) {
		String action = "collectList";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("userId", userId);
		map2.put("sessionId", sessionId);
		// The int page number is converted by concatenation, so pageNo 2 becomes "2"; being a
		// primitive, it can never produce "null" here.
		map2.put("pageNo", pageNo + "");
		return map2;
	}

	/**
	 * 修改用户信息
	 * 
	 * @return
	 */
	public static Map<String, String> getchangeUserInfo(String sessionId,
			String userId, String pass, String realName, String sex,
			String email, String phone1, String addr1, String phone2,
			String addr2, String phone3, String addr3) {
		String action = "changeUserInfo";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		// All eleven user fields are put without null checks, including the password, so any field
		// passed as null is sent as a key with a null value rather than left out.
		map2.put("userId", userId);
		map2.put("sessionId", sessionId);
		map2.put("realName", realName);
		map2.put("sex", sex);
		map2.put("pass", pass);
		map2.put("email", email);
		map2.put("phone1", phone1);
		map2.put("addr1", addr1);
		map2.put("phone2", phone2);
		map2.put("addr2", addr2);
		map2.put("phone3", phone3);
		map2.put("addr3", addr3);
		return map2;
	}

	/**
	 * 添加收藏
	 * 
	 * @return
	 */
	public static Map<String, String> getaddCollect(String sessionId,
			String userId, String shopId, String movieId, String routeId,
			String shopString, String type) {
		String action = "addCollect";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("sessionId", sessionId);
		map2.put("userId", userId);
		map2.put("shopId", shopId);
		map2.put("movieId", movieId);
		map2.put("routeId", routeId);
		// The shop's display name arrives as shopString and is sent under "shopName"; shopId,
		// movieId and routeId are all sent, even when only one applies for the given type.
		map2.put("shopName", shopString);
		map2.put("type", type);
		return map2;
	}

	/**
	 * 获取电影信息
	 * 
	 * @return
	 */
	public static Map<String, String> getMovieByType(String type, String local) {
		String action = "movie!getPlayinMovies.action";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl_front + action;
		map2.put("url", url);
		// The type argument becomes "playingType", and the argument named local is sent under the
		// key "count".
		map2.put("playingType", type);
		map2.put("count", local);
		return map2;
	}

	/**
	 * 获取100元房
	 * 
	 * @return
	 */
	public static Map<String, String> getstarShop(String pageNo, String shopId) {
		String action = "starShop";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("pageNo", pageNo);
		// The argument named shopId is sent under "shopArea"; getlowPriceShop and getgoodRoute map
		// their shopId argument to "shopArea" the same way.
		map2.put("shopArea", shopId);
		return map2;
	}

	/**
	 * 获取每周推荐
	 * 
	 * @return
	 */
	public static Map<String, String> getweekRecommend(String cityId) {
		String action = "weekRecommend";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("cityId", cityId);
		return map2;
	}

	/**
	 * 获取100元房
	 * 
	 * @return
	 */
	public static Map<String, String> getlowPriceShop(String pageNo,
			String shopId) {
		String action = "lowPriceShop";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("shopArea", shopId);
		map2.put("pageNo", pageNo);
		return map2;
	}

	/**
	 * 获取每日优品
	 * 
	 * @return
	 */
	public static Map<String, String> getgoodRoute(String shopId) {
		String action = "goodRoute";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("shopArea", shopId);
		return map2;
	}

	/**
	 * 获取张家界KTV店信息
	 * 
	 * @return
	 */
	public static Map<String, String> getallKTVShop(String type,
			String pageNo, String shopArea, String circleId) {
		String action = "allKTVShop";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("type", type);
		map2.put("pageNo", pageNo);
		map2.put("shopArea", shopArea);
		map2.put("circleId", circleId);
		// The KTV list adds the current city id from UserInfo on top of the caller's type, page,
		// area and circle.
		map2.put("cityId", UserInfo.getCityId());
		return map2;
	}

	/**
	 * 提交用户订单
	 * 
	 * @return
	 */
	public static Map<String, String> getputUserOrder(String type,
			UserInfo userInfo, String shopId, String name, String phoneNum) {
		String action = "putUserOrder";
		HashMap<String, String> map2 = new HashMap<String, String>();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("type", type);
		// Here the user id and session come from the passed UserInfo instance through
		// getUserBean(), which is called twice and must not return null. The coordinates, by
		// contrast, are read from UserInfo's static getters.
		map2.put("userId", userInfo.getUserBean().getId());
		map2.put("sessionId", userInfo.getUserBean().getSessionId());
		// Position is sent as "latitude" and "longitude" here, while the search and hotel requests
		// use the shorter "lat" and "lon".
		map2.put("latitude", UserInfo.getLatitude());
		map2.put("longitude", UserInfo.getLongitude());
		// The argument named shopId is sent as the order "content", and name and phoneNum become
		// "userName" and "userPhone".
		map2.put("content", shopId);
		map2.put("userName", name);
		map2.put("userPhone", phoneNum);
		return map2;
	}

	/**
	 * Builds the request for the shops showing one movie on a date. The movie id arrives in the
	 * parameter named shopId and is sent as "movieId", and the current city from UserInfo is
	 * attached.
	 */
	public static Map<String, String> getshopByMovie(String shopId, String date) {
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl_front + "movie!shopByMovie.action";
		map2.put("url", url);
		map2.put("movieId", shopId);
		map2.put("playDate", date);
		map2.put("cityId", UserInfo.getCityId());
		return map2;
	}

	/**
	 * 评论商家
	 * 
	 * @return
	 */
	public static Map<String, String> evaluateShop(String shopId,
			String evaluate, String sessionId) {
		String action = "shopEvaluate";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		// The shop id, comment text and session go under "id", "content" and "sessionId";
		// evaluateUser below uses the same three keys and differs only in the action and in
		// passing an order id as "id".
		map2.put("id", shopId);
		map2.put("content", evaluate);
		map2.put("sessionId", sessionId);
		return map2;
	}

	/**
	 * 评论玩家
	 * 
	 * @return
	 */
	public static Map<String, String> evaluateUser(String orderId,
			String evaluate, String sessionId) {
		String action = "userEvaluate";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("id", orderId);
		map2.put("content", evaluate);
		map2.put("sessionId", sessionId);
		return map2;
	}

	/**
	 * 删除收藏
	 * 
	 * @return
	 */
	public static Map<String, String> getlessCollect(String userId,
			String sessionId, String collectId) {
		String action = "lessCollect";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("id", collectId);
		map2.put("sessionId", sessionId);
		map2.put("userId", userId);
		return map2;
	}

	/**
	 * 记录拨打电话
	 * 
	 * @return
	 */
	public static Map<String, String> getcalllog(String id, String userName,
			String shopId, String shopName, String custom) {
		String action = "calllog";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		// The caller id is sent as "userId", and the argument named custom carries the dialled
		// number under "phone".
		map2.put("userId", id);
		map2.put("userName", userName);
		map2.put("shopId", shopId);
		map2.put("shopName", shopName);
		map2.put("phone", custom);
		return map2;
	}

	/**
	 * 记录广告点击
	 * 
	 * @return
	 */
	public static Map<String, String> getadlog(String id, String userName,
			String shopId, String shopName, String model, String adId) {
		String action = "adlog";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		// Ad clicks are logged with the same user and shop keys as call logs, plus "model" and
		// "adId".
		map2.put("userId", id);
		map2.put("userName", userName);
		map2.put("shopId", shopId);
		map2.put("shopName", shopName);
		map2.put("model", model);
		map2.put("adId", adId);
		return map2;
	}

	/**
	 * 关于我们模块的意见反馈
	 * 
	 * @return
	 */
	public static Map<String, String> userOpinionInfo(String userId,
			String name, String phone, String email, String content) {
		String action = "userOpinionInfo";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("userId", userId);
		map2.put("name", name);
		map2.put("phone", phone);
		map2.put("email", email);
		map2.put("content", content);
		return map2;
	}

	/**
	 * 获取积分记录
	 * 
	 * @return
	 */
	public static Map<String, String> userScoreHistory(String userId,
			String sessionId, String pageNo) {
		String action = "userScoreHistory";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		map2.put("userId", userId);
		map2.put("sessionId", sessionId);
		map2.put("pageNo", pageNo);
		return map2;
	}

	/**
	 * 获取最新版本
	 * 
	 * @return
	 */
	public static Map<String, String> updateApp() {
		String action = "androidVersion";
		HashMap<String, String> map2 = new MineHashMap();
		String url = rootUrl + action;
		map2.put("url", url);
		return map2;
	}

	/**
	 * Builds the nearby group-buy query with the constants pt "b" and local "1". The current city
	 * from UserInfo is sent as "tcityid" and the position as "lat" and "lon".
	 */
	public static Map<String, String> getTuanShopByNear() {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = rootUrl_tuan + "TuanDisplay_roundDisplay";
		map.put("url", url);
		map.put("pt", "b");
		map.put("tcityid", UserInfo.getCityId());
		map.put("local", "1");
		map.put("lat", UserInfo.getLatitude());
		map.put("lon", UserInfo.getLongitude());
		return map;
	}

	/**
	 * The deal id and shop id are sent under the lowercase keys "displayid" and "shopid", which
	 * differ from the capitalised parameter names.
	 */
	public static Map<String, String> getTuanShopDetail(String TuanID,
			String ShopId) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = rootUrl_tuan + "TuanDisplay_detailed";
		map.put("url", url);
		map.put("displayid", TuanID);
		map.put("shopid", ShopId);
		return map;
	}

	// 拼团 周边酒店信息
	public static Map<String, String> getRangeHotel(String pageNo,
			String ccityid, String cdistrictid, String StarOrder) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "CtripHotelInfo_roundHotel";
		String url = rootUrl_hotel + action;
		map.put("url", url);
		// The page is sent as "page", not "pageNo" as in the general service requests.
		map.put("page", pageNo);
		map.put("pt", "b");
		map.put("lon", UserInfo.getLongitude());
		map.put("lat", UserInfo.getLatitude());
		if (ccityid != null) {
			map.put("ccityid", ccityid);
		}
		if (cdistrictid != null) {
			map.put("cdistrictid", cdistrictid);
		}
		// "local" is "0" only when both ids are exactly "-1"; "-1".equals(null) is false, so
		// ccityid "-1" with cdistrictid null yields "1". A null id is left out of the map but
		// still produces "1".
		if ("-1".equals(ccityid) && "-1".equals(cdistrictid)) {
			map.put("local", "0");
		} else {
			map.put("local", "1");
		}

		if (StarOrder != null) {
			map.put("StarOrder", StarOrder);
		}

		return map;
	}

	/**
	 * Builds the same nearby-hotel request as getRangeHotel, using the same "local" rule, but adds
	 * rate and star filters in place of the star ordering.
	 */
	public static Map<String, String> getRangeHotelBySearch(String pageNo,
			String ccityid, String cdistrictid, String hotelStar,
			String minRate, String maxRate) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "CtripHotelInfo_roundHotel";
		String url = rootUrl_hotel + action;
		map.put("url", url);
		map.put("page", pageNo);
		map.put("pt", "b");
		map.put("lon", UserInfo.getLongitude());
		map.put("lat", UserInfo.getLatitude());
		if (ccityid != null) {
			map.put("ccityid", ccityid);
		}
		if (cdistrictid != null) {
			map.put("cdistrictid", cdistrictid);
		}
		if ("-1".equals(ccityid) && "-1".equals(cdistrictid)) {
			map.put("local", "0");
		} else {
			map.put("local", "1");
		}
		// equals is called on minRate and maxRate themselves, so both must be non-null; an empty
		// string means "no bound" and leaves the key out, and any other text, such as "200", is
		// sent unchanged.
		if (!minRate.equals("")) {
			map.put("minRate", minRate);
		}
		if (!maxRate.equals("")) {
			map.put("maxRate", maxRate);
		}
		if (hotelStar != null) {
			map.put("hotelStar", hotelStar);
		}
		return map;
	}

	// 拼团 所有酒店城市
	public static Map<String, String> getHotelCity(String pageNo) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "CtripCity_allCtripCity";
		String url = rootUrl_hotel + action;
		map.put("url", url);
		map.put("page", pageNo);
		// The row count is the fixed string "2000", which sets the page size requested together
		// with the caller's page number.
		map.put("row", "2000");
		return map;
	}

	// 拼团 根据城市ID获取 热门和非热门商圈信息。
	public static Map<String, String> getHotelCountry(String ctripcityid) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "CtripDistrict_findDistrictByCityId";
		String url = rootUrl_hotel + action;
		map.put("url", url);
		map.put("ctripcityid", ctripcityid);
		return map;
	}

	// 拼团 酒店详细信息
	public static Map<String, String> getHotelDetail(String id) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The hotel id is sent in lowercase as "hotelid", while the availability request below
		// uses "hotelCode" for the same kind of id.
		String action = "CtripGuestRoom_guestRoom";
		String url = rootUrl_hotel + action;
		map.put("url", url);
		map.put("hotelid", id);
		return map;
	}

	// 拼团 房间可入住信息
	public static Map<String, String> gethotelAvail(String hotelCode,
			String start, String end, String ratePlanCode, String quantity,
			String count, String lateArrivalTime) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "CtripHotelAvail_hotelAvail";
		String url = rootUrl_hotel + action;
		map.put("url", url);
		map.put("hotelCode", hotelCode);// 酒店的id
		map.put("start", start);// 开始入住时间
		map.put("end", end); // 结束入住时间
		map.put("ratePlanCode", ratePlanCode);
		map.put("quantity", quantity); // 数量
		map.put("count", count); // 天数
		map.put("lateArrivalTime", lateArrivalTime); // 到店时间
		return map;
	}

	// 拼团 酒店提交订单
	public static Map<String, String> puthotelRes(String id, String ycsUserId,
			String sessionId, String orderContent, String numberOfUnits,
			String ratePlanCode, String shopId, String arrivalTime,
			String inPersonName, String contactType, String contactPersonName,
			String phoneNumber, String lateArrivalTime, String count,
			String start, String end, String text, String amountBeforeTax) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "toOrderCtripHotel";
		// The hotel order goes to the general service base with the action "toOrderCtripHotel",
		// not to the hotel base that the other hotel lookups use; ycsUserId is sent as "userId".
		String url = rootUrl + action;
		map.put("url", url);

		map.put("id", id);
		map.put("userId", ycsUserId);
		map.put("sessionId", sessionId); // 登录后sessionId
		map.put("orderContent", orderContent);
		map.put("numberOfUnits", numberOfUnits);// 数量
		map.put("ratePlanCode", ratePlanCode);
		map.put("shopId", shopId); // 酒店的id
		map.put("arrivalTime", arrivalTime);// 到店时间
		map.put("inPersonName", inPersonName); // 入住人姓名
		map.put("contactType", contactType);
		map.put("contactPersonName", contactPersonName); // 联系人姓名
		map.put("phoneNumber", phoneNumber); // 联系人电话
		map.put("lateArrivalTime", lateArrivalTime);// 晚到时间
		map.put("count", count);// 要住的天数
		map.put("start", start); // 开始日期
		map.put("end", end); // 结束日期
		map.put("text", text);
		map.put("amountBeforeTax", amountBeforeTax);
		return map;
	}

	// 拼团 获取服务时间
	public static Map<String, String> getServiceTime() {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "CtripDateTime_nowTime";
		// This request takes no parameters beyond the url.
		String url = rootUrl_hotel + action;
		map.put("url", url);
		return map;
	}

	// 拼团 景区详细信息
	public static Map<String, String> getTripDetails(String id) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "scenery!getDetail.action";
		// Scenic-spot detail and policy requests both use the front base and send the id as
		// "sceneryId".
		String url = rootUrl_front + action;
		map.put("url", url);
		map.put("sceneryId", id);
		return map;
	}

	// 拼团 景区优惠政策
	public static Map<String, String> getTripPolicy(String id) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "scenery!getPolicyList.action";
		String url = rootUrl_front + action;
		map.put("url", url);
		map.put("sceneryId", id);
		return map;
	}

	// 拼团 所有地级省份
	public static Map<String, String> getTrip_allProvince() {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "allProvince";
		// The province, city and district lists use the area base and form a chain: a provinceId
		// chooses the cities, and a cityId chooses the districts.
		String url = rootUrl_trip + action;
		map.put("url", url);
		return map;
	}

	// 拼团 所有地级市区
	public static Map<String, String> getTrip_allCitys(String provinceId) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "allCitys";
		String url = rootUrl_trip + action;
		map.put("url", url);
		map.put("provinceId", provinceId);
		return map;
	}

	// 拼团 所有县级市
	public static Map<String, String> getTrip_allDistricts(String cityId) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "allDistricts";
		String url = rootUrl_trip + action;
		map.put("url", url);
		map.put("cityId", cityId);
		return map;
	}

	// 拼团 热门景区
	public static Map<String, String> getTrip_allHot(String pageNo) {
		// The hot-scenery list is paged and is always limited to the current city from UserInfo.
		HashMap<String, String> map = new MineHashMap();
		String action = "scenery!getHotSceneryList.action";
		String url = rootUrl_front + action;
		map.put("url", url);
		map.put("pageNo", pageNo);
		map.put("cityId", UserInfo.getCityId());
		return map;
	}

	// 拼团 门票菜单编辑
	public static Map<String, String> put_tripMenu(String count,
			String policyId, String playtime, String shopId, String menu,
			String userId, String sceneryId, String num, String userName,
			String phoneNum, String custom, String shopName, String policyName) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "subUserOrder";
		// Several arguments go under different key names: num becomes "money", count becomes
		// "productCount", menu becomes "ticketName", custom becomes "ticketMobile", playtime
		// becomes "bookDate", shopName becomes "distance", and phoneNum becomes "userPhone".
		String url = rootUrl_sub + action;
		map.put("url", url);
		map.put("shopId", shopId);
		map.put("userId", userId);
		map.put("userName", userName);
		map.put("userPhone", phoneNum);
		map.put("money", num);
		map.put("sceneryId", sceneryId);
		map.put("policyId", policyId);
		map.put("productCount", count);
		map.put("ticketName", menu);
		map.put("ticketMobile", custom);
		map.put("bookDate", playtime);
		map.put("distance", shopName);
		map.put("policyName", policyName);
		return map;
	}

	// 拼团 所有活动信息
	public static Map<String, String> getalldisplay(String shopid) {
		HashMap<String, String> map = new HashMap<String, String>();
		// This uses the same action as getTuanShopByNear but sends only "shopid", without the
		// position or city parameters.
		String action = "TuanDisplay_roundDisplay";
		String url = rootUrl_tuan + action;
		map.put("url", url);
		map.put("shopid", shopid);
		return map;
	}

	// 拼团 景区搜索
	public static Map<String, String> getTripSearch(String pageNo, String ctyId,
			String hotId, String cityId, String grade, String theme) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "scenery!getSceneryList.action";
		String url = rootUrl_front + action;
		map.put("url", url);
		map.put("pageNo", pageNo);
		// Filters are only considered when hotId is non-null; otherwise only the url and page are
		// sent. Inside that branch, ctyId and theme must be non-null because equals is called on
		// them, and ctyId is sent as "keyWord".
		if (hotId != null) {
			if (!ctyId.equals("")) {
				map.put("keyWord", ctyId);
			}
			// The province and city filters depend on each other: hotId "5" with cityId null sends
			// provinceId "5", while hotId "5" with cityId "" sends neither, because cityId is not
			// null and is also empty.
			if (!hotId.equals("") && cityId == null) {
				map.put("provinceId", hotId);
			}
			if (cityId != null && !cityId.equals("")) {
				map.put("cityId", cityId);
			}
			if (grade != null) {
				map.put("grade", grade);
			}
			if (!theme.equals("")) {
				map.put("theme", theme);
			}

		}
		return map;
	}

	// 拼团 所有地区信息和城市信息
	public static Map<String, String> getlocateCity() {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "locateCity";
		String url = rootUrl + action;
		map.put("url", url);
		map.put("lat", UserInfo.getLatitude());
		map.put("lon", UserInfo.getLongitude());
		return map;
	}

	/**
	 * 获得所有商家优惠劵
	 * 
	 */
	public static Map<String, String> getAllTickets(String shopId,
			String collect, String userId, String pageNo, String action) {
		HashMap<String, String> map = new MineHashMap();
		// The caller supplies the action path, which is appended to ROOT_URL; for example, an
		// action of "a/b" gives ROOT_URL + "a/b". shopId, collect and userId are optional, but
		// pageNo is always put.
		String url = ROOT_URL + action;
		map.put("url", url);
		if (shopId != null)
			map.put("shopId", shopId);
		if (collect != null)
			map.put("collect", collect);
		if (userId != null)
			map.put("userId", userId);
		map.put("pageNo", pageNo);
		return map;
	}

	/**
	 * 发放优惠劵
	 * 
	 */
	public static Map<String, String> getShowTicket(String shopId,
			String batch1, String action) {
		HashMap<String, String> map = new HashMap<String, String>();
		// As with the other coupon requests, the path comes from the caller's action argument;
		// batch1 is sent as "batch".
		String url = ROOT_URL + action;
		map.put("url", url);
		map.put("shopId", shopId);
		map.put("batch", batch1);
		return map;
	}

	/**
	 * 领取优惠劵
	 * 
	 */
	public static Map<String, String> getTicket(String userId, String shopId,
			String batch, String action) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = ROOT_URL + action;
		map.put("url", url);
		map.put("userId", userId);
		map.put("shopId", shopId);
		map.put("batch", batch);
		return map;
	}

	/**
	 * 使用优惠卷
	 * 
	 */
	public static Map<String, String> getUseTicket(String userId,
			String ticketId, String action) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = ROOT_URL + action;
		map.put("url", url);
		map.put("userId", userId);
		map.put("ticketId", ticketId);
		return map;
	}

	/**
	 * 获取我的优惠卷
	 * 
	 */
	public static Map<String, String> getMyTickets(String userId,
			String state, String pageNo, String action) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = ROOT_URL + action;
		map.put("url", url);
		map.put("userId", userId);
		// state is optional and is left out when null, while userId and pageNo are always put.
		if (state != null) {
			map.put("state", state);
		}
		map.put("pageNo", pageNo);

		return map;
	}

	/**
	 * 删除卡卷
	 */
	public static Map<String, String> getDeleteTicket(String userId,
			String ticketId, String action) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url = ROOT_URL + action;
		map.put("url", url);
		map.put("userId", userId);
		map.put("ticketId", ticketId);
		return map;
	}

	/**
	 * 获取商家刷卡信息
	 * 
	 * @return
	 */
	public static Map<String, String> getCreditCardsInfo(String shopId) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "shopCard";
		String url = rootUrl + action;
		map.put("url", url);
		map.put("shopId", shopId);
		return map;
	}

	/**
	 * 获取商家,景点评论
	 */
	public static Map<String, String> getShopComments(String objId,
			String objType, String type) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "getShopComments";
		// This overload sends objId under "shopId" to the comments base. The one-argument overload
		// further down builds an address with the same path but through ROOT_URL, whose scheme is
		// https.
		String url = rootUrl_comments + action;
		map.put("url", url);
		map.put("shopId", objId);
		map.put("objType", objType);
		map.put("type", type);
		return map;

	}

	/**
	 * 获取积分商品
	 */
	public static Map<String, String> getShowScoreProduct() {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "showScoreProduct";
		String url = rootUrl + action;
		map.put("url", url);
		return map;

	}

	/**
	 * 积分抢购接口
	 * 
	 * @return
	 */
	public static Map<String, String> getSnatchProduct(String proId,
			String putPhoneNum, String putName, String putAddr,
			String sessionId, String userId) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "snatchProduct";
		String url = rootUrl + action;
		map.put("url", url);
		map.put("proId", proId);
		map.put("putPhoneNum", putPhoneNum);
		map.put("sessionId", sessionId);
		// The user id goes under "id" here, not "userId", and the delivery name and address are
		// added only when non-null.
		map.put("id", userId);
		if (putName != null)
			map.put("putName", putName);
		if (putAddr != null) {
			map.put("putAddr", putAddr);
		}
		return map;
	}

	/**
	 * 获取商家评论信息
	 * 
	 * @return
	 */

	public static Map<String, String> getShopGrades(String shopid) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "comments/getShopGrades";
		// The "comments/" prefix is part of the action because ROOT_URL is the bare site root, not
		// the comments base.
		String url = ROOT_URL + action;
		map.put("url", url);
		map.put("shopId", shopid);
		return map;
	}

	/**
	 * 添加评论
	 * 
	 * @param userId
	 * @param shopId
	 * @param shopName
	 * @param type
	 * @param userName
	 * @param grade
	 * @param badReason
	 * @param content
	 * @param objId
	 * @return
	 */
	public static Map<String, String> addComments(String userId,
			String shopId, String shopName, String type, String userName,
			String grade, String badReason, String content, String objId) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "comments/addComments";
		String url = ROOT_URL + action;
		map.put("url", url);
		map.put("userId", userId);
		map.put("shopId", shopId);
		map.put("shopName", shopName);
		map.put("objId", objId);
		// objType is fixed at "0" for every comment added through this method, regardless of the
		// type argument.
		map.put("objType", "0");
		map.put("type", type);
		map.put("userName", userName);
		// grade, badReason and content are optional and are left out when null; the identity and
		// shop keys are always put.
		if (grade != null) {
			map.put("grade", grade);
		}
		if (badReason != null) {
			map.put("badReason", badReason);
		}
		if (content != null) {
			map.put("content", content);
		}
		return map;
	}

	/**
	 * 获取评论
	 * 
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getShopComments(String shopId) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "comments/getShopComments";
		String url = ROOT_URL + action;
		map.put("url", url);
		map.put("shopId", shopId);
		return map;
	}

	/**
	 * Builds a payment request for an existing order under the "tenpay/" path of ROOT_URL;
	 * appPhone is the fixed string "2" here, and in the top-up request below.
	 */
	public static Map<String, String> payOrderRequest(String orderId,
			String userId) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "tenpay/payOrderRequest";
		String url = ROOT_URL + action;
		map.put("url", url);
		map.put("appPhone", "2");
		map.put("orderId", orderId);
		map.put("userId", userId);
		return map;
	}

	/**
	 * Builds a balance top-up request; moneyNum is sent unchanged as "total_fee", so the caller
	 * decides its format and units.
	 */
	public static Map<String, String> payForUserRequest(String userId,
			String sessionId, String moneyNum) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "tenpay/payForUserRequest";
		String url = ROOT_URL + action;
		map.put("url", url);
		map.put("appPhone", "2");
		map.put("sessionId", sessionId);
		map.put("userId", userId);
		map.put("total_fee", moneyNum);
		return map;
	}

	/**
	 * 到店支付记录
	 * 
	 * @param userId
	 * @param sessionId
	 * @param pageNo
	 * @return
	 */
	public static Map<String, String> userMoneyList(String userId,
			String sessionId, String pageNo) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "userMoneyList";
		String url = rootUrl + action;
		map.put("url", url);
		map.put("userId", userId);
		map.put("sessionId", sessionId);
		map.put("pageNo", pageNo);
		return map;
	}

	/**
	 * 根据ID 获取用户信息
	 * 
	 * @param userId
	 * @param sessionId
	 * @return
	 */
	public static Map<String, String> getUserInfo(String userId,
			String sessionId) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Differs from getuserInfo: this sends "userId" to the action "getUser", while that one
		// sends "id" to "userInfo".
		String action = "getUser";
		String url = rootUrl + action;
		map.put("url", url);
		map.put("userId", userId);
		map.put("sessionId", sessionId);
		return map;
	}

	/**
	 * 通知商家发货
	 * 
	 * @param orderId
	 * @return
	 */
	public static Map<String, String> alertShopSend(String orderId) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Only the order id is sent; no user or session travels with this request.
		String action = "alertShopSend";
		String url = rootUrl + action;
		map.put("url", url);
		map.put("orderId", orderId);
		return map;
	}

	/**
	 * 确认收货
	 * 
	 * @param orderId
	 * @param userId
	 * @return
	 */
	public static Map<String, String> receiveOrder(String orderId,
			String userId) {
		HashMap<String, String> map = new HashMap<String, String>();
		String action = "receiveOrder";
		String url = rootUrl + action;
		map.put("url", url);
		// The order id goes under "id", while getCancleOrder sends both an "id" and a separate
		// "orderId".
		map.put("id", orderId);
		map.put("userId", userId);
		return map;
	}

	/**
	 * 取消订单
	 * 
	 * @param id
	 * @param userId
	 * @param sessionId
	 * @param orderId
	 * @param reason
	 * @return
	 */
	public static Map<String, String> getCancleOrder(String id, String userId,
			String sessionId, String orderId, String reason) {

		String action = "orderCancle";
		HashMap<String, String> map = new MineHashMap();
		String url = rootUrl + action;
		map.put("url", url);
		map.put("id", id);
		map.put("userId", userId);
		map.put("sessionId", sessionId);
		map.put("orderId", orderId);
		// The reason text is sent under "cancelReason".
		map.put("cancelReason", reason);
		return map;
	}

	/**
	 * 获取系统消息
	 * 
	 * @param userId
	 * @param pageNo
	 * @return
	 */
	public static Map<String, String> getSysmsgList(String userId, String pageNo) {

		String action = "getSysmsgList";
		HashMap<String, String> map = new MineHashMap();
		String url = rootUrl + action;
		map.put("url", url);
		// The system-message list is paged by pageNo; the unread-message request below sends only
		// "userId".
		map.put("userId", userId);
		map.put("pageNo", pageNo);
		return map;
	}

	/**
	 * 获取未读消息
	 * 
	 * @param userId
	 * @return
	 */
	public static Map<String, String> getUnReadMsg(String userId) {

		String action = "getUnReadMsg";
		HashMap<String, String> map = new MineHashMap();
		String url = rootUrl + action;
		map.put("url", url);
		map.put("userId", userId);
		return map;
	}

	/**
	 * 根据ID 获取已读消息
	 * 
	 * @param userId
	 * @return
	 */
	public static Map<String, String> getUserMsg(String userId) {

		String action = "getUserMsg";
		HashMap<String, String> map = new MineHashMap();
		String url = rootUrl + action;
		map.put("url", url);
		// The argument named userId is sent under the key "id".
		map.put("id", userId);
		return map;
	}

	/**
	 * Builds the request to pay an order from the account, sending the user id, session and order
	 * id to the "userPayOrder" action.
	 */
	public static Map<String, String> userPayOrder(String userId,
			String sessionId, String orderId) {

		String action = "userPayOrder";
		HashMap<String, String> map = new MineHashMap();
		String url = rootUrl + action;
		map.put("url", url);
		map.put("userId", userId);
		map.put("sessionId", sessionId);
		map.put("orderId", orderId);
		return map;
	}

	/**
	 * 获取商品规格接口
	 * 
	 * @param productId
	 * @return
	 */
	public static Map<String, String> getProductSpecList(String productId) {

		String action = "getProductSpecList";
		HashMap<String, String> map = new MineHashMap();
		String url = rootUrl + action;
		map.put("url", url);
		// Spec list and goods list both take a product id under "productId"; the spec values below
		// are keyed by a goods id instead.
		map.put("productId", productId);
		return map;
	}

	/**
	 * 获取商品编号接口
	 * 
	 * @param productId
	 * @return
	 */
	public static Map<String, String> getGoodsList(String productId) {

		String action = "getGoodsList";
		HashMap<String, String> map = new MineHashMap();
		String url = rootUrl + action;
		map.put("url", url);
		map.put("productId", productId);
		return map;
	}

	/**
	 * 根据商品ID 获取规格值
	 * 
	 * @param goodsId
	 * @return
	 */
	public static Map<String, String> getGoodsSpecVal(String goodsId) {

		String action = "getGoodsSpecVal";
		HashMap<String, String> map = new MineHashMap();
		String url = rootUrl + action;
		map.put("url", url);
		map.put("goodsId", goodsId);
		return map;
	}

	/**
	 * 获取商家配送方式
	 * 
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> shopDeliveryList(String shopId) {

		String action = "shopDeliveryList";
		HashMap<String, String> map = new MineHashMap();
		String url = rootUrl + action;
		map.put("url", url);
		map.put("shopId", shopId);
		return map;
	}

	/**
	 * 获取 配送方式 接口
	 * 
	 * @param deliveryId
	 * @return
	 */
	public static Map<String, String> getDeliveryType(String deliveryId) {

		// The "shopTool/" prefix is part of the action, which is appended to the site root
		// ROOT_URL rather than to the service base.
		String action = "shopTool/getDeliveryType";
		HashMap<String, String> map = new MineHashMap();
		String url = ROOT_URL + action;
		map.put("url", url);
		map.put("deliveryId", deliveryId);
		return map;
	}

}
