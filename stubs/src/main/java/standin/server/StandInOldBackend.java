// Stand-in for the older generation's backend (the util/PingRequest paths): the store seeded from the "old" section of
// standin/server-data.json and one handler per path, replying raw JSON shaped like the beans its screens parse.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import static standin.server.StandInBackend.dbl;
import static standin.server.StandInBackend.filter;
import static standin.server.StandInBackend.fmt;
import static standin.server.StandInBackend.pick;
import static standin.server.StandInBackend.resource;
import static standin.server.StandInBackend.str;

/**
 * Lists are JSON arrays paged by 10 ("pageNo", "page" for group-buy deals; "[]" past the end). The user is told by the
 * "userId" (or "id") field; where a call also sends "sessionId" it must be that user's current session (a new login
 * ends the older one: "logged in elsewhere"), else the reply is {code:0, msg}. Payments by WeChat get their prepay data
 * and stay unpaid; only the wallet pays, from its balance. SMS messages are printed to stdout.
 */
class StandInOldBackend {

    private static final int PAGE = 10;
    private static final long HOUR = 3600_000L, DAY = 24 * HOUR;
    private static final String[] SHOP = {"id", "name", "addr", "address", "phone", "hours", "image", "images", "introduce",
            "discription", "summary", "mark", "discountInfo", "recruitment", "shopRootType", "shopTypeId", "shopAreaId",
            "districtId", "cityId", "canExpress", "canOnline", "hasCreditCards", "hasGroupBuying", "hasReservation",
            "hasDiscount", "groupShopId", "ctripHotelShopId", "doubanId", "wineshopLevel", "wineshopPrice", "ktvType",
            "grade", "buyNotice", "isHot", "latitude", "longitude"};
    private static final String[] FILM = {"id", "name", "image", "imageArray", "releaseDate", "director", "scriptwriter",
            "mainActor", "movieType", "movieLong", "state", "language", "discription"};
    private static final String[] GOODS = {"id", "footTypeId", "name", "price", "value", "count", "postFree", "image", "images",
            "introduce"};
    private static final String[] ORDER = {"id", "type", "transactionType", "orderStatus", "content", "number", "date", "mark",
            "money", "postPay", "deliveryTypeId", "express", "logisticsNo", "iscommented", "shopId", "shopName", "shopPhone",
            "shopAddr", "eatRoom", "eatPersonCount", "eatKtvTime", "ktvRoom", "ktvRoomCount"};
    private static final String[] USER = {"id", "name", "realName", "sex", "email", "phone1", "phone2", "phone3", "addr1",
            "addr2", "addr3", "money"};
    /** Order fields taken from the putUserOrder form as they come (text, number). */
    private static final String[] ORDER_TEXT = {"mark", "userName", "userPhone", "userAddr", "eatRoom", "eatKtvTime", "ktvRoom", "sex"};
    private static final String[] ORDER_NUM = {"eatPersonCount", "ktvRoomCount"};
    /** Shop-list filters: request field, shop field (equal when the request sends a value). */
    private static final String[][] SHOP_FILTERS = {{"cityId", "cityId"}, {"districtId", "districtId"}, {"shopAreaId", "shopAreaId"},
            {"circleId", "shopAreaId"}, {"shopRootTypeId", "shopRootType"}, {"canExpress", "canExpress"}, {"ktvType", "ktvType"}};
    private static final String[][] KTV_FILTERS = {{"type", "ktvType"}, {"cityId", "cityId"}, {"circleId", "shopAreaId"}};
    /** Calls that send a sessionId, with the field that names their user. */
    private static final Map<String, String> SESSION_CALLS = new HashMap<>();

