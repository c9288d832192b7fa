// Stand-in for the Yunlong backend's database (backend-web, dealer and e-commerce services):
// an in-memory store seeded from stubs/server/seed.json. Records are Gson JsonObjects whose keys
// are the app's JSON field names, so what is stored is what is sent. Also holds the one back-office
// step no app call drives (shipping), for the /stub/order/{id}/ship hook.
package com.alravia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * seed() loads the seed text and adjusts each record before storing it: nested JSON fields become
 * JSON text, missing defaults are filled, merchant names are copied in, "today±N" times become
 * epoch ms, and ids come from the shared nextId() counter. Seeded orders go through the same
 * buildOrders/placeOrders path as app orders, without holding stock. reset() clears everything,
 * sets the counter back to 1000 and replays the saved seed text, so ids repeat. Look-ups are
 * linear scans that compare numeric values through l(). Most methods lock the store, but
 * addGpsPoint calls its listeners outside the lock, each with a copy of the model.
 */
public class Store {
    // ---- collections (public so tests can read what the app stored) ----
    public final List<JsonObject> customers = new ArrayList<>();     // Customer (+ "password")
    public final List<JsonObject> merchants = new ArrayList<>();     // Merchant (storeHome kept as JSON text)
    public final List<JsonObject> products = new ArrayList<>();      // Product with embedded productSkuList
    public final List<JsonObject> stock = new ArrayList<>();         // InventorySku: merchantId, proSkuId, qty, occQty
    public final List<JsonObject> devices = new ArrayList<>();       // terminals: terminalNo, iccId, imei, simNo, cardType
    public final List<JsonObject> addresses = new ArrayList<>();     // ReceiverAddress
    public final List<JsonObject> orders = new ArrayList<>();        // Order with orderDetails
    public final List<JsonObject> comments = new ArrayList<>();      // Comment
    public final List<JsonObject> afterSales = new ArrayList<>();    // AfterSale
    public final List<JsonObject> feedbacks = new ArrayList<>();     // Feedback (complaints)
    public final List<JsonObject> onlineRequests = new ArrayList<>();// OnlineRequest (consulting)
    public final Map<Long, List<JsonObject>> feedbackInfos = new HashMap<>();      // feedback id -> thread
    public final Map<Long, List<JsonObject>> onlineRequestInfos = new HashMap<>(); // request id -> thread
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();// file name -> bytes (served at /upload/)
    public final List<JsonObject> insuranceCompanies = new ArrayList<>();
    public final List<JsonObject> policies = new ArrayList<>();      // InsurancePolicy (expiredTime ms, type JSON text)
    public final List<JsonObject> packages = new ArrayList<>();      // PackageProduct (+ validity)
    public final List<JsonObject> packageRecords = new ArrayList<>();// ChangePackageRecords
    public final Map<String, JsonObject> simUsage = new HashMap<>(); // simNo -> {ieavingsCount, usedresCount} (KB)
    public final List<JsonObject> reportRows = new ArrayList<>();    // seeded rows: kind sale|pur|recharge|activate
    public final List<JsonObject> notifyMessages = new ArrayList<>();// NotifyMessage
    public final List<JsonObject> activations = new ArrayList<>();   // SerProductActivate
    public final List<JsonObject> afterMarkets = new ArrayList<>();  // AfterMarket
    public final Map<String, List<JsonObject>> gps = new LinkedHashMap<>(); // tid -> Points, oldest first
    public final Map<String, Long> tokens = new HashMap<>();         // token -> userId
    public final Map<String, String> smsCodes = new HashMap<>();     // phone -> last code issued
    final Map<String, Long> smsExpiry = new HashMap<>();
    public BigDecimal freight = new BigDecimal("10.00");
    public JsonObject appVersion = new JsonObject();                 // element 0 of /yunlong.json
    /** Absolute base of this server, e.g. http://127.0.0.1:8080; "{base}" in seed.json becomes this. */
    public final String base;

