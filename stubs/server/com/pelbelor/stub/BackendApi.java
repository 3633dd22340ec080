// Stand-in for the app's backend server (the real one is not available here): every ApiService path and
// api/file/upload, answering in the JSON shapes the app's beans read, computed from the in-memory state.
package com.pelbelor.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelbelor.stub.StubServer.Fail;
import com.pelbelor.stub.StubServer.Part;
import com.pelbelor.stub.StubServer.Req;
import com.pelbelor.stub.StubState.Account;
import com.pelbelor.stub.StubState.Category;
import com.pelbelor.stub.StubState.Live;
import com.pelbelor.stub.StubState.LiveProduct;
import com.pelbelor.stub.StubState.Product;
import com.pelbelor.stub.StubState.Store;
import com.pelbelor.stub.StubState.StoreProduct;
import com.pelbelor.stub.StubState.Trade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BackendApi {

    private static final int SESSION_EXPIRED = 401;
    private static final int REFUSED = 1;

    private final StubState state;
    private final ImApi im;

    BackendApi(StubState state, ImApi im) {
        this.state = state;
        this.im = im;
    }

    Object handle(Req r) {
        String p = r.path;
        switch (p) {
            case "api/app/tickets": return ticket(r);
            case "api/app/login": return login(r);
            case "api/register/sendCode": return smsCode(r, "register:", true);
            case "api/customer/phone/sendRetrieveCode": return smsCode(r, "reset:", false);
            case "api/register/add": return register(r);
            case "api/customer/retrieve": return resetPassword(r);
            case "api/authorization/agree": session(r).isAuthorization = 1; return null;
            case "api/store/allStore": return Arrays.asList(storeDetail(r, sessionStore(r)));
            case "api/work/init": return workbench(r, store(r, r.s("storeId")));
            case "api/category/list/back/0": return categories(false, null);
            case "api/product/phone/market/list/page": return marketPage(r);
            case "api/phone/product/market": return marketRow(r, product(r.s("productId")), r.s("storeId"));
            case "api/product/distributor/list/page/phone": return storeProductPage(r);
            case "api/product/phone/distributor/list/page": return liveEditPage(r);
            case "api/product/sale/status": return changeSaleStatus(r);
            case "api/phone/product/redirect": return listInStore(r);
            case "api/transaction/info": return tradeSummary(store(r, r.s("storeId")));
            case "api/transaction/list/info": return tradePage(r);
            case "api/file/upload": return upload(r);
            case "api/live/usersig": return state.userSig(session(r).loginName);
            case "api/live/check": return checkLive(r);
            case "api/live/save": return createLive(r);
            case "api/live/notice": return saveTrailer(r);
            case "api/live/notice/list": return trailerPage(r);
            case "api/live/list/product": return liveProducts(r);
            case "api/live/recommend/product": live(r.s("liveLogId")).recommendId = r.s("productId"); return null;
            case "api/live/cancel/product": return cancelRecommend(r);
            case "api/live/update/product": return updateLiveProducts(r);
            case "api/live/robot": return toggleRobot(r);
            case "api/live/end/page": return endedPage(r);
            case "api/live/log/detail": return endedFigures(r, live(r.s("logId")));
            case "api/im/forbid/sendmsg": return forbid(r);
            case "api/im/remove/account": im.quit(r.s("accountId"), live(r.s("logId")).groupId); return null;
            default: break;
        }
        String[] seg = p.split("/");
        if (p.startsWith("api/live/notice/start/") && seg.length == 5) return startLive(r, live(seg[4]));
        if (p.startsWith("api/live/notice/stop/") && seg.length == 5) return stopTrailer(live(seg[4]));
        if (p.startsWith("api/live/notice/detail/") && seg.length == 5) return trailerDetail(r, live(seg[4]));
        if (p.startsWith("api/category/list/front/") && seg.length == 6) return categories(true, store(r, seg[4]));
        if (p.startsWith("api/store/phone/") && seg.length == 4) return storeDetail(r, store(r, seg[3]));
        throw new Fail(404, "no such path: " + p);
    }

    // ---- accounts and sessions ----

    private String ticket(Req r) {
        Account a = state.account(r.s("username"));
        if (a == null || !a.password.equals(r.s("password"))) throw new Fail(REFUSED, "账号或密码错误");
        String ticket = "TGT-" + StubState.token();
        state.tickets.put(ticket, a.loginName);
        return ticket;
    }

    /** Checks the ticket; the session cookie it sets (SESSION=cookieId) names the user for later calls. */
    private Map<String, Object> login(Req r) {
        String tgt = r.s("tgt");
        String loginName = tgt == null ? null : state.tickets.get(tgt);
        if (loginName == null) throw new Fail(SESSION_EXPIRED, "登录已过期，请重新登录");
        Account a = state.account(loginName);
        String cookieId = state.cookies.computeIfAbsent(tgt, k -> StubState.token());
        state.sessions.put(cookieId, loginName);
        state.lastLoginName = loginName;
        r.ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + cookieId + "; Path=/");
        return map("storeId", a.storeId, "storeLogo", r.url(state.store(a.storeId).logo), "cookieId", cookieId,
                "loginName", a.loginName, "mobileNumber", a.mobileNumber, "isAuthorization", a.isAuthorization);
    }

    /** The account of the SESSION cookie; without one, the account that logged in last (one device). */
    private Account session(Req r) {
        String cookie = r.cookie("SESSION");
        String loginName = cookie != null ? state.sessions.get(cookie) : state.lastLoginName;
        if (loginName == null) throw new Fail(SESSION_EXPIRED, "登录已过期，请重新登录");
        return state.account(loginName);
    }

    private Store sessionStore(Req r) {
        return state.store(session(r).storeId);
    }

    /** The store named by the request, or the session's store when none is named. */
    private Store store(Req r, String storeId) {
        Store s = storeId == null || storeId.isEmpty() ? sessionStore(r) : state.store(storeId);
        if (s == null) throw new Fail(REFUSED, "门店不存在");
        return s;
    }

    private String smsCode(Req r, String kind, boolean mustBeNew) {
        String mobile = r.s("mobileNumber");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(REFUSED, "手机号格式不正确");
        boolean known = state.accountByMobile(mobile) != null || state.account(mobile) != null;
        if (mustBeNew && known) throw new Fail(REFUSED, "该手机号已注册");
        if (!mustBeNew && !known) throw new Fail(REFUSED, "该手机号未注册");
        String code = String.format("%06d", state.random.nextInt(1_000_000));
        state.smsCodes.put(kind + mobile, code);
        return code;
    }

    private void checkCode(Req r, String kind) {
        String key = kind + r.s("mobileNumber");
        String code = state.smsCodes.get(key);
        if (code == null || !code.equals(r.s("code"))) throw new Fail(REFUSED, "验证码错误");
        String password = r.s("password");
        if (password == null || password.length() < 8 || password.length() > 20) throw new Fail(REFUSED, "密码长度为8-20位");
        state.smsCodes.remove(key);
    }

    private Object register(Req r) {
        checkCode(r, "register:");
        String mobile = r.s("mobileNumber");
        Store s = new Store();
        s.storeId = state.newId("s");
        s.name = "店铺" + mobile.substring(7);
        s.logo = "";
        state.data.stores.add(s);
        Account a = new Account();
        a.loginName = mobile;
        a.mobileNumber = mobile;
        a.password = r.s("password");
        a.storeId = s.storeId;
        state.data.accounts.add(a);
        return null;
    }

    private Object resetPassword(Req r) {
        checkCode(r, "reset:");
        Account a = state.accountByMobile(r.s("mobileNumber"));
        if (a == null) a = state.account(r.s("mobileNumber"));
        a.password = r.s("password");
        return null;
    }

    // ---- store, categories, products ----

    private Map<String, Object> storeDetail(Req r, Store s) {
        if (s == null) throw new Fail(REFUSED, "门店不存在");
        int sale = 0, noSale = 0;
        for (StoreProduct sp : state.data.storeProducts) {
            if (sp.storeId.equals(s.storeId)) {
                if (sp.saleStatus == 1) sale++; else noSale++;
            }
        }
        return map("storeId", s.storeId, "name", s.name, "logo", r.url(s.logo), "storeUrl", storeUrl(r, s),
                "sale", sale, "noSale", noSale);
    }

    private static String storeUrl(Req r, Store s) {
        return "http://" + r.host() + "/store/" + s.storeId;
    }

    /** The whole catalogue's categories, or (front) "全部" plus those holding the store's products. */
    private List<Map<String, Object>> categories(boolean front, Store store) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (front) out.add(map("name", "全部", "path", ""));
        for (Category c : state.data.categories) {
            boolean used = !front;
            for (StoreProduct sp : state.data.storeProducts) {
                if (front && !c.path.isEmpty() && sp.storeId.equals(store.storeId)
                        && StubState.inPath(c.path, state.product(sp.productId).path)) used = true;
            }
            if (used) out.add(map("name", c.name, "path", c.path));
        }
        return out;
    }

    private Product product(String productId) {
        Product p = state.product(productId);
        if (p == null) throw new Fail(REFUSED, "商品不存在");
        return p;
    }

    private Map<String, Object> productRow(Req r, Product p) {
        return map("productId", p.productId, "name", p.name, "image", r.url(p.image), "path", p.path,
                "selectionType", p.selectionType, "productType", p.productType, "minRetailPrice", p.minRetailPrice,
                "minCostPrice", p.minCostPrice, "salePrice", p.salePrice);
    }

    private Map<String, Object> marketRow(Req r, Product p, String storeId) {
        Map<String, Object> row = productRow(r, p);
        row.put("isSelected", storeId != null && state.storeProduct(storeId, p.productId) != null);
        return row;
    }

    /** Market catalogue filtered by category path, selection type (1 供货, 2 直供, 0 any) and name. */
    private Map<String, Object> marketPage(Req r) {
        JsonObject params = r.obj("params");
        String path = str(params, "path"), name = str(params, "name"), storeId = str(params, "storeId");
        int type = params.has("selectionType") ? params.get("selectionType").getAsInt() : 0;
        List<Object> rows = new ArrayList<>();
        for (Product p : state.data.products) {
            if (StubState.inPath(path, p.path) && (type == 0 || p.selectionType == type)
                    && (name == null || name.isEmpty() || p.name.contains(name))) {
                rows.add(marketRow(r, p, storeId));
            }
        }
        return page(rows, r);
    }

    private Map<String, Object> storeRow(Req r, StoreProduct sp) {
        Map<String, Object> row = productRow(r, state.product(sp.productId));
        row.put("saleStatus", sp.saleStatus);
        row.put("isliveProduct", 0);
        row.put("index", 0);
        row.put("sort", 0);
        row.put("maxSort", 0);
        return row;
    }

    /** The store's products in one sale state (and category path, when given). */
    private Map<String, Object> storeProductPage(Req r) {
        JsonObject params = r.obj("params");
        Store s = store(r, str(params, "storeId"));
        String path = str(params, "path");
        int saleStatus = params.has("saleStatus") ? params.get("saleStatus").getAsInt() : -1;
        List<Object> rows = new ArrayList<>();
        for (StoreProduct sp : state.data.storeProducts) {
            if (sp.storeId.equals(s.storeId) && (saleStatus < 0 || sp.saleStatus == saleStatus)
                    && StubState.inPath(path, state.product(sp.productId).path)) {
                rows.add(storeRow(r, sp));
            }
        }
        return page(rows, r);
    }

    /** The store's products on sale, each marked when it is in the live (with its sort) for the edit screen. */
    private Map<String, Object> liveEditPage(Req r) {
        Store s = store(r, r.s("storeId"));
        Live live = state.live(r.s("logId"));
        List<LiveProduct> inLive = live == null ? new ArrayList<>() : live.products;
        int maxSort = 0;
        for (LiveProduct lp : inLive) maxSort = Math.max(maxSort, lp.sort);
        List<Object> rows = new ArrayList<>();
        for (StoreProduct sp : state.data.storeProducts) {
            if (!sp.storeId.equals(s.storeId) || sp.saleStatus != 1) continue;
            Map<String, Object> row = storeRow(r, sp);
            for (LiveProduct lp : inLive) {
                if (lp.productId.equals(sp.productId)) {
                    row.put("isliveProduct", 1);
                    row.put("sort", lp.sort);
                }
            }
            row.put("maxSort", maxSort);
            rows.add(row);
        }
        return page(rows, r);
    }

    private Object changeSaleStatus(Req r) {
        Store s = store(r, r.s("storeId"));
        int status = r.i("status", -1);
        if (status != 0 && status != 1) throw new Fail(REFUSED, "状态不正确");
        JsonElement ids = r.json.get("productIds");
        if (ids == null || !ids.isJsonArray()) throw new Fail(REFUSED, "请选择商品");
        for (JsonElement id : ids.getAsJsonArray()) {
            StoreProduct sp = state.storeProduct(s.storeId, id.getAsString());
            if (sp == null) throw new Fail(REFUSED, "店铺中没有该商品");
            sp.saleStatus = status;
        }
        return null;
    }

    /**
     * The H5 listing pages behind the redirect address ("selectionDetail", "savedetail") are not served; this
     * stands in for their submit (form type and productId): the product goes on sale in the session's store.
     */
    private Object listInStore(Req r) {
        String type = r.s("type");
        if (!"selectionDetail".equals(type) && !"savedetail".equals(type)) throw new Fail(REFUSED, "页面不存在");
        Store s = sessionStore(r);
        Product p = product(r.s("productId"));
        if (state.storeProduct(s.storeId, p.productId) == null) {
            StoreProduct sp = new StoreProduct();
            sp.storeId = s.storeId;
            sp.productId = p.productId;
            sp.saleStatus = 1;
            state.data.storeProducts.add(sp);
        }
        return null;
    }

    // ---- trades and workbench ----

    private List<Trade> trades(Store s) {
        List<Trade> out = new ArrayList<>();
        for (Trade t : state.data.trades) if (t.storeId.equals(s.storeId)) out.add(t);
        out.sort(Comparator.comparing((Trade t) -> t.createTime).reversed());
        return out;
    }

    private Map<String, Object> tradeSummary(Store s) {
        List<Trade> trades = trades(s);
        int newOrder = 0;
        for (Trade t : trades) if (t.status == 1) newOrder++;
        Trade last = trades.isEmpty() ? null : trades.get(0);
        return map("total", trades.size(), "newOrder", newOrder, "afterSale", trades.size() - newOrder,
                "lastProductName", last == null ? null : state.product(last.productId).name,
                "lastOrderTime", last == null ? null : last.createTime);
    }

    private Map<String, Object> tradePage(Req r) {
        List<Object> rows = new ArrayList<>();
        for (Trade t : trades(store(r, r.s("storeId")))) {
            Product p = state.product(t.productId);
            rows.add(map("orderId", t.orderId, "status", t.status, "image", r.url(p.image), "createTime", t.createTime,
                    "productName", p.name, "skuName", t.skuName, "productCount", t.productCount, "realPrice", t.realPrice));
        }
        return page(rows, r);
    }

    /** Seeded store figures, with the day's orders and the order badges counted from the trades. */
    private Map<String, Object> workbench(Req r, Store s) {
        Map<String, Object> out = new LinkedHashMap<>(s.work);
        String today = StubState.SECONDS.format(new Date()).substring(0, 10);
        int dailyOrder = 0, dailyTurnover = 0, dailyProfit = 0;
        Map<String, Integer> badges = map("noPayOrder", 0, "payOrder", 0, "deliverOrder", 0, "refundOrder", 0);
        for (Trade t : trades(s)) {
            if (t.createTime.startsWith(today)) {
                dailyOrder++;
                dailyTurnover += t.realPrice;
                dailyProfit += t.profit;
            }
            if (badges.containsKey(t.orderState)) badges.put(t.orderState, badges.get(t.orderState) + 1);
        }
        out.putAll(badges);
        out.put("daliyOrder", dailyOrder);
        out.put("daliyTurnover", dailyTurnover);
        out.put("daliyProfit", dailyProfit);
        out.put("storeName", s.name);
        out.put("logo", r.url(s.logo));
        return out;
    }

    // ---- uploads ----

    /** Keeps the first part (a file part when there is one) and answers the URL it is served at. */
    private Map<String, Object> upload(Req r) {
        Part part = null;
        for (Part p : r.parts) if (part == null || (part.fileName == null && p.fileName != null)) part = p;
        if (part == null) throw new Fail(REFUSED, "请选择文件");
        String name = part.fileName != null ? part.fileName : part.name;
        String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase()
                : part.contentType != null && part.contentType.startsWith("image/png") ? "png" : "jpg";
        String file = state.newId("f") + "." + ext;
        state.files.put(file, part.bytes);
        return map("url", r.url(file), "name", file);
    }

    // ---- lives and trailers ----

    private Live live(String logId) {
        Live l = logId == null ? null : state.live(logId);
        if (l == null) throw new Fail(REFUSED, "直播不存在");
        return l;
    }

    private Object checkLive(Req r) {
        Store s = sessionStore(r);
        if (session(r).isAuthorization != 1) throw new Fail(REFUSED, "账号未授权");
        if (!s.liveEnabled) throw new Fail(REFUSED, "未开通直播服务");
        return null;
    }

    private Live newLive(Req r, int status) {
        Live l = new Live();
        l.logId = state.newId("L");
        l.storeId = store(r, r.s("storeId")).storeId;
        l.name = r.s("name");
        l.liveUrl = r.s("liveUrl");
        l.liveDesc = r.s("desc");
        l.status = status;
        l.maxPageSize = r.i("maxPageSize", 0);
        JsonElement products = r.json.get("products");
        if (products != null && products.isJsonArray()) {
            for (JsonElement e : products.getAsJsonArray()) l.products.add(StubServer.GSON.fromJson(e, LiveProduct.class));
        }
        state.data.lives.add(l);
        return l;
    }

    private Map<String, Object> createLive(Req r) {
        if (r.s("name") == null || r.s("name").isEmpty()) throw new Fail(REFUSED, "请输入直播标题");
        return startLive(r, newLive(r, 0));
    }

    /** Puts a live on air and answers the room data the app pushes to (TRTC room, IM group). */
    private Map<String, Object> startLive(Req r, Live l) {
        if (l.status >= 2) throw new Fail(REFUSED, "直播已结束");
        if (l.status == 0) {
            l.status = 1;
            l.startMillis = System.currentTimeMillis();
            l.startTime = StubState.MINUTES.format(new Date(l.startMillis));
            l.groupId = "live_" + l.logId;
            l.roomId = String.valueOf(100_000 + state.nextId++);
            im.createGroup(l.groupId);
        }
        Store s = state.store(l.storeId);
        Account owner = null;
        for (Account a : state.data.accounts) if (a.storeId.equals(s.storeId)) owner = a;
        String userId = owner.loginName;
        return map("liveLogId", l.logId, "groupId", l.groupId, "roomId", l.roomId, "name", l.name,
                "storeName", s.name, "storeUrl", storeUrl(r, s), "logo", r.url(s.logo), "userId", userId,
                "loginName", userId, "userSig", state.userSig(userId), "liveRobot", s.liveRobot);
    }

    private String saveTrailer(Req r) {
        String time = r.s("noticeTime");
        if (r.s("name") == null || r.s("name").isEmpty()) throw new Fail(REFUSED, "请输入直播标题");
        Live l = newLive(r, 0);
        try {
            l.startMillis = StubState.MINUTES.parse(time).getTime();
            l.startTime = time;
        } catch (Exception e) {
            state.data.lives.remove(l);
            throw new Fail(REFUSED, "请选择开播时间");
        }
        return l.logId;
    }

    private Object stopTrailer(Live l) {
        if (l.status != 0) throw new Fail(REFUSED, "预告已开播或已关闭");
        l.status = 3;
        return null;
    }

    private Map<String, Object> trailerDetail(Req r, Live l) {
        return map("logId", l.logId, "name", l.name, "liveDesc", l.liveDesc, "liveUrl", r.url(l.liveUrl),
                "startTime", l.startTime, "storeUrl", storeUrl(r, state.store(l.storeId)), "status", l.status);
    }

    private List<Live> lives(Store s, int status) {
        List<Live> out = new ArrayList<>();
        for (Live l : state.data.lives) if (l.storeId.equals(s.storeId) && l.status == status) out.add(l);
        return out;
    }

    private Map<String, Object> trailerPage(Req r) {
        List<Live> trailers = lives(store(r, r.s("storeId")), 0);
        trailers.sort(Comparator.comparingLong(l -> l.startMillis));
        List<Object> rows = new ArrayList<>();
        for (Live l : trailers) rows.add(trailerDetail(r, l));
        return page(rows, r);
    }

    private void endLive(Live l) {
        if (l.status != 1) return;
        l.status = 2;
        l.endMillis = System.currentTimeMillis();
        l.endTime = StubState.MINUTES.format(new Date(l.endMillis));
    }

    /** Ends the live if it is still on air (the app asks for the figures when it closes), then the figures. */
    private Map<String, Object> endedFigures(Req r, Live l) {
        endLive(l);
        int orders = 0, cents = 0;
        for (Trade t : state.data.trades) {
            if (l.logId.equals(t.liveLogId)) {
                orders++;
                cents += t.realPrice;
            }
        }
        long seconds = Math.max(0, ((l.endMillis > 0 ? l.endMillis : System.currentTimeMillis()) - l.startMillis) / 1000);
        return map("logId", l.logId, "name", l.name, "liveUrl", r.url(l.liveUrl), "startTime", l.startTime, "endTime", l.endTime,
                "liveDate", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60),
                "orderTotal", orders, "totalPrice", String.format("%.2f", cents / 100.0));
    }

    private Map<String, Object> endedPage(Req r) {
        List<Live> ended = lives(store(r, r.s("storeId")), 2);
        ended.sort(Comparator.comparingLong((Live l) -> l.endMillis).reversed());
        List<Object> rows = new ArrayList<>();
        for (Live l : ended) rows.add(endedFigures(r, l));
        return page(rows, r);
    }

    /** The products asked for by id, or else the live's own list, with the recommended one marked. */
    private List<Map<String, Object>> liveProducts(Req r) {
        Live l = live(r.s("liveLogId"));
        List<LiveProduct> wanted = new ArrayList<>();
        JsonElement ids = r.json.get("productIds");
        if (ids != null && ids.isJsonArray() && ids.getAsJsonArray().size() > 0) {
            for (JsonElement id : ids.getAsJsonArray()) {
                LiveProduct lp = null;
                for (LiveProduct own : l.products) if (own.productId.equals(id.getAsString())) lp = own;
                if (lp == null) {
                    lp = new LiveProduct();
                    lp.productId = id.getAsString();
                }
                wanted.add(lp);
            }
        } else {
            wanted.addAll(l.products);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (LiveProduct lp : wanted) {
            Product p = product(lp.productId);
            boolean recommend = lp.productId.equals(l.recommendId);
            out.add(map("productId", p.productId, "name", p.name, "image", r.url(p.image), "minRetailPrice", p.minRetailPrice,
                    "pageIndex", lp.pageIndex, "sort", lp.sort, "positionShow", out.size() + 1,
                    "recommend", recommend, "recommendDesc", recommend ? "取消推荐" : "推荐"));
        }
        r.extra.put("dataX", out);
        return out;
    }

    private Object cancelRecommend(Req r) {
        Live l = live(r.s("liveLogId"));
        if (r.s("productId") != null && r.s("productId").equals(l.recommendId)) l.recommendId = null;
        return null;
    }

    /** type 1: the list becomes the given products (or the one productId is added); type 2: productId is removed. */
    private List<String> updateLiveProducts(Req r) {
        Live l = live(r.s("liveLogId"));
        String productId = r.s("productId");
        int type = r.i("type", 0);
        JsonElement products = r.json.get("products");
        if (type == 1 && products != null && products.isJsonArray() && products.getAsJsonArray().size() > 0) {
            l.products.clear();
            for (JsonElement e : products.getAsJsonArray()) l.products.add(StubServer.GSON.fromJson(e, LiveProduct.class));
            l.maxPageSize = r.i("maxPageSize", l.maxPageSize);
        } else if (type == 1 && productId != null) {
            product(productId);
            int maxSort = 0;
            for (LiveProduct lp : l.products) maxSort = Math.max(maxSort, lp.sort);
            LiveProduct lp = new LiveProduct();
            lp.productId = productId;
            lp.sort = maxSort + 1;
            l.products.add(lp);
        } else if (type == 2 && productId != null) {
            l.products.removeIf(lp -> lp.productId.equals(productId));
            if (productId.equals(l.recommendId)) l.recommendId = null;
        } else {
            throw new Fail(REFUSED, "参数错误");
        }
        List<String> ids = new ArrayList<>();
        for (LiveProduct lp : l.products) ids.add(lp.productId);
        return ids;
    }

    /** The client sends the state it last got from here; the answer is the switched state. */
    private int toggleRobot(Req r) {
        Store s = store(r, r.s("storeId"));
        s.liveRobot = r.i("liveRobot", s.liveRobot) == 1 ? 0 : 1;
        return s.liveRobot;
    }

    private Object forbid(Req r) {
        String groupId = r.s("groupId"), accounts = r.s("accounts");
        if (groupId == null || accounts == null || accounts.isEmpty()) throw new Fail(REFUSED, "参数错误");
        im.mute(groupId, Arrays.asList(accounts.split(",")), r.i("seconds", 0));
        return null;
    }

    // ---- helpers ----

    /** One page (pageIndex from 1) of the rows, with the total count of all of them. */
    private static Map<String, Object> page(List<?> rows, Req r) {
        int pageIndex = Math.max(1, r.i("pageIndex", 1)), pageSize = r.i("pageSize", 10);
        if (pageSize <= 0) pageSize = Math.max(1, rows.size());
        int from = Math.min(rows.size(), (pageIndex - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        return map("total", rows.size(), "pageIndex", pageIndex, "pageSize", pageSize,
                "rows", new ArrayList<>(rows.subList(from, to)));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    @SuppressWarnings("unchecked")
    static <V> Map<String, V> map(Object... kv) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], (V) kv[i + 1]);
        return m;
    }
}