    static {
        for (String p : new String[]{"userOrder", "collectList", "lessCollect", "addCollect", "changeUserInfo", "userScoreHistory",
                "putUserOrder", "userMoneyList", "getUser", "orderCancle", "userPayOrder", "toOrderCtripHotel"}) SESSION_CALLS.put("service2/" + p, "userId");
        SESSION_CALLS.put("service2/snatchProduct", "id");
        SESSION_CALLS.put("tenpay/payForUserRequest", "userId");
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final String base;
    private final Map<String, List<JsonObject>> t = new HashMap<>();
    /** The latest app: {version, url, content}. */
    private final JsonObject version;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Set<String> readMessages = new HashSet<>();
    private long nextId = 100;

    StandInOldBackend(String base) {
        this.base = base;
        JsonObject old = JsonParser.parseString(resource("/standin/server-data.json").replace("{base}", base))
                .getAsJsonObject().getAsJsonObject("old");
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> e : old.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement x : e.getValue().getAsJsonArray()) {
                JsonObject o = x.getAsJsonObject();
                // Dates relative to the start, so the lists always hold current items.
                if (o.has("daysAgo")) o.addProperty("time", now - o.get("daysAgo").getAsLong() * DAY);
                if (o.has("hoursAgo")) o.addProperty("time", now - o.get("hoursAgo").getAsLong() * HOUR);
                if (!o.has("id")) o.addProperty("id", String.valueOf(++nextId));
                rows.add(o);
            }
            t.put(e.getKey(), rows);
        }
        version = old.getAsJsonObject("version");
        for (JsonObject s : t("shops")) {
            JsonObject c = find("circles", "id", str(s, "circle"));
            String id = str(s, "id"), type = str(s, "type");
            put(s, "shopAreaId", str(c, "id"), "districtId", str(c, "districtId"), "cityId", str(c, "cityId"), "shopTypeId", type,
                    "shopRootType", Integer.parseInt(root(type)), "address", str(s, "addr"), "image", img("shop" + id + "_400X300"),
                    "images", img("shop" + id + "_400X300") + "," + img("shop" + id + "b_400X300"),
                    "latitude", str(s, "lat"), "longitude", str(s, "lng"), "isHot", s.has("hot") && s.get("hot").getAsBoolean(),
                    "doubanId", s.has("room") ? str(s, "room") : null, "ctripHotelShopId", s.has("hotel") ? str(s, "hotel") : null,
                    "wineshopLevel", s.has("star") ? str(s, "star") : null, "wineshopPrice", s.has("price") ? str(s, "price") : null);
            Set<String> flags = new HashSet<>();
            for (JsonElement f : s.getAsJsonArray("flags")) flags.add(f.getAsString());
            String[][] names = {{"express", "canExpress"}, {"online", "canOnline"}, {"credit", "hasCreditCards"},
                    {"group", "hasGroupBuying"}, {"reservation", "hasReservation"}, {"discount", "hasDiscount"}};
            for (String[] n : names) s.addProperty(n[1], flags.contains(n[0]) ? "1" : "0");
            if (flags.contains("group")) s.addProperty("groupShopId", id);
        }
        for (JsonObject g : t("goods")) put(g, "image", img("g" + str(g, "id") + "_300X300"));
        for (JsonObject f : t("films")) {
            String id = str(f, "id");
            put(f, "image", img("film" + id + "_300X420"), "imageArray", img("film" + id + "a_640X360") + "," + img("film" + id + "b_640X360"),
                    "releaseDate", day(f.get("time").getAsLong()));
        }
        for (JsonObject b : t("ticketBatches")) put(b, "time", now - DAY, "due", now + b.get("days").getAsLong() * DAY);
        for (JsonObject d : t("deals")) put(d, "start", (now - 2 * DAY) / 1000, "end", (now + d.get("days").getAsLong() * DAY) / 1000);
        for (JsonObject o : t("orders")) {
            JsonObject s = find("shops", "id", str(o, "shopId"));
            for (JsonElement i : o.getAsJsonArray("items")) {
                JsonObject g = find("goods", "id", str(i.getAsJsonObject(), "id"));
                i.getAsJsonObject().addProperty("image", str(g != null ? g : s, "image"));
            }
            newOrder(o, s, o.getAsJsonArray("items").toString(), o.get("time").getAsLong());
        }
    }

    /** The reply for a request, or null for a path the older generation does not call. */
    synchronized String handle(StandInBackend.Req r) {
        JsonObject user = null;
        String idKey = SESSION_CALLS.get(r.path);
        if (idKey != null) {
            user = sessions.get(r.s("sessionId", ""));
            if (user == null || (has(r, idKey) && !str(user, "id").equals(r.s(idKey)))) {
                JsonObject fail = msg(0, "登录已失效或账号已在别处登录，请重新登录");
                if (r.path.startsWith("tenpay/") || r.path.endsWith("putUserOrder")) fail.add("data", new JsonObject());   // read unchecked
                return gson.toJson(fail);
            }
        }
        JsonElement reply = route(r, user);
        return reply == null ? null : gson.toJson(reply);
    }

    private JsonElement route(StandInBackend.Req r, JsonObject u) {
        String p = r.path;
        if (p.startsWith("cashticket/") || p.startsWith("discountticket/")) {
            return tickets(r, p.startsWith("cash") ? "cash" : "discount", p.substring(p.indexOf('/') + 1));
        }
        switch (p) {
            // ---- shop types, areas, cities
            case "service2/allShopType":
                return arr(filter(t("shopTypes"), o -> !has(r, "parentId") || str(o, "parentId").equals(r.s("parentId"))), "id", "name", "parentId");
            case "json/ShopType_shoptype": {
                JsonArray a = new JsonArray();
                for (JsonObject o : t("shopTypes")) a.add(obj("id", str(o, "id"), "name", str(o, "name"), "parentid", str(o, "parentId")));
                return obj("shopTypes", a);
            }
            case "service2/allShopArea": {
                boolean circles = !"false".equals(r.s("showCircle"));
                Map<String, JsonObject> out = new LinkedHashMap<>();
                for (JsonObject c : filter(t("circles"), c -> matches(c, r, new String[][]{{"cityId", "cityId"}}))) {
                    out.put(circles ? str(c, "id") : str(c, "districtId"), circles ? pick(c, "id", "areaName", "circleName", "districtId")
                            : obj("id", str(c, "districtId"), "areaName", str(c, "areaName"), "districtId", str(c, "districtId")));
                }
                return arr(new ArrayList<>(out.values()));
            }
            case "service2/locateCity": {
                JsonObject best = t("cities").get(0);
                for (JsonObject c : t("cities")) if (distance(c, r) < distance(best, r)) best = c;
                return pick(best, "id", "cityName", "shortCityName");
            }
            // ---- shops and what they sell
            case "service2/allShop":
                return page(shops(r, SHOP_FILTERS, s -> true), r, "pageNo");
            case "service2/weekRecommend":
                return arr(shops(r, new String[][]{{"cityId", "cityId"}}, s -> s.getAsJsonArray("flags").contains(new JsonPrimitive("week"))));
            case "service2/allKTVShop":
                return page(shops(r, KTV_FILTERS, s -> "4".equals(str(s, "shopRootType"))), r, "pageNo");
            case "service2/shopSearch":
                return has(r, "key") ? arr(shops(r, new String[][]{{"cityId", "cityId"}}, s -> (!"1".equals(r.s("type")) || "3".equals(str(s, "shopRootType")))
                        && (str(s, "name") + str(s, "summary") + str(s, "addr")).contains(r.s("key").trim()))) : new JsonArray();
            case "front/scenery!getHotSceneryList.action":
                return page(shops(r, new String[][]{{"cityId", "cityId"}}, s -> s.get("isHot").getAsBoolean()), r, "pageNo");
            case "front/scenery!getDetail.action": {
                JsonObject s = find("shops", "id", r.s("sceneryId", ""));
                return s == null || !"32".equals(str(s, "shopTypeId")) ? msg(0, "景点不存在") : shop(s, r);   // 32: 景点
            }
            case "front/scenery!getPolicyList.action":
                return arr(rows("policies", "sceneryId", r.s("sceneryId")), "id", "name", "price");
            case "service2/getShop": {
                JsonObject s = find("shops", "id", r.s("id", ""));
                JsonObject route = s == null ? find("routes", "id", r.s("id", "")) : null;   // a collected route opens its agency
                if (route != null) s = find("shops", "id", str(route, "shopId"));
                return s == null ? msg(0, "商家不存在") : obj("code", 1, "shop", shop(s, r));
            }
            case "service2/getMovieRoom": {
                JsonObject s = find("shops", "room", r.s("id", ""));
                return s == null ? msg(0, "影院不存在") : obj("code", 1, "shop", shop(s, r));
            }
            case "service2/shopCard":
                return arr(rows("cards", "shopId", r.s("shopId")), "bankName", "preferentialText");
            case "service2/foodTypeByShop":
                return arr(rows("foodTypes", "shopId", r.s("shopId")), "id", "name");
            case "service2/foodInfoByFoodType": {
                JsonObject ft = find("foodTypes", "id", r.s("foodTypeId", ""));
                if (ft == null || !str(ft, "shopId").equals(r.s("shopId"))) return new JsonArray();
                return page(pickAll(rows("goods", "footTypeId", str(ft, "id")), GOODS), r, "pageNo");
            }
            case "service2/getProductSpecList":
            case "service2/getGoodsList": {
                JsonObject g = find("goods", "id", r.s("productId", ""));
                String key = p.endsWith("SpecList") ? "specs" : "variants";
                return obj("code", 1, "data", g != null && g.has(key) ? g.get(key) : new JsonArray());
            }
            case "service2/getGoodsSpecVal": {
                JsonObject[] gv = variant(r.s("goodsId", ""));
                return gv == null ? msg(0, "规格不存在") : obj("code", 1, "data", specText(gv[0], gv[1]));
            }
            case "service2/shopDeliveryList":
                return obj("code", 1, "data", arr(rows("deliveryTypes", "shopId", r.s("shopId")), "id", "price", "deliveryCorp"));
            case "shopTool/getDeliveryType": {
                JsonObject d = find("deliveryTypes", "id", r.s("deliveryId", ""));
                return d == null ? msg(0, "配送方式不存在") : obj("code", 1, "data", pick(d, "id", "price", "deliveryCorp"));
            }
            case "json/CtripGuestRoom_guestRoom": {
                JsonArray a = new JsonArray();
                for (JsonObject o : rows("rooms", "hotel", r.s("hotelid"))) {
                    JsonObject j = pick(o, "id", "roomTypeName", "amountBeforeTax", "listPrice", "breakfast", "acreage", "floor", "features",
                            "amenities", "bedTypeCode", "raStatus");
                    put(j, "price", str(o, "amountBeforeTax"), "image", img("room" + Math.abs(str(o, "roomTypeName").hashCode()) + "_200X150"));
                    a.add(j);
                }
                return obj("resultCtripGuestRoomVos", a);
            }
            case "json/CtripDateTime_nowTime":
                return obj("nowTime", fmt(System.currentTimeMillis()));
            case "json/CtripHotelAvail_hotelAvail": {
                JsonObject room = find("rooms", "id", r.s("ratePlanCode", ""));
                if (room == null || !str(room, "hotel").equals(r.s("hotelCode"))) return msg(0, "该房型不存在");
                String full = roomFull(room, r.s("start", ""), r.s("end", ""), r.i("quantity", 1));
                return full != null ? msg(0, full) : msg(1, str(room, "roomTypeName") + "可以预订");
            }
            // ---- films, shows, routes, ads, news
            case "front/movie!getPlayinMovies.action": {
                List<JsonObject> films = rows("films", "playing", r.s("playingType", "1"));
                return arr(films.subList(0, Math.min(films.size(), Math.max(0, r.i("count", 30)))), FILM);
            }
            case "front/movie!getSchedule.action": {
                Map<Long, JsonArray> days = new TreeMap<>();
                for (JsonObject s : rows("schedules", "room", r.s("roomId"))) {
                    JsonObject j = pick(find("films", "id", str(s, "film")), FILM);
                    j.add("itemList", s.get("itemList"));
                    days.computeIfAbsent(s.get("day").getAsLong(), k -> new JsonArray()).add(j);
                }
                JsonArray a = new JsonArray();
                days.forEach((d, list) -> a.add(obj("playDate", day(System.currentTimeMillis() + d * DAY), "duleList", list)));
                return a;
            }
            case "front/movie!shopByMovie.action": {
                List<JsonObject> shows = rows("schedules", "film", r.s("movieId"));
                List<JsonObject> onDay = filter(shows, s -> day(System.currentTimeMillis() + s.get("day").getAsLong() * DAY).equals(r.s("playDate")));
                Set<String> rooms = new HashSet<>();
                for (JsonObject s : onDay.isEmpty() ? shows : onDay) rooms.add(str(s, "room"));
                List<JsonObject> out = shops(r, new String[][]{{"cityId", "cityId"}}, s -> rooms.contains(str(s, "doubanId")));
                for (JsonObject s : out) s.addProperty("id", str(s, "doubanId"));   // the list holds rooms: getMovieRoom takes this id
                return arr(out);
            }
            case "service2/concert": {
                JsonArray a = new JsonArray();
                for (JsonObject c : filter(t("concerts"), c -> matches(c, r, new String[][]{{"cityId", "cityId"}}))) {
                    StringBuilder big = new StringBuilder();
                    for (int i = 1; i <= c.get("images").getAsInt(); i++) big.append(i > 1 ? "," : "").append(img("concert" + str(c, "id") + "p" + i + "_640X900"));
                    a.add(obj("id", str(c, "id"), "model", str(c, "model"), "smallmage", img("concert" + str(c, "id") + "_300X200"), "bigImage", big.toString()));
                }
                return a;
            }
            case "service2/goodRoute": {
                JsonArray a = new JsonArray();
                for (JsonObject o : t("routes")) {
                    String city = str(find("cities", "id", str(o, "cityId")), "shortCityName");
                    if (has(r, "shopArea") && !r.s("shopArea").contains(city)) continue;
                    JsonObject j = pick(o, "id", "shopId", "name", "price", "discount", "suppliers", "highlights", "date", "phone", "addr", "content");
                    String id = str(o, "id");
                    put(j, "image", img("route" + id + "_400X300"), "imageArray", img("route" + id + "a_640X360") + "," + img("route" + id + "b_640X360"),
                            "latitude", str(o, "lat"), "longitude", str(o, "lng"));
                    a.add(j);
                }
                return a;
            }
            case "service2/allAd": {
                JsonArray a = new JsonArray();
                for (JsonObject o : filter(t("ads"), o -> matches(o, r, new String[][]{{"model", "model"}, {"cityId", "cityId"}}))) {
                    JsonObject j = pick(o, "id", "model", "shopId", "name");
                    j.addProperty("image", img("ad" + str(o, "id") + "_640X240"));
                    a.add(j);
                }
                return a;
            }
            case "service2/cityNewsList": {
                JsonArray a = new JsonArray();
                for (JsonObject o : newest(filter(t("news"), o -> matches(o, r, new String[][]{{"cityId", "cityId"}})))) {
                    a.add(obj("title", str(o, "title"), "source", str(o, "source"), "publictime", fmt(o.get("time").getAsLong()), "detail", str(o, "detail")));
                }
                return a;
            }
            // ---- group-buy deals
            case "json/TuanDisplay_roundDisplay":
                return obj("resultDisPlayVos", deals(r));
            case "json/TuanDisplay_detailed": {
                JsonObject d = find("deals", "id", r.s("displayid", ""));
                if (d == null) return msg(0, "团购不存在");
                JsonObject s = find("shops", "id", str(d, "shopId"));
                return obj("shop", obj("name", str(s, "name"), "addr", str(s, "addr"), "tel", str(s, "phone"), "blat", str(s, "lat"), "blon", str(s, "lng")),
                        "tuanDisplay", obj("startTime", str(d, "start"), "endTime", str(d, "end"), "bigImage", img("deal" + str(d, "id") + "_640X400"),
                                "value", str(d, "value"), "price", str(d, "price"), "website", "易城市团购", "tip", str(d, "tip")));
            }
            // ---- comments
            case "comments/getShopComments": {
                JsonArray a = new JsonArray();
                for (JsonObject c : newest(filter(rows("comments", "shopId", r.s("shopId")), c -> !str(c, "content").isEmpty()))) {
                    a.add(obj("userName", str(c, "userName"), "content", str(c, "content"), "grade", str(c, "grade"), "createDate", fmt(c.get("time").getAsLong())));
                }
                return a;
            }
            case "comments/getShopGrades": {
                int[] n = new int[3];
                for (JsonObject c : rows("comments", "shopId", r.s("shopId"))) {
                    int g = c.has("grade") ? c.get("grade").getAsInt() : -1;
                    if (g >= 0 && g < 3) n[g]++;
                }
                return obj("goodNum", n[0], "commonNum", n[1], "badNum", n[2]);
            }
            case "comments/addComments":
                return addComment(r);
            // ---- account
            case "service2/login": {
                JsonObject user = find("users", "name", r.s("name", ""));
                if (user == null) return obj("msg", "该用户不存在");
                return str(user, "pass").equals(r.s("pass")) ? login(user) : obj("msg", "密码错误");
            }
            case "service2/regist":
                return register(r);
            case "service2/getBackCode": {
                String phone = r.s("name", "").trim();
                JsonObject user = find("users", "name", phone);
                if (user != null) {
                    sms(phone, "您的易城市登录密码为" + str(user, "pass") + "，请妥善保管。");
                    return msg(1, "密码已通过短信发送到 " + phone);
                }
                return msg(0, "该账号不存在，请输入注册时的手机号");
            }
            case "service2/androidVersion":
                return pick(version, "version", "url", "content");
            case "service2/getUser": {
                JsonObject j = pick(u, USER);
                put(j, "code", 1, "sessionId", r.s("sessionId"));
                return j;
            }
            case "service2/changeUserInfo": {
                for (String k : new String[]{"realName", "email", "phone1", "addr1", "phone2", "addr2", "phone3", "addr3"}) {
                    if (r.s(k) != null) u.addProperty(k, r.s(k));
                }
                if (has(r, "sex")) u.addProperty("sex", r.i("sex", 0));
                if (has(r, "pass")) u.addProperty("pass", r.s("pass"));
                return msg(1, "修改成功");
            }
            // ---- collections
            case "service2/addCollect": {
                boolean route = has(r, "routeId");
                String target = route ? r.s("routeId") : r.s("shopId", "");
                if (find(route ? "routes" : "shops", "id", target) == null) return msg(0, "收藏的对象不存在");
                for (JsonObject c : mine("collects", u)) {
                    if (str(c, route ? "routeId" : "shopId").equals(target)) return msg(0, "您已经收藏过了");
                }
                t("collects").add(obj("id", String.valueOf(++nextId), "userId", str(u, "id"), "shopId", route ? 0 : Integer.parseInt(target),
                        "movieId", r.i("movieId", 0), "routeId", route ? Integer.parseInt(target) : 0, "shopName", r.s("shopName", ""),
                        "type", r.i("type", 0), "time", System.currentTimeMillis()));
                return msg(1, "收藏成功");
            }
            case "service2/collectList":
                return page(pickAll(newest(mine("collects", u)), "id", "shopId", "movieId", "routeId", "shopName", "type"), r, "pageNo");
            case "service2/lessCollect":
                return msg(1, t("collects").removeIf(c -> str(c, "id").equals(r.s("id")) && str(c, "userId").equals(str(u, "id"))) ? "删除成功" : "该收藏已删除");
            // ---- orders, wallet, payment
            case "service2/putUserOrder":
                return putOrder(r, u);
            case "service2/toOrderCtripHotel":
                return hotelOrder(r, u);
            case "scenery/subUserOrder": {   // sends no session: the user must be logged in somewhere
                JsonObject user = find("users", "id", r.s("userId", ""));
                return user == null || !sessions.containsValue(user) ? msg(0, "请先登录") : sceneryOrder(r, user);
            }
            case "service2/userOrder": {
                List<JsonObject> list = filter(mine("orders", u), o -> !has(r, "type") || str(o, "type").equals(r.s("type")));
                return page(pickAll(newest(list), ORDER), r, "pageNo");
            }
            case "service2/orderCancle": {
                JsonObject o = order(r.s("orderId"), str(u, "id"));
                if (o == null) return msg(1, "订单已取消");
                int st = o.get("orderStatus").getAsInt();
                if (o.get("transactionType").getAsInt() == 1 && (st == 1 || st == 2)) {
                    return msg(0, "订单已支付，不能取消");
                }
                t("orders").remove(o);
                if (("1".equals(str(o, "type")) || "2".equals(str(o, "type"))) && st == 0) {   // the stock it took goes back
                    for (JsonElement e : JsonParser.parseString(str(o, "content")).getAsJsonArray()) {
                        Object[] line = line(find("shops", "id", str(o, "shopId")), e.getAsJsonObject(), false);
                        if (line.length > 1) move(line, 1);
                    }
                }
                return msg(1, "订单已取消");
            }
            case "service2/userPayOrder":
                return walletPay(r, u);
            case "tenpay/payOrderRequest": {
                JsonObject o = order(r.s("orderId"), r.s("userId"));
                if (o == null || o.get("transactionType").getAsInt() != 1 || o.get("orderStatus").getAsInt() != 0) {
                    return obj("code", 0, "msg", "订单不存在或无需支付", "data", new JsonObject());
                }
                System.out.println("[tenpay] prepay for order " + str(o, "number") + ": no payment will arrive, the order stays unpaid");
                return obj("code", 1, "data", wxPay(str(o, "number")));
            }
            case "tenpay/payForUserRequest": {
                Double fee = r.d("total_fee");
                if (fee == null || fee <= 0) return obj("code", 0, "msg", "请输入充值金额", "data", new JsonObject());
                purse(u, "充值-微信支付", fee, 0, 0);
                System.out.println("[tenpay] recharge " + fee + " for user " + str(u, "name") + ": no payment will arrive, the recharge stays pending");
                return obj("code", 1, "data", wxPay("R" + (++nextId)));
            }
            case "service2/userMoneyList":
                return page(pickAll(newest(mine("purse", u)), "way", "dateTime", "money", "succss", "type"), r, "pageNo");
            case "service2/alertShopSend": {
                JsonObject o = find("orders", "id", r.s("orderId", ""));
                if (o == null) return msg(0, "订单不存在");
                if (o.get("transactionType").getAsInt() == 1 && o.get("orderStatus").getAsInt() == 1) {
                    // No merchant side here: the stand-in merchant ships on the reminder.
                    JsonObject d = find("deliveryTypes", "id", str(o, "deliveryTypeId"));
                    put(o, "orderStatus", 2, "express", d == null ? "店家配送" : str(d.getAsJsonObject("deliveryCorp"), "name"), "logisticsNo", "SI" + digits(10));
                    System.out.println("[shop] " + str(o, "shopName") + " shipped order " + str(o, "number"));
                }
                return msg(1, "已提醒商家发货");
            }
            case "service2/receiveOrder": {
                JsonObject o = order(r.s("id"), r.s("userId"));
                if (o == null) return msg(0, "订单不存在");
                o.addProperty("orderStatus", 3);
                return msg(1, "订单已完成");
            }
            // ---- messages, score, feedback
            case "service2/getSysmsgList":
                return find("users", "id", r.s("userId", "")) == null ? new JsonArray() : page(inbox(r.s("userId")), r, "pageNo");
            case "service2/getUnReadMsg": {
                int n = 0;
                for (JsonObject m : inbox(r.s("userId", ""))) if ("0".equals(str(m, "readFlag"))) n++;
                return obj("code", 1, "count", String.valueOf(n));
            }
            case "service2/getUserMsg":
                readMessages.add(r.s("id", ""));
                return msg(1, "");
            case "service2/userScoreHistory": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject s : newest(mine("scores", u))) {
                    list.add(put(pick(s, "id", "oparator", "userId", "orderNumber", "userScore", "types"), "opttime", fmt(s.get("time").getAsLong())));
                }
                return obj("code", 1, "score", str(u, "score"), "list", page(list, r, "pageNo"));
            }
            case "service2/showScoreProduct": {
                JsonArray a = new JsonArray();
                for (JsonObject o : t("scoreProducts")) {
                    JsonObject j = pick(o, "id", "name", "cost", "actionTime", "actionStop", "productType");
                    j.addProperty("image", img("score" + str(o, "id") + "_300X200"));
                    a.add(j);
                }
                return a;
            }
            case "service2/snatchProduct":
                return snatch(r, u);
            case "service2/userOpinionInfo": {
                if (!has(r, "content")) return msg(0, "请填写反馈内容");
                JsonObject user = find("users", "id", r.s("userId", ""));
                System.out.println("[feedback] from " + (user == null ? "anonymous" : str(user, "name")) + ": " + r.s("content"));
                t("feedbacks").add(obj("userId", r.s("userId", ""), "content", r.s("content"), "time", System.currentTimeMillis()));
                if (user != null) tell(user, "我们已收到您的意见反馈", "<p>您的反馈：" + r.s("content") + "</p><p>感谢您的支持，我们会尽快处理。</p>");
                return msg(1, "感谢您的反馈，我们会尽快处理");
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- shops and deals

    /** Shops passing the request's filters (pairs of request field, shop field), in the requested order. */
    private List<JsonObject> shops(StandInBackend.Req r, String[][] filters, Predicate<JsonObject> extra) {
        List<JsonObject> out = new ArrayList<>();
        Double min = r.d("minRate"), max = r.d("maxRate");
        for (JsonObject s : t("shops")) {
            if (!extra.test(s) || !matches(s, r, filters)) continue;
            if (has(r, "shopTypeId") && !under(str(s, "shopTypeId"), r.s("shopTypeId"))) continue;
            if (has(r, "key") && !(str(s, "name") + " " + str(s, "addr") + " " + str(s, "summary")).contains(r.s("key").trim())) continue;
            if (has(r, "hotelStar") && !str(s, "wineshopLevel").startsWith(r.s("hotelStar"))) continue;
            double price = dbl(s, "wineshopPrice");
            if ((min != null || max != null) && (!s.has("wineshopPrice") || min != null && price < min || max != null && price > max)) continue;
            out.add(shop(s, r));
        }
        Comparator<JsonObject> byDistance = Comparator.comparingDouble(s -> dbl(s, "distance"));
        if ("1".equals(r.s("order"))) out.sort(byDistance);
        if ("3".equals(r.s("order"))) {
            out.sort(Comparator.<JsonObject>comparingInt(s -> "1".equals(str(s, "canExpress")) || "1".equals(str(s, "hasDiscount")) ? 0 : 1).thenComparing(byDistance));
        }
        if ("2".equals(r.s("starOrder"))) out.sort(Comparator.comparingInt(s -> -stars(str(s, "wineshopLevel"))));
        return out;
    }

    private JsonObject shop(JsonObject s, StandInBackend.Req r) {
        JsonObject j = pick(s, SHOP);
        j.addProperty("distance", Math.round(distance(s, r) * 10) / 10.0);
        return j;
    }

    private JsonArray deals(StandInBackend.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : t("deals")) {
            JsonObject s = find("shops", "id", str(d, "shopId"));
            if (has(r, "shopid") && !str(s, "groupShopId").equals(r.s("shopid"))) continue;
            if (has(r, "tcityid") && !str(s, "cityId").equals(r.s("tcityid"))) continue;
            if (has(r, "typid") && !under(str(s, "shopTypeId"), r.s("typid")) || has(r, "type") && !under(str(s, "shopTypeId"), r.s("type"))) continue;
            double m = distance(s, r);
            out.add(obj("identifier", str(d, "id"), "shopid", str(s, "groupShopId"), "shortTitle", str(d, "shortTitle"), "title", str(d, "title"),
                    "bought", str(d, "bought"), "distance", m > 0 ? String.format("%.2fkm", m / 1000) : "", "wapLoc", img("deal" + str(d, "id") + "_640X400"),
                    "price", dbl(d, "price"), "value", dbl(d, "value"), "meters", m));
        }
        Comparator<JsonObject> c = Comparator.comparingDouble(o -> dbl(o, "meters"));
        if ("2".equals(r.s("boughtOrder"))) c = Comparator.comparingDouble(o -> -dbl(o, "bought"));
        if ("1".equals(r.s("rebateOrder"))) c = Comparator.comparingDouble(o -> dbl(o, "price") / dbl(o, "value"));
        if (has(r, "priceOrder")) c = Comparator.comparingDouble(o -> ("2".equals(r.s("priceOrder")) ? -1 : 1) * dbl(o, "price"));
        out.sort(c);
        out = pickAll(out, "identifier", "shopid", "shortTitle", "title", "bought", "distance", "wapLoc");
        return has(r, "shopid") ? arr(out) : page(out, r, "page");
    }

    /** Metres from the request's lat and lng (or lon) to the item's lat/lng; 0 when either is unknown. */
    private static double distance(JsonObject o, StandInBackend.Req r) {
        Double lat = r.d("lat"), lng = r.d("lng") != null ? r.d("lng") : r.d("lon");
        if (lat == null || lng == null || !o.has("lat")) return 0;
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(dbl(o, "lat")), dLa = la2 - la1, dLo = Math.toRadians(dbl(o, "lng") - lng);
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static int stars(String level) {
        return level.matches("\\d.*") ? level.charAt(0) - '0' : 0;
    }

    /** True when type is ancestor or lies under it in the shop-type tree. */
    private boolean under(String type, String ancestor) {
        for (String x = type; x != null && !x.isEmpty() && !"0".equals(x); x = str(find("shopTypes", "id", x), "parentId")) {
            if (x.equals(ancestor)) return true;
        }
        return false;
    }

    private String root(String type) {
        String x = type;
        for (JsonObject o; (o = find("shopTypes", "id", x)) != null && !"0".equals(str(o, "parentId")); ) x = str(o, "parentId");
        return x;
    }

    /** {goods, variant} for a variant id. */
    private JsonObject[] variant(String id) {
        for (JsonObject g : t("goods")) {
            if (g.has("variants")) for (JsonElement v : g.getAsJsonArray("variants")) {
                if (str(v.getAsJsonObject(), "id").equals(id)) return new JsonObject[]{g, v.getAsJsonObject()};
            }
        }
        return null;
    }

    private static String specText(JsonObject g, JsonObject v) {
        StringBuilder b = new StringBuilder();
        for (JsonElement ids : v.getAsJsonArray("specValueList")) {
            for (JsonElement spec : g.getAsJsonArray("specs")) {
                for (JsonElement val : spec.getAsJsonObject().getAsJsonArray("specValueList")) {
                    if (str(val.getAsJsonObject(), "id").equals(ids.getAsString())) {
                        b.append(b.length() > 0 ? " " : "").append(str(spec.getAsJsonObject(), "name")).append(':').append(str(val.getAsJsonObject(), "value"));
                    }
                }
            }
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject login(JsonObject user) {
        sessions.values().removeIf(x -> x == user);   // one device at a time: the older session is "logged in elsewhere"
        String sid = hex(32);
        sessions.put(sid, user);
        JsonObject j = pick(user, USER);
        j.addProperty("sessionId", sid);
        return j;
    }

    /**
     * The older register screen has no step that asks for a code and always sends "1111", which is taken.
     */
    private JsonObject register(StandInBackend.Req r) {
        String phone = r.s("name", "").trim(), pass = r.s("pass", "");
        if (!phone.matches("1\\d{10}")) return obj("msg", "请输入正确的手机号");
        if (find("users", "name", phone) != null) return obj("msg", "该手机号已注册，请直接登录");
        if (pass.length() < 6) return obj("msg", "密码至少6位");
        if (!"1111".equals(r.s("code"))) return obj("msg", "验证码错误");
        JsonObject user = obj("id", String.valueOf(++nextId), "name", phone, "pass", pass, "realName", "", "sex", 1, "email", "",
                "phone1", phone, "addr1", "", "phone2", "", "addr2", "", "phone3", "", "addr3", "", "money", 0.0, "score", 0);
        t("users").add(user);
        tell(user, "注册成功", "<p>欢迎加入易城市！</p>");
        return login(user);
    }

    private void sms(String phone, String text) {
        System.out.println("[sms] to " + phone + ": " + text);
    }

    /** The user's messages, the system ones and their own, newest first, as MsgBean. */
    private List<JsonObject> inbox(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : newest(filter(t("messages"), m -> !m.has("userId") || str(m, "userId").equals(userId)))) {
            String id = userId + "-" + str(m, "id");
            out.add(obj("id", id, "readFlag", readMessages.contains(id) ? "1" : "0", "msgContent", obj("title", str(m, "title"),
                    "sendDate", fmt(m.get("time").getAsLong()), "sender", str(m, "sender"), "content", str(m, "content"))));
        }
        return out;
    }

    private void tell(JsonObject user, String title, String content) {
        t("messages").add(obj("id", "p" + (++nextId), "userId", str(user, "id"), "title", title, "sender", "易城市",
                "content", content, "time", System.currentTimeMillis()));
    }

    private JsonObject snatch(StandInBackend.Req r, JsonObject u) {
        JsonObject p = find("scoreProducts", "id", r.s("proId", ""));
        if (p == null) return msg(0, "礼品不存在");
        String now = new SimpleDateFormat("HH:mm:ss").format(new Date());
        if (now.compareTo(str(p, "actionTime")) < 0 || now.compareTo(str(p, "actionStop")) > 0) return msg(0, "不在兑换时间内");
        boolean post = "2".equals(str(p, "productType"));
        if (!has(r, "putPhoneNum") || post && (!has(r, "putName") || !has(r, "putAddr"))) return msg(0, "请填写完整的收件信息");
        long cost = p.get("cost").getAsLong(), score = u.get("score").getAsLong();
        if (score < cost) return msg(0, "积分不足，还差" + (cost - score) + "分");
        u.addProperty("score", score - cost);
        t("scores").add(obj("id", String.valueOf(++nextId), "userId", str(u, "id"), "oparator", "兑换" + str(p, "name"),
                "orderNumber", "S" + nextId, "userScore", "-" + cost, "types", "支出", "time", System.currentTimeMillis()));
        System.out.println("[score] " + str(u, "name") + " exchanged " + str(p, "name") + " for " + cost);
        return msg(1, "兑换成功，" + (post ? "礼品将寄往" + r.s("putAddr") : "话费将充值到" + r.s("putPhoneNum")));
    }

    private JsonObject addComment(StandInBackend.Req r) {
        JsonObject s = find("shops", "id", r.s("shopId", ""));
        if (s == null) return msg(0, "商家不存在");
        String uid = r.s("userId", "0"), name = has(r, "userName") ? r.s("userName") : "匿名用户";
        JsonObject c = obj("shopId", str(s, "id"), "userId", uid, "userName", name, "time", System.currentTimeMillis());
        if ("1".equals(r.s("type"))) {   // evaluation of an order
            JsonObject o = order(r.s("objId"), uid);
            if (o == null) return msg(0, "订单不存在");
            if (!has(r, "content")) return msg(0, "请填写评价内容");
            o.addProperty("iscommented", 1);
            c.addProperty("content", r.s("content"));
        } else {                          // a good / so-so / bad vote, a bad one with its reason
            int grade = r.i("grade", -1);
            if (grade < 0 || grade > 2) return msg(0, "请选择评价");
            if (!"0".equals(uid) && !filter(rows("comments", "shopId", str(s, "id")), x -> uid.equals(str(x, "userId")) && x.has("grade")).isEmpty()) {
                return msg(0, "您已经评价过该商家了");
            }
            put(c, "grade", String.valueOf(grade), "content", r.s("badReason", ""));
        }
        t("comments").add(c);
        return msg(1, "评价成功!");
    }

    // ---------------------------------------------------------------- orders and payment

    /** Goods orders (type 1, 2) are priced from the store and take stock; reservations (8 restaurant, 3 KTV) cost nothing yet. */
    private JsonObject putOrder(StandInBackend.Req r, JsonObject u) {
        JsonObject s = find("shops", "id", r.s("shopId", ""));
        if (s == null) return orderFail("商家不存在");
        JsonArray items;
        try {
            items = JsonParser.parseString(r.s("content", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            return orderFail("订单内容格式错误");
        }
        double money = 0, post = 0;
        long delivery = r.l("deliveryTypeId", 0);
        String type = r.s("type", "1");
        if ("1".equals(type) || "2".equals(type)) {
            if (items.size() == 0) return orderFail("请选择商品");
            List<Object[]> lines = new ArrayList<>();
            for (JsonElement e : items) {
                Object[] line = line(s, e.getAsJsonObject(), true);
                if (line.length == 1) return orderFail((String) line[0]);
                money += dbl((JsonObject) line[0], "price") * (int) line[2];
                lines.add(line);
            }
            if (delivery > 0) {
                JsonObject d = find("deliveryTypes", "id", String.valueOf(delivery));
                if (d == null || !str(d, "shopId").equals(str(s, "id"))) return orderFail("配送方式不存在");
                post = dbl(d, "price");
            }
            for (Object[] l : lines) move(l, -1);
        }
        JsonObject o = obj("userId", str(u, "id"), "type", type, "transactionType", r.i("transactionType", 2), "orderStatus", 0,
                "money", money, "postPay", post, "deliveryTypeId", delivery);
        for (String k : ORDER_TEXT) o.addProperty(k, r.s(k, ""));
        for (String k : ORDER_NUM) o.addProperty(k, r.i(k, 0));
        newOrder(o, s, r.s("content", "[]"), System.currentTimeMillis());
        t("orders").add(o);
        System.out.println("[order] " + str(u, "name") + " ordered " + str(o, "number") + " at " + str(s, "name") + ", " + str(o, "money") + " + " + post);
        return obj("code", 1, "msg", "下单成功", "data", pick(o, ORDER));
    }

    /** A hotel booking (type 6, paid at the hotel): the room type's price for each room and night, while rooms are left. */
    private JsonObject hotelOrder(StandInBackend.Req r, JsonObject u) {
        JsonObject room = find("rooms", "id", r.s("ratePlanCode", "")), s = find("shops", "id", r.s("shopId", ""));
        if (room == null || s == null || !str(room, "hotel").equals(str(s, "ctripHotelShopId"))) return msg(0, "该房型不存在");
        if (!has(r, "inPersonName") || !has(r, "phoneNumber")) return msg(0, "请填写入住人和联系电话");
        String start = r.s("start", ""), end = r.s("end", "");
        int n = r.i("numberOfUnits", 0);
        String full = roomFull(room, start, end, n);
        if (full != null) return msg(0, full);
        long nights = Math.round((noon(end) - noon(start)) / (double) DAY);
        double price = dbl(room, "amountBeforeTax");
        start = day(noon(start));
        end = day(noon(end));
        JsonObject o = obj("userId", str(u, "id"), "type", "6", "transactionType", 2, "orderStatus", 0, "money", price * n * nights,
                "roomId", str(room, "id"), "start", start, "end", end, "rooms", n, "userName", r.s("contactPersonName", ""),
                "userPhone", r.s("phoneNumber"), "mark", start + "至" + end + "，" + nights + "晚" + n + "间，入住人" + r.s("inPersonName")
                        + "，联系电话" + r.s("phoneNumber") + "，最晚到店" + r.s("lateArrivalTime", "") + (has(r, "text") ? "，" + r.s("text") : ""));
        JsonArray items = new JsonArray();
        items.add(obj("id", str(room, "id"), "name", str(room, "roomTypeName"), "price", price, "carCount", n));
        newOrder(o, s, items.toString(), System.currentTimeMillis());
        t("orders").add(o);
        System.out.println("[hotel] " + str(u, "name") + " booked " + n + " x " + str(room, "roomTypeName") + " at " + str(s, "name") + " " + start + ".." + end);
        return msg(1, "预订成功，订单号" + str(o, "number") + "，共" + str(o, "money") + "元，到店付款");
    }

    /** Why n rooms of the type can't be had for the nights from start to end (yyyy-MM-dd), or null when they can. */
    private String roomFull(JsonObject room, String start, String end, int n) {
        long from = noon(start), to = noon(end);
        if (from < 0 || to < from + DAY / 2) return "请选择正确的入住和离店日期";
        if (from < noon(day(System.currentTimeMillis()))) return "入住日期不能早于今天";
        if (n < 1) return "请选择房间数";
        if ("Close".equals(str(room, "raStatus"))) return str(room, "roomTypeName") + "暂停预订";
        for (long d = from; d < to - DAY / 2; d += DAY) {
            String night = day(d);
            int left = room.get("stock").getAsInt();
            for (JsonObject o : rows("orders", "roomId", str(room, "id"))) {
                if (night.compareTo(str(o, "start")) >= 0 && night.compareTo(str(o, "end")) < 0) left -= o.get("rooms").getAsInt();
            }
            if (left < n) return night + " " + str(room, "roomTypeName") + (left <= 0 ? "已满" : "仅剩" + left + "间");
        }
        return null;
    }

    /** A scenic-spot ticket order (type 4, paid at the gate): the ticket's price for each ticket. */
    private JsonObject sceneryOrder(StandInBackend.Req r, JsonObject u) {
        JsonObject p = find("policies", "id", r.s("policyId", "")), s = find("shops", "id", r.s("sceneryId", ""));
        if (p == null || s == null || !str(p, "sceneryId").equals(str(s, "id"))) return msg(0, "该门票不存在");
        int n = r.i("productCount", 0);
        long play = noon(r.s("bookDate", ""));
        if (n < 1) return msg(0, "请填写门票张数");
        if (play < noon(day(System.currentTimeMillis()))) return msg(0, "请选择正确的游玩日期");
        if (!has(r, "ticketName") || !has(r, "ticketMobile")) return msg(0, "请填写取票人和手机号");
        double price = dbl(p, "price");
        JsonObject o = obj("userId", str(u, "id"), "type", "4", "transactionType", 2, "orderStatus", 0, "money", price * n,
                "userName", r.s("ticketName"), "userPhone", r.s("ticketMobile"), "mark", str(p, "name") + n + "张，游玩日期" + day(play)
                        + "，取票人" + r.s("ticketName") + "，手机" + r.s("ticketMobile"));
        JsonArray items = new JsonArray();
        items.add(obj("id", str(p, "id"), "name", str(p, "name"), "price", price, "carCount", n));
        newOrder(o, s, items.toString(), System.currentTimeMillis());
        t("orders").add(o);
        System.out.println("[scenery] " + str(u, "name") + " ordered " + n + " x " + str(p, "name") + " at " + str(s, "name") + " for " + day(play));
        return msg(1, "预订成功，订单号" + str(o, "number") + "，共" + str(o, "money") + "元，游玩当天凭手机号取票");
    }

    /** {stock holder (goods or its variant), its stock key, count} for an order item, or {why not}. */
    private Object[] line(JsonObject s, JsonObject i, boolean check) {
        JsonObject g = find("goods", "id", str(i, "id"));
        JsonObject ft = g == null ? null : find("foodTypes", "id", str(g, "footTypeId"));
        int n = i.has("carCount") ? i.get("carCount").getAsInt() : 1;
        if (ft == null || !str(ft, "shopId").equals(str(s, "id")) || n <= 0) return new Object[]{"商品不存在"};
        JsonObject[] gv = i.has("goodId") && i.get("goodId").getAsLong() > 0 ? variant(str(i, "goodId")) : null;
        JsonObject holder = gv != null && gv[0] == g ? gv[1] : g;
        String key = holder == g ? "count" : "stockCount";
        if (check && holder.get(key).getAsInt() < n) return new Object[]{str(g, "name") + "库存不足"};
        return new Object[]{holder, key, n};
    }

    private static void move(Object[] line, int sign) {
        JsonObject holder = (JsonObject) line[0];
        holder.addProperty((String) line[1], holder.get((String) line[1]).getAsInt() + sign * (int) line[2]);
    }

    /** Fills an order's derived fields: id, number, date, shop, content. */
    private void newOrder(JsonObject o, JsonObject s, String content, long time) {
        String id = String.valueOf(++nextId);
        put(o, "id", id, "number", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time)) + id, "time", time, "date", fmt(time),
                "content", content, "money", String.format("%.2f", dbl(o, "money")), "shopId", str(s, "id"), "shopName", str(s, "name"),
                "shopPhone", str(s, "phone"), "shopAddr", str(s, "addr"));
        for (String k : new String[]{"iscommented", "postPay", "deliveryTypeId"}) if (!o.has(k)) o.addProperty(k, 0);
        for (String k : new String[]{"express", "logisticsNo", "mark", "eatRoom", "eatKtvTime", "ktvRoom"}) if (!o.has(k)) o.addProperty(k, "");
    }

    private static JsonObject orderFail(String msg) {
        return obj("code", 0, "msg", msg, "data", new JsonObject());   // the pay-now callers read data unchecked
    }

    private JsonObject order(String id, String userId) {
        for (JsonObject o : t("orders")) if (str(o, "id").equals(id) && str(o, "userId").equals(userId)) return o;
        return null;
    }

    private JsonObject walletPay(StandInBackend.Req r, JsonObject u) {
        JsonObject o = order(r.s("orderId"), str(u, "id"));
        if (o == null) return msg(0, "订单不存在");
        if (o.get("transactionType").getAsInt() != 1 || o.get("orderStatus").getAsInt() != 0) return msg(0, "该订单无需支付");
        double total = dbl(o, "money") + dbl(o, "postPay"), balance = dbl(u, "money");
        if (balance + 1e-9 < total) return msg(0, "钱包余额不足，请先充值");
        u.addProperty("money", Math.round((balance - total) * 100) / 100.0);
        o.addProperty("orderStatus", 1);
        purse(u, "购物-" + str(o, "shopName"), total, 1, 1);
        System.out.println("[wallet] " + str(u, "name") + " paid " + total + " for order " + str(o, "number") + ", balance " + dbl(u, "money"));
        return msg(1, "支付成功");
    }

    private void purse(JsonObject u, String way, double money, int type, int done) {
        long now = System.currentTimeMillis();
        t("purse").add(obj("userId", str(u, "id"), "way", way, "money", String.format("%.2f", money), "succss", done, "type", type, "time", now));
    }

    /**
     * Fixed appid and partnerid, a prepayid made from the trade number and a random sign: WeChat
     * Pay's own order call returns the prepayid, and its sign is computed over the other fields
     * with the merchant key, so these values do not come from WeChat Pay.
     */
    private JsonObject wxPay(String tradeNo) {
        return obj("appid", "wxstandin", "partnerid", "1900000000", "prepayid", "wx" + tradeNo, "noncestr", hex(16),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", hex(32).toUpperCase());
    }

    // ---------------------------------------------------------------- coupons (cashticket/..., discountticket/...)

    private JsonElement tickets(StandInBackend.Req r, String kind, String action) {
        JsonObject user = find("users", "id", r.s("userId", ""));
        List<JsonObject> mine = user == null ? new ArrayList<>() : filter(mine("myTickets", user), m -> kind.equals(str(m, "kind")));
        long now = System.currentTimeMillis();
        switch (action) {
            case "allTickets": {
                Set<String> collected = new HashSet<>();
                if (user != null) for (JsonObject c : mine("collects", user)) collected.add(str(c, "shopId"));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject b : t("ticketBatches")) {
                    if (!kind.equals(str(b, "kind")) || b.get("due").getAsLong() < now || has(r, "shopId") && !str(b, "shopId").equals(r.s("shopId"))) continue;
                    if ("1".equals(r.s("collect")) && !collected.contains(str(b, "shopId"))) continue;
                    out.add(ticket(b, null));
                }
                return page(out, r, "pageNo");
            }
            case "myTickets": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject m : newest(mine)) {
                    if (!has(r, "state") || str(m, "isUsed").equals(r.s("state"))) out.add(ticket(find("ticketBatches", "id", str(m, "batchId")), m));
                }
                return page(out, r, "pageNo");
            }
            case "getTicket": {
                if (user == null) return msg(0, "请先登录");
                JsonObject b = null;
                for (JsonObject x : rows("ticketBatches", "batch", r.s("batch"))) if (kind.equals(str(x, "kind")) && str(x, "shopId").equals(r.s("shopId"))) b = x;
                if (b == null || b.get("due").getAsLong() < now) return msg(0, "该券不存在或已过期");
                for (JsonObject m : mine) if (str(m, "batchId").equals(str(b, "id"))) return msg(0, "您已经领取过该券了");
                if (b.get("left").getAsInt() <= 0) return msg(0, "该券已被领完");
                b.addProperty("left", b.get("left").getAsInt() - 1);
                t("myTickets").add(obj("id", String.valueOf(++nextId), "userId", str(user, "id"), "kind", kind, "batchId", str(b, "id"), "isUsed", 0, "time", now));
                return msg(1, "领取成功，已放入我的券");
            }
            case "useTicket":
            case "deleteTicket": {
                JsonObject m = null;
                for (JsonObject x : mine) if (str(x, "id").equals(r.s("ticketId"))) m = x;
                if (m == null) return msg(0, "该券不存在");
                if ("deleteTicket".equals(action)) {
                    t("myTickets").remove(m);
                    return msg(1, "删除成功");
                }
                if (m.get("isUsed").getAsInt() == 1) return msg(0, "该券已使用过");
                m.addProperty("isUsed", 1);
                return msg(1, "使用成功");
            }
            default:
                return null;
        }
    }

    /** CashTicketBean: a batch, or the user's copy of it (its own id and state). */
    private JsonObject ticket(JsonObject b, JsonObject mine) {
        JsonObject s = find("shops", "id", str(b, "shopId"));
        return obj("id", str(mine != null ? mine : b, "id"), "shopId", str(b, "shopId"), "batch", str(b, "batch"), "shopName", str(s, "name"),
                "image", str(s, "image"), "introduce", str(b, "introduce"), "keyWord", str(b, "keyWord"), "value", str(b, "value"),
                "dueDate", day(b.get("due").getAsLong()), "createDate", fmt((mine != null ? mine : b).get("time").getAsLong()),
                "isUsed", mine != null ? mine.get("isUsed").getAsInt() : 0);
    }

    // ---------------------------------------------------------------- store and JSON helpers

    private List<JsonObject> t(String table) {
        return t.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : t(table)) if (o.has(key) && str(o, key).equals(value)) return o;
        return null;
    }

    private List<JsonObject> rows(String table, String key, String value) {
        return filter(t(table), o -> str(o, key).equals(value));
    }

    private List<JsonObject> mine(String table, JsonObject user) {
        return rows(table, "userId", str(user, "id"));
    }

    private static List<JsonObject> newest(List<JsonObject> in) {
        List<JsonObject> out = new ArrayList<>(in);
        out.sort(Comparator.comparingLong(o -> -(o.has("time") ? o.get("time").getAsLong() : 0)));
        return out;
    }

    /** A field the request sends with a value ("null" and blanks are none). */
    private static boolean has(StandInBackend.Req r, String k) {
        String v = r.s(k);
        return v != null && !v.trim().isEmpty() && !"null".equals(v);
    }

    private static boolean matches(JsonObject o, StandInBackend.Req r, String[][] filters) {
        for (String[] f : filters) if (has(r, f[0]) && !str(o, f[1]).equals(r.s(f[0]).trim())) return false;
        return true;
    }

    private static JsonArray page(List<JsonObject> items, StandInBackend.Req r, String key) {
        int p = Math.max(1, r.i(key, 1));
        return arr(items.subList(Math.min(items.size(), (p - 1) * PAGE), Math.min(items.size(), p * PAGE)));
    }

    private static JsonArray arr(List<JsonObject> items, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(keys.length == 0 ? o : pick(o, keys));
        return a;
    }

    private static List<JsonObject> pickAll(List<JsonObject> items, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) out.add(pick(o, keys));
        return out;
    }

    private static JsonObject msg(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    /** An object from key, value pairs (a null value leaves the key out). */
    private static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private String img(String name) {
        return base + "service2/imgDownload?id=" + name;
    }

    /** Noon of a day "yyyy-MM-dd" (also "yyyy-M-d"), or -1. */
    private static long noon(String day) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            return f.parse(day.trim()).getTime() + 12 * HOUR;
        } catch (Exception e) {
            return -1;
        }
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    private String hex(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) b.append(Integer.toHexString(random.nextInt(16)));
        return b.toString();
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) b.append(random.nextInt(10));
        return b.toString();
    }
}