    static final long ONLINE_MS = 10 * 60 * 1000L;   // a car is "online" when its newest fix is this recent
    static final long SMS_TTL_MS = 10 * 60 * 1000L;
    private final SecureRandom random = new SecureRandom();
    private long seq = 1000;
    final List<BiConsumer<String, JsonObject>> gpsListeners = new ArrayList<>();

    Store(String base) {
        this.base = base;
    }

    synchronized long nextId() {
        return ++seq;
    }

    // =====================================================================================
    // Seed
    // =====================================================================================

    private String seedText = "{}";

    /**
     * Forgets everything stored and sessions issued and loads the seed again (ids start over, so
     * they are the same after each reset). GPS listeners (the push server) stay.
     */
    public synchronized void reset() {
        for (List<?> l : List.of(customers, merchants, products, stock, devices, addresses, orders, comments, afterSales,
                feedbacks, onlineRequests, insuranceCompanies, policies, packages, packageRecords, reportRows,
                notifyMessages, activations, afterMarkets)) l.clear();
        for (Map<?, ?> m : List.of(feedbackInfos, onlineRequestInfos, uploads, simUsage, gps, tokens, smsCodes, smsExpiry)) m.clear();
        freight = new BigDecimal("10.00");
        appVersion = new JsonObject();
        seq = 1000;
        seed(seedText);
    }

    /** Loads seed.json (text), replacing "{base}" with this server's base URL. */
    synchronized void seed(String text) {
        seedText = text;
        JsonObject s = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        if (s.has("freight")) freight = dec(s, "freight");
        if (s.has("appVersion")) appVersion = s.getAsJsonObject("appVersion");
        for (JsonObject m : objs(s, "merchants")) {
            if (m.has("storeHome") && m.get("storeHome").isJsonObject()) m.addProperty("storeHome", m.get("storeHome").toString());
            m.addProperty("isChoosed", false);
            merchants.add(m);
        }
        for (JsonObject c : objs(s, "customers")) {
            if (!c.has("merchantId")) c.addProperty("merchantId", 0L);
            if (!c.has("status")) c.addProperty("status", -2);
            if (!c.has("cardType")) c.addProperty("cardType", 0);
            c.addProperty("createTime", seedTime(c, "createTime", "today-100"));
            customers.add(c);
        }
        devices.addAll(objs(s, "devices"));
        for (JsonObject p : objs(s, "products")) {
            if (p.has("parameter") && p.get("parameter").isJsonObject()) p.addProperty("parameter", p.get("parameter").toString());
            JsonObject m = merchant(l(p, "merchantId"));
            if (m != null) p.addProperty("merchantName", s(m, "name"));
            JsonArray skus = p.has("productSkuList") ? p.getAsJsonArray("productSkuList") : new JsonArray();
            for (JsonElement e : skus) {
                JsonObject k = e.getAsJsonObject();
                k.addProperty("productId", l(p, "id"));
                if (!k.has("status")) k.addProperty("status", 1);
                if (!k.has("photo")) k.add("photo", p.get("photo"));
            }
            p.add("productSkuList", skus);
            if (!p.has("sales")) p.addProperty("sales", 0);
            p.addProperty("createTime", seedTime(p, "createTime", "today-60"));
            products.add(p);
        }
        for (JsonObject k : objs(s, "stock")) {
            k.addProperty("id", nextId());
            if (!k.has("occQty")) k.addProperty("occQty", 0);
            stock.add(k);
        }
        insuranceCompanies.addAll(objs(s, "insuranceCompanies"));
        packages.addAll(objs(s, "packages"));
        if (s.has("simUsage")) for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("simUsage").entrySet())
            simUsage.put(e.getKey(), e.getValue().getAsJsonObject());
        for (JsonObject r : objs(s, "packageRecords")) {
            r.addProperty("id", nextId());
            r.addProperty("activateTime", seedTime(r, "activateTime", "today"));
            r.addProperty("createTime", l(r, "activateTime"));
            packageRecords.add(r);
        }
        for (JsonObject r : objs(s, "reportRows")) {
            r.addProperty("date", seedTime(r, "date", "today"));
            reportRows.add(r);
        }
        for (JsonObject n : objs(s, "notifyMessages")) {
            n.addProperty("createTime", seedTime(n, "createTime", "today"));
            JsonObject m = merchant(l(n, "sendMerchantId"));
            if (m != null) n.addProperty("sendMerchantName", s(m, "name"));
            notifyMessages.add(n);
        }
        for (JsonObject a : objs(s, "addresses")) {
            a.addProperty("id", nextId());
            a.addProperty("addressInfo", a.getAsJsonObject("address").toString());
            a.addProperty("createTime", seedTime(a, "createTime", "today-50"));
            addresses.add(a);
        }
        for (JsonObject a : objs(s, "activations")) {
            JsonObject m = merchant(l(a, "merchantId"));
            a.addProperty("id", nextId());
            if (m != null) a.addProperty("merchantName", s(m, "name"));
            a.addProperty("createTime", seedTime(a, "createTime", "today"));
            activations.add(a);
        }
        for (JsonObject o : objs(s, "orders")) {
            JsonObject user = customer(l(o, "userId"));
            List<long[]> items = new ArrayList<>();
            for (JsonElement e : o.getAsJsonArray("items"))
                items.add(new long[]{l(e.getAsJsonObject(), "skuId"), l(e.getAsJsonObject(), "num")});
            JsonObject address = defaultAddress(l(user, "userId"));
            JsonObject re = null;
            if (address != null) {
                re = new JsonObject();
                re.addProperty("receiverName", s(address, "receiverName"));
                re.addProperty("phoneNumber", s(address, "phoneNumber"));
                re.addProperty("addressInfo", s(address, "addressInfo"));
            }
            int type = o.has("orderType") ? i(o, "orderType") : 1;
            JsonObject install = o.has("installMerchantId") ? merchant(l(o, "installMerchantId")) : null;
            List<JsonObject> built = buildOrders(l(user, "userId"), items, re, type, install);
            placeOrders(built, false, seedTime(o, "createTime", "today-3"));
            for (JsonObject b : built) {
                b.addProperty("status", i(o, "status"));
                if (o.has("expressCode")) b.addProperty("expressCode", s(o, "expressCode"));
            }
        }
        for (JsonObject c : objs(s, "comments")) {
            JsonObject sku = sku(l(c, "skuId"));
            JsonObject user = customer(l(c, "userId"));
            c.addProperty("id", nextId());
            JsonObject info = new JsonObject();
            info.addProperty("skuName", sku == null ? "" : s(sku, "skuName"));
            c.addProperty("skuInfo", info.toString());
            c.addProperty("userInfo", displayName(user));
            c.addProperty("photo", c.has("photos") ? c.get("photos").toString() : "[]");
            c.remove("photos");
            if (!c.has("status")) c.addProperty("status", 1);
            c.addProperty("createTime", seedTime(c, "createTime", "today-5"));
            comments.add(c);
        }
        for (JsonObject g : objs(s, "gps")) {
            String tid = s(g, "tid");
            for (JsonElement e : g.getAsJsonArray("points")) {
                JsonArray a = e.getAsJsonArray();
                long t = parseTime(a.get(0).getAsString());
                addPointQuiet(tid, a.get(1).getAsDouble(), a.get(2).getAsDouble(),
                        a.size() > 3 ? a.get(3).getAsDouble() : 0, a.size() > 4 ? a.get(4).getAsDouble() : 0, t);
            }
        }
    }

    static List<JsonObject> objs(JsonObject s, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (s.has(key)) for (JsonElement e : s.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    long seedTime(JsonObject o, String key, String dflt) {
        JsonElement e = o.get(key);
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e.getAsLong();
        return parseTime(e == null || e.isJsonNull() ? dflt : e.getAsString());
    }

    /** Seed time: "today", "today-3", "today+1", optionally followed by " HH:mm[:ss]"; or a plain date. */
    static long parseTime(String text) {
        Matcher m = Pattern.compile("today([+-]\\d+)?(?:\\s+(\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?").matcher(text.trim());
        if (m.matches()) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.MILLISECOND, 0);
            if (m.group(1) != null) c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
            if (m.group(2) != null) {
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2)));
                c.set(Calendar.MINUTE, Integer.parseInt(m.group(3)));
                c.set(Calendar.SECOND, m.group(4) == null ? 0 : Integer.parseInt(m.group(4)));
            } else {
                c.set(Calendar.HOUR_OF_DAY, 10);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
            }
            return c.getTimeInMillis();
        }
        Long t = parseDate(text, false);
        if (t == null) throw new IllegalArgumentException("bad seed time: " + text);
        return t;
    }

    /** Client dates: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-M-d", "yyyyMMdd" or epoch ms.
     *  A date-only value is the day's start, or with endOfDay its last millisecond. */
    static Long parseDate(String text, boolean endOfDay) {
        if (text == null || text.trim().isEmpty()) return null;
        String t = text.trim();
        if (t.matches("\\d{10,}")) return Long.parseLong(t);
        for (String p : new String[]{"yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy/M/d H:m:s"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(t).getTime();
            } catch (ParseException ignored) {
            }
        }
        for (String p : new String[]{"yyyy-M-d", "yyyy/M/d", "yyyyMMdd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                long day = f.parse(t).getTime();
                if (!endOfDay) return day;
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(day);
                c.add(Calendar.DAY_OF_MONTH, 1);
                return c.getTimeInMillis() - 1;
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(ms);
    }

    // =====================================================================================
    // JSON helpers (public for tests: s = text, l = Long, i = Integer, dec = BigDecimal; null when absent)
    // =====================================================================================

    public static String s(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static Long l(JsonObject o, String k) {
        String v = s(o, k);
        if (v == null || v.trim().isEmpty()) return null;
        try {
            return new BigDecimal(v.trim()).longValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer i(JsonObject o, String k) {
        Long v = l(o, k);
        return v == null ? null : v.intValue();
    }

    static Double dbl(JsonObject o, String k) {
        String v = s(o, k);
        try {
            return v == null ? null : Double.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static BigDecimal dec(JsonObject o, String k) {
        String v = s(o, k);
        try {
            return v == null ? null : new BigDecimal(v.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean bool(JsonObject o, String k) {
        String v = s(o, k);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    public static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    static boolean eq(Long a, Long b) {
        return a != null && a.equals(b);
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    // =====================================================================================
    // Look-ups
    // =====================================================================================

    public synchronized JsonObject customer(Long userId) {
        for (JsonObject c : customers) if (eq(l(c, "userId"), userId)) return c;
        return null;
    }

    /** By loginId, or by mobile. */
    public synchronized JsonObject customerByLogin(String loginId) {
        if (blank(loginId)) return null;
        for (JsonObject c : customers) if (loginId.trim().equals(s(c, "loginId"))) return c;
        for (JsonObject c : customers) if (loginId.trim().equals(s(c, "mobile"))) return c;
        return null;
    }

    public synchronized JsonObject merchant(Long id) {
        for (JsonObject m : merchants) if (eq(l(m, "id"), id)) return m;
        return null;
    }

    public synchronized JsonObject product(Long id) {
        for (JsonObject p : products) if (eq(l(p, "id"), id)) return p;
        return null;
    }

    public synchronized JsonObject sku(Long skuId) {
        for (JsonObject p : products)
            for (JsonElement e : p.getAsJsonArray("productSkuList"))
                if (eq(l(e.getAsJsonObject(), "skuId"), skuId)) return e.getAsJsonObject();
        return null;
    }

    public synchronized JsonObject order(Long orderId) {
        for (JsonObject o : orders) if (eq(l(o, "orderId"), orderId)) return o;
        return null;
    }

    public synchronized JsonObject stockOf(Long merchantId, Long skuId) {
        for (JsonObject k : stock) if (eq(l(k, "merchantId"), merchantId) && eq(l(k, "proSkuId"), skuId)) return k;
        return null;
    }

    public synchronized JsonObject device(String terminalNo) {
        for (JsonObject d : devices) if (terminalNo != null && terminalNo.equals(s(d, "terminalNo"))) return d;
        return null;
    }

    JsonObject hq() {
        for (JsonObject m : merchants) if (Integer.valueOf(0).equals(i(m, "type"))) return m;
        return merchants.isEmpty() ? null : merchants.get(0);
    }

    JsonObject defaultAddress(Long userId) {
        JsonObject best = null;
        for (JsonObject a : addresses) {
            if (!eq(l(a, "userId"), userId)) continue;
            if (best == null || Integer.valueOf(1).equals(i(a, "isDefault")) && !Integer.valueOf(1).equals(i(best, "isDefault"))) best = a;
        }
        return best;
    }

    static String displayName(JsonObject user) {
        if (user == null) return "";
        return blank(s(user, "userName")) ? s(user, "loginId") : s(user, "userName");
    }

    /** A dealer user is a customer whose merchantIdList names the merchants it works for. */
    static boolean isDealer(JsonObject user) {
        return user != null && user.has("merchantIdList") && user.get("merchantIdList").isJsonArray()
                && user.getAsJsonArray("merchantIdList").size() > 0;
    }

    /** The dealer's merchants and every merchant below them. */
    synchronized List<Long> merchantScope(JsonObject user) {
        List<Long> scope = new ArrayList<>();
        if (!isDealer(user)) return scope;
        for (JsonElement e : user.getAsJsonArray("merchantIdList")) scope.add(e.getAsLong());
        for (int k = 0; k < scope.size(); k++)
            for (JsonObject m : merchants)
                if (eq(l(m, "parentId"), scope.get(k)) && !scope.contains(l(m, "id"))) scope.add(l(m, "id"));
        return scope;
    }

    /** Customer as sent to the app: no password or code. */
    static JsonObject publicCustomer(JsonObject c) {
        JsonObject o = copy(c);
        o.remove("password");
        o.remove("yzm");
        return o;
    }

    /** Product as sent to the app: only shown SKUs, merchant position, sales. */
    synchronized JsonObject publicProduct(JsonObject p) {
        JsonObject o = copy(p);
        JsonArray shown = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("productSkuList"))
            if (Integer.valueOf(1).equals(i(e.getAsJsonObject(), "status"))) shown.add(e.deepCopy());
        o.add("productSkuList", shown);
        JsonObject m = merchant(l(p, "merchantId"));
        if (m != null && m.has("lat")) {
            o.add("lat", m.get("lat"));
            o.add("lng", m.get("lng"));
        }
        o.addProperty("sales", sales(p));
        return o;
    }

    /** Seeded sales plus the items of paid, not cancelled orders. */
    synchronized int sales(JsonObject p) {
        int n = i(p, "sales") == null ? 0 : i(p, "sales");
        for (JsonObject o : orders) {
            if (!paid(i(o, "status"))) continue;
            for (JsonElement e : o.getAsJsonArray("orderDetails"))
                if (eq(l(e.getAsJsonObject(), "productId"), l(p, "id"))) n += i(e.getAsJsonObject(), "productNum");
        }
        return n;
    }

    /** Paid and not refunded: 2 paid, 4 shipped, 5 received, 6 installed, 7 commented, 21/23 refund asked/refused. */
    static boolean paid(Integer status) {
        return status != null && (status == 2 || (status >= 4 && status <= 7) || status == 21 || status == 23);
    }

    // =====================================================================================
    // Sessions and SMS codes
    // =====================================================================================

    synchronized String issueToken(Long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The customer that this userId/token pair belongs to, or null when they don't match. */
    public synchronized JsonObject session(String userId, String token) {
        if (blank(userId) || blank(token)) return null;
        Long uid = tokens.get(token.trim());
        try {
            if (uid == null || uid != Long.parseLong(userId.trim())) return null;
        } catch (NumberFormatException e) {
            return null;
        }
        return customer(uid);
    }

    /** Logs in by loginId (or mobile) and password; returns a fresh token, or null. Tests may call it. */
    public synchronized String login(String loginId, String password) {
        JsonObject c = customerByLogin(loginId);
        if (c == null || password == null || !password.equals(s(c, "password"))) return null;
        String token = issueToken(l(c, "userId"));
        c.addProperty("token", token);
        return token;
    }

    synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        smsExpiry.put(phone, System.currentTimeMillis() + SMS_TTL_MS);
        System.out.println("[stub-backend] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last SMS code issued for this phone (still valid or not), or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized boolean checkSms(String phone, String code) {
        String c = smsCodes.get(phone);
        Long until = smsExpiry.get(phone);
        return c != null && code != null && c.equals(code.trim()) && until != null && until > System.currentTimeMillis();
    }

    synchronized void consumeSms(String phone) {
        smsExpiry.remove(phone);
    }

    // =====================================================================================
    // Orders
    // =====================================================================================

    /**
     * Quotes or creates orders: one per merchant of the SKUs. items are {skuId, num}. Returns the
     * orders (not stored). Throws IllegalArgumentException with the text to show on bad input.
     */
    synchronized List<JsonObject> buildOrders(Long userId, List<long[]> items, JsonObject reAddress, int orderType,
                                              JsonObject installMerchant) {
        if (items.isEmpty()) throw new IllegalArgumentException("请选择商品");
        Map<Long, JsonObject> byMerchant = new LinkedHashMap<>();
        for (long[] it : items) {
            JsonObject sku = sku(it[0]);
            if (sku == null) throw new IllegalArgumentException("商品规格不存在");
            JsonObject p = product(l(sku, "productId"));
            if (!Integer.valueOf(4).equals(i(p, "status")) || !Integer.valueOf(1).equals(i(sku, "status")))
                throw new IllegalArgumentException("商品已下架:" + s(p, "name"));
            if (it[1] < 1) throw new IllegalArgumentException("购买数量不能低于1件");
            Long mid = l(p, "merchantId");
            JsonObject order = byMerchant.get(mid);
            if (order == null) {
                order = new JsonObject();
                order.addProperty("merchantId", mid);
                JsonObject m = merchant(mid);
                order.addProperty("merchantName", m == null ? "" : s(m, "name"));
                order.addProperty("userId", userId);
                order.addProperty("orderType", orderType);
                order.add("orderDetails", new JsonArray());
                byMerchant.put(mid, order);
            }
            BigDecimal unit = dec(sku, "marketPrice") != null ? dec(sku, "marketPrice") : dec(sku, "salePrice");
            if (unit == null) unit = dec(p, "price");
            JsonObject d = new JsonObject();
            d.addProperty("skuId", it[0]);
            d.addProperty("productId", l(p, "id"));
            d.addProperty("productNum", (int) it[1]);
            d.addProperty("unitPrice", unit);
            d.addProperty("amount", unit.multiply(BigDecimal.valueOf(it[1])).setScale(2, RoundingMode.HALF_UP));
            JsonObject prod = new JsonObject();
            prod.addProperty("name", s(p, "name"));
            prod.addProperty("code", s(p, "code"));
            prod.addProperty("photo", s(sku, "photo") != null ? s(sku, "photo") : s(p, "photo"));
            JsonObject info = new JsonObject();
            info.addProperty("product", prod.toString());
            info.addProperty("skuName", s(sku, "skuName"));
            BigDecimal sale = dec(sku, "salePrice") != null ? dec(sku, "salePrice") : unit;
            info.addProperty("salePrice", sale.toPlainString());
            d.addProperty("productInfo", info.toString());
            order.getAsJsonArray("orderDetails").add(d);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : byMerchant.values()) {
            BigDecimal goods = BigDecimal.ZERO.setScale(2);
            for (JsonElement e : o.getAsJsonArray("orderDetails")) goods = goods.add(dec(e.getAsJsonObject(), "amount"));
            BigDecimal f = orderType == 0 ? BigDecimal.ZERO.setScale(2) : freight;
            o.addProperty("freight", f);
            o.addProperty("totalAmount", goods.add(f));
            o.addProperty("status", 1);
            if (reAddress != null) {
                JsonObject r = new JsonObject();
                r.addProperty("rName", s(reAddress, "receiverName"));
                r.addProperty("phone", s(reAddress, "phoneNumber"));
                r.addProperty("addr", s(reAddress, "addressInfo"));
                o.addProperty("receiverInfo", r.toString());
                o.add("reAddress", reAddress.deepCopy());
            }
            if (installMerchant != null) {
                o.addProperty("installMerchantId", l(installMerchant, "id"));
                o.addProperty("installMerchant", s(installMerchant, "name"));
            }
            out.add(o);
        }
        return out;
    }

    /** Gives ids, codes and times to built orders and stores them; holdStock reserves their stock. */
    synchronized void placeOrders(List<JsonObject> built, boolean holdStock, long createTime) {
        for (JsonObject o : built) {
            long id = nextId();
            o.addProperty("orderId", id);
            o.addProperty("orderCode", "YL" + fmt(createTime, "yyyyMMdd") + id);
            o.addProperty("createTime", createTime);
            for (JsonElement e : o.getAsJsonArray("orderDetails")) {
                JsonObject d = e.getAsJsonObject();
                d.addProperty("id", nextId());
                JsonObject k = stockOf(l(o, "merchantId"), l(d, "skuId"));
                if (holdStock && k != null) k.addProperty("occQty", i(k, "occQty") + i(d, "productNum"));
            }
            orders.add(o);
        }
    }

    /** Stock of one SKU at a merchant that is free to sell (qty - occQty), 0 when none is kept. */
    synchronized int available(Long merchantId, Long skuId) {
        JsonObject k = stockOf(merchantId, skuId);
        return k == null ? 0 : Math.max(0, i(k, "qty") - i(k, "occQty"));
    }

    synchronized void releaseStock(JsonObject order) {
        for (JsonElement e : order.getAsJsonArray("orderDetails")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject k = stockOf(l(order, "merchantId"), l(d, "skuId"));
            if (k != null) k.addProperty("occQty", Math.max(0, i(k, "occQty") - i(d, "productNum")));
        }
    }

    /** Alipay pay string for orders or a package record (not a real signature). */
    String payString(String outTradeNo, String subject, BigDecimal amount) {
        return "partner=\"stub\"&seller_id=\"stub\"&out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject
                + "\"&body=\"" + subject + "\"&total_fee=\"" + amount.toPlainString() + "\"&notify_url=\"" + base
                + "/yunlong-backend-web/payment/notify/info\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&sign=\"stub\"&sign_type=\"RSA\"";
    }

    /** Back office: ship a paid order (2 -> 4). */
    public synchronized boolean shipOrder(Long orderId, String expressCode) {
        JsonObject o = order(orderId);
        if (o == null || i(o, "status") != 2) return false;
        o.addProperty("status", 4);
        o.addProperty("expressCode", expressCode == null ? "SF" + nextId() : expressCode);
        o.addProperty("distTime", System.currentTimeMillis());
        return true;
    }

    // =====================================================================================
    // Feedback / consulting threads
    // =====================================================================================

    static JsonObject threadEntry(String content, JsonArray imgs, int type) {
        JsonObject e = new JsonObject();
        e.addProperty("content", content == null ? "" : content);
        e.add("imgs", imgs == null ? new JsonArray() : imgs);
        e.addProperty("type", type);
        e.addProperty("time", System.currentTimeMillis());
        e.addProperty("createTime", System.currentTimeMillis());
        return e;
    }

    // =====================================================================================
    // SIM data usage
    // =====================================================================================

    static JsonObject usage(long total, long used) {
        JsonObject u = new JsonObject();
        u.addProperty("ieavingsCount", String.valueOf(total));
        u.addProperty("usedresCount", String.valueOf(used));
        return u;
    }

    // =====================================================================================
    // GPS
    // =====================================================================================

    private JsonObject addPointQuiet(String tid, double lat, double lng, double speed, double direction, long time) {
        JsonObject p = new JsonObject();
        p.addProperty("id", (int) nextId());
        p.addProperty("TID", tid);
        p.addProperty("LAT", String.valueOf(lat));
        p.addProperty("LNG", String.valueOf(lng));
        p.addProperty("SPEED", String.valueOf(speed));
        p.addProperty("DIRECTION", String.valueOf(direction));
        p.addProperty("HEIGHT", "0");
        p.addProperty("GPSTIME", fmt(time, "yyyy-MM-dd HH:mm:ss"));
        p.addProperty("DATE", fmt(time, "yyyy-MM-dd"));
        List<JsonObject> list = gps.computeIfAbsent(tid, k -> new ArrayList<>());
        list.add(p);
        list.sort(Comparator.comparing(x -> s(x, "GPSTIME")));
        return p;
    }

    /**
     * Adds a GPS fix for a terminal (tid = the car's carQueryId), time = epoch ms (0 = now), speed
     * in m/s, and tells the listeners (the push server) with the newest GpsModel.
     */
    public JsonObject addGpsPoint(String tid, double lat, double lng, double speed, double direction, long time) {
        JsonObject model;
        List<BiConsumer<String, JsonObject>> listeners;
        synchronized (this) {
            addPointQuiet(tid, lat, lng, speed, direction, time <= 0 ? System.currentTimeMillis() : time);
            model = lastGpsModel(tid);
            listeners = new ArrayList<>(gpsListeners);
        }
        for (BiConsumer<String, JsonObject> l : listeners) l.accept(tid, model.deepCopy());
        return model;
    }

    /** GpsModel {tid, date, isOnLine, gpsDatas:[newest point]}, or null when the car has no fix. */
    public synchronized JsonObject lastGpsModel(String tid) {
        List<JsonObject> list = gps.get(tid);
        if (tid == null || list == null || list.isEmpty()) return null;
        JsonObject last = list.get(list.size() - 1);
        Long t = parseDate(s(last, "GPSTIME"), false);
        JsonObject m = new JsonObject();
        m.addProperty("tid", tid);
        m.addProperty("date", s(last, "DATE"));
        m.addProperty("isOnLine", t != null && System.currentTimeMillis() - t < ONLINE_MS ? "1" : "0");
        JsonArray a = new JsonArray();
        a.add(last.deepCopy());
        m.add("gpsDatas", a);
        return m;
    }

    /** Points of one day (yyyy-MM-dd) for a terminal, oldest first. */
    public synchronized List<JsonObject> gpsOfDay(String tid, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : gps.getOrDefault(tid, new ArrayList<>())) if (day.equals(s(p, "DATE"))) out.add(p.deepCopy());
        return out;
    }

    /** The customers whose bound car is this terminal. */
    public synchronized List<Long> usersOfCar(String tid) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject c : customers) if (tid != null && tid.equals(s(c, "carQueryId"))) ids.add(l(c, "userId"));
        return ids;
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static String readSeed(Path p) throws java.io.IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }
}
