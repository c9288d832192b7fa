// Stand-in for the Yunlong backend's HTTP services (yunlong-backend-web, yunlong-dealer,
// yunlong-ecommerce, the OSS files yunlong.json / yunlong.apk, uploaded and seeded images, H5
// pages): routes every request by path to the endpoint written from the app's callers, and answers
// in the app's envelope, always HTTP 200 for the API prefixes.
package com.alravia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.alravia.stubserver.Store.blank;
import static com.alravia.stubserver.Store.bool;
import static com.alravia.stubserver.Store.copy;
import static com.alravia.stubserver.Store.dbl;
import static com.alravia.stubserver.Store.dec;
import static com.alravia.stubserver.Store.eq;
import static com.alravia.stubserver.Store.i;
import static com.alravia.stubserver.Store.l;
import static com.alravia.stubserver.Store.s;

/**
 * Registered by BackendServer on "/" for every path. It parses each request into a Req, sends
 * paths under the five API prefixes through route() while holding the Store's lock, and passes all
 * other paths to serveFile(). API failures still go out as HTTP 200, with isSuccess false in the
 * body.
 */
class Handler implements HttpHandler {
    /**
     * These are the four API prefixes. SB is routed the same as BW through a switch fall-through.
     * handle() also accepts "/stub", which goes to the default branch of route().
     */
    static final String BW = "/yunlong-backend-web", SB = "/shop-backend-web", DL = "/yunlong-dealer", EC = "/yunlong-ecommerce";
    /**
     * String.matches must match the whole string: either exactly 11 digits or "+" followed by at
     * least three digits. For example, "13800138000" and "+8613800138000" pass, but the 10-digit
     * "1380013800" fails.
     */
    static final String PHONE = "(\\d{11})|(\\+\\d{3,})";
    /**
     * The pattern given to Store.fmt when the after-sale list turns epoch-millisecond times into
     * text for its extra "rows" array. XXX writes the zone offset.
     */
    static final String ISO = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

    private final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Read once when the handler is built. Boolean.getBoolean is true only when the system
     * property stub.verbose equals "true", ignoring case.
     */
    boolean verbose = Boolean.getBoolean("stub.verbose");

    Handler(Store store) {
        this.store = store;
    }

    /** One parsed request. */
    static final class Req {
        /**
         * method is upper-cased in parse(). prefix and path are set later, in route() and
         * handle(), so they are null right after parse().
         */
        String method, prefix, path;
        /**
         * Filled only by route(). Until then it is null, so seg() and tail() may only be called
         * from route handlers.
         */
        String[] seg;
        /**
         * q holds the query-string parameters. form holds url-encoded body pairs or multipart text
         * parts; parse() also copies these into body.
         */
        Map<String, String> q = new HashMap<>();
        Map<String, String> form = new HashMap<>();
        /**
         * Starts as an empty object, so lookups in routes need no null check when the request had
         * no JSON body.
         */
        JsonObject body = new JsonObject();
        /**
         * The whole request body, read once. It stays empty when nothing was sent.
         */
        byte[] raw = new byte[0];
        /**
         * Uploaded bytes. They come from the first file part of a multipart body, or from a whole
         * raw image or binary body. fileName is set only by multipart.
         */
        byte[] file;
        String fileName, contentType = "";

        /**
         * Returns null past the end, so route code can test for missing path parts instead of
         * catching index errors.
         */
        String seg(int k) {
            return k < seg.length ? seg[k] : null;
        }

        /** Segment counted from the end (1 = last). */
        String tail(int k) {
            // Counts back from the last segment. For seg ["a","b","c"], tail(1) is "c", tail(2) is
            // "b" and tail(4) is null because 3 - 4 < 0. userP() uses this to read the trailing
            // userId/token pair.
            return seg.length - k >= 0 ? seg[seg.length - k] : null;
        }
    }

    // =====================================================================================
    // Plumbing
    // =====================================================================================

    @Override
    public void handle(HttpExchange ex) throws IOException {
        // The outer try turns any exception that escapes, for example an I/O error while sending,
        // into a plain-text 500 response. The finally block always closes the exchange.
        try {
            Req r;
            // The raw (still percent-encoded) path is used for prefix matching. Only the part
            // after the prefix is decoded, further down.
            String full = ex.getRequestURI().getRawPath();
            try {
                // A body that starts with "{" but is not valid JSON makes parse() throw
                // IllegalArgumentException. That is answered here as an ERR_00400 envelope with
                // HTTP 200, even if the path would have been a file path.
                r = parse(ex);
            } catch (IllegalArgumentException bad) {
                send(ex, 200, "application/json;charset=UTF-8", Store.utf8(gson.toJson(fail("ERR_00400", bad.getMessage()))));
                return;
            }
            if (verbose) System.out.println("[stub-backend] " + r.method + " " + ex.getRequestURI());
            // "/stub" is checked like an API prefix, so its requests get the JSON envelope and
            // reach route()'s default branch.
            for (String p : new String[]{BW, SB, DL, EC, "/stub"}) {
                // The path must equal the prefix exactly or continue with "/". So
                // "/yunlong-dealerX" does not count as the dealer prefix and falls through to
                // serveFile.
                if (full.equals(p) || full.startsWith(p + "/")) {
                    // "+" is turned into %2B before decoding, so URLDecoder keeps a literal plus
                    // instead of making it a space. For example, ".../sendSMS/+8613800138000"
                    // keeps the "+" that the second branch of PHONE needs.
                    r.path = URLDecoder.decode(full.substring(p.length()).replace("+", "%2B"), "UTF-8");
                    JsonObject reply;
                    try {
                        // Every route runs under the Store's monitor, the same lock BackendServer
                        // takes for GPS listeners. The eight pool threads therefore never touch
                        // the in-memory collections at the same time.
                        synchronized (store) {
                            reply = route(p, r);
                        }
                    } catch (IllegalArgumentException bad) {
                        reply = fail("ERR_00400", bad.getMessage());
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        reply = fail("ERR_09999", "服务器错误:" + e);
                    }
                    // _text and _html are in-band markers. A route that returns an object with one
                    // of these keys has that string sent as the whole body with the matching
                    // content type, instead of the JSON envelope. html() builds the _html form.
                    if (reply.has("_text")) {
                        send(ex, 200, "text/plain;charset=UTF-8", Store.utf8(s(reply, "_text")));
                    } else if (reply.has("_html")) {
                        send(ex, 200, "text/html;charset=UTF-8", Store.utf8(s(reply, "_html")));
                    } else {
                        send(ex, 200, "application/json;charset=UTF-8", Store.utf8(gson.toJson(reply)));
                    }
                    return;
                }
            }
            // Anything outside the API prefixes is treated as a file request. The body has already
            // been read by parse() but is not used there.
            serveFile(ex, r, full);
        } catch (Exception e) {
            e.printStackTrace();
            // HTTP 500 is only reached for failures outside route(), because route failures were
            // already turned into envelopes above.
            send(ex, 500, "text/plain", Store.utf8(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /**
     * Reads the whole body into memory, then picks one reading of it. The order of the checks
     * below decides which reading wins, so multipart beats JSON, JSON beats images, and images
     * beat url-encoded forms.
     */
    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        // Upper-cased so that later comparisons with "POST" and "PUT" do not depend on the
        // client's case.
        r.method = ex.getRequestMethod().toUpperCase();
        // Query parameters are decoded the same way as form bodies. A missing query gives an empty
        // map, not null.
        r.q = decodeForm(ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            r.raw = in.readAllBytes();
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        // Lower-cased for the startsWith checks. The original header is still passed to
        // parseMultipart so the boundary keeps its case.
        r.contentType = ct == null ? "" : ct.toLowerCase();
        // Text is only built when the body is non-empty and its first byte is not 0xFF. A JPEG
        // body, which starts with 0xFF 0xD8, is therefore never treated as JSON or as a form.
        String text = r.raw.length > 0 && r.raw[0] != (byte) 0xff ? new String(r.raw, StandardCharsets.UTF_8).trim() : "";
        // Multipart is checked first by header, whatever the body looks like.
        if (r.contentType.startsWith("multipart/form-data")) {
            parseMultipart(r, ct);
        } else if (text.startsWith("{")) { // JSON whatever the Content-Type says
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            } catch (RuntimeException notJson) {
                // Rethrown as IllegalArgumentException so that handle() answers with ERR_00400
                // rather than a 500.
                throw new IllegalArgumentException("请求体不是合法的JSON: " + notJson.getMessage());
            }
        } else if (r.contentType.startsWith("image/") || r.contentType.startsWith("application/octet-stream")) {
            r.file = r.raw; // xUtils 3.5+ upload: raw image body, text params in the query
        } else if (text.contains("=")) {
            r.form = decodeForm(text); // "orderId=12" (PUT with addParameter, xUtils 3.3)
        } else if (r.raw.length > 0 && !r.contentType.startsWith("application/json") && !r.contentType.startsWith("text/")) {
            r.file = r.raw;
        }
        // Form values are merged into body only where body lacks the key, so routes read multipart
        // and url-encoded fields through the same s(body, ...) calls as JSON fields.
        for (Map.Entry<String, String> f : r.form.entrySet())
            if (!r.body.has(f.getKey())) r.body.addProperty(f.getKey(), f.getValue());
        return r;
    }

    /**
     * Keeps insertion order. A repeated key keeps its last value. A pair without "=" maps to "",
     * so "a&b=2" gives {a: "", b: "2"}. Empty pairs from "&&" are skipped.
     */
    static Map<String, String> decodeForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eqi = pair.indexOf('=');
            String k = eqi < 0 ? pair : pair.substring(0, eqi);
            String v = eqi < 0 ? "" : pair.substring(eqi + 1);
            // URLDecoder throws IllegalArgumentException on a broken escape such as "%G1". That
            // pair is then stored undecoded rather than failing the request.
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                m.put(k, v);
            }
        }
        return m;
    }

    /** multipart/form-data: text parts go to form, the first file part to file/fileName. */
    private static void parseMultipart(Req r, String contentType) {
        // The boundary is taken from the header's boundary= parameter, with the key matched
        // case-insensitively and quotes stripped. For example, boundary="abc" gives abc.
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        // Without a boundary nothing is parsed, so form and file stay empty.
        if (boundary == null) return;
        // ISO-8859-1 maps each character to exactly one byte, which the byte-level search needs.
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = r.raw;
        // Walks from delimiter to delimiter. Each pass handles the part between pos and the next
        // delimiter.
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // Two dashes right after a delimiter mark the closing delimiter, which ends the loop.
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            // Skips the line break that follows an ordinary delimiter; two bytes are assumed.
            start += 2; // CRLF
            // The part's headers end at the first blank line. A part without one ends the parsing.
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            // With no following delimiter the last part is incomplete, so it is dropped.
            int next = indexOf(b, delim, headEnd + 4);
            if (next < 0) break;
            // Drops the CRLF that sits before the next delimiter. Math.max below keeps the copy
            // range from going backwards for an empty part.
            int end = next - 2; // CRLF before the delimiter
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, end));
            // The headers are searched for the name and filename parameters of
            // Content-Disposition.
            String name = attr(head, "name"), fileName = attr(head, "filename");
            // A part counts as a file if it has a filename or its headers mention an image or
            // octet-stream type. Only the first such part is kept; later file parts are ignored.
            if (fileName != null || head.toLowerCase().contains("content-type: image") || head.toLowerCase().contains("octet-stream")) {
                if (r.file == null) {
                    r.file = content;
                    r.fileName = fileName;
                }
            } else if (name != null) {
                // Text parts are decoded as UTF-8. A repeated field name keeps the last value.
                r.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    /**
     * Only the Content-Disposition line is searched. Because each parameter is trimmed and matched
     * as key + "=", asking for "name" does not match "filename=...".
     */
    private static String attr(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String p : line.split(";")) {
                p = p.trim();
                if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    /**
     * A plain forward byte search. It returns -1 when the needle is absent or longer than what
     * remains after from.
     */
    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int k = Math.max(0, from); k <= hay.length - needle.length; k++) {
            for (int j = 0; j < needle.length; j++) if (hay[k + j] != needle[j]) continue outer;
            return k;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // In the JDK HttpServer, a length of -1 means no body, while 0 would mean a chunked body
        // of unknown length. So an empty reply is sent as -1.
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        // The body stream is opened and written only when there are bytes to send.
        if (bytes.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // =====================================================================================
    // Envelope
    // =====================================================================================

    static JsonObject ok(List<? extends JsonElement> results) {
        // Without paging, all results form one page: totalPage is 1 for a non-empty list and 0 for
        // an empty one.
        return ok(results, results.size(), 0);
    }

    /**
     * The success envelope shared by every route. isSuccess, results, totalRecord and totalPage
     * match the keys fail() writes, so clients can read both the same way.
     */
    static JsonObject ok(List<? extends JsonElement> results, long total, int rows) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", true);
        JsonArray a = new JsonArray();
        for (JsonElement e : results) a.add(e);
        o.add("results", a);
        o.addProperty("totalRecord", total);
        // Ceiling division. For example, total 23 with rows 10 gives (23 + 9) / 10 = 3 pages. When
        // rows is 0 or less, the result is 1 page, or 0 when total is 0.
        o.addProperty("totalPage", rows > 0 ? (total + rows - 1) / rows : (total > 0 ? 1 : 0));
        return o;
    }

    /**
     * Wraps a single value as results[0], with totalRecord 1.
     */
    static JsonObject ok1(JsonElement one) {
        List<JsonElement> l = new ArrayList<>();
        l.add(one);
        return ok(l);
    }

    static JsonObject okText(String text) {
        // Puts a plain string in results[0]. It is used for pay strings, upload URLs and short
        // success messages.
        return ok1(new com.google.gson.JsonPrimitive(text));
    }

    /**
     * The failure envelope: the same keys as ok(), with an empty results array and zero counts,
     * plus msgCode and msgDescript.
     */
    static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", false);
        o.addProperty("msgCode", code);
        o.addProperty("msgDescript", msg);
        o.add("results", new JsonArray());
        o.addProperty("totalRecord", 0);
        o.addProperty("totalPage", 0);
        return o;
    }

    static JsonObject expired() {
        // Returned whenever a session lookup gives null, whether the userId is unknown or the
        // token does not match.
        return fail("ERR_02000", "会话过期,请重新登录");
    }

    /** Pages a filtered list: rows > 0 gives [offset, offset+rows), otherwise everything. */
    static JsonObject page(List<JsonObject> all, JsonObject body) {
        // offset and rows come from the request body. A missing value counts as 0, and rows 0
        // returns the whole list.
        Integer off = i(body, "offset"), rows = i(body, "rows");
        return page(all, off == null ? 0 : off, rows == null ? 0 : rows);
    }

    static JsonObject page(List<JsonObject> all, int offset, int rows) {
        List<JsonObject> out = all;
        if (rows > 0) {
            // from is clamped to [0, size]. For example, with 5 items, offset 4 and rows 10 give
            // items [4, 5), and offset 9 gives an empty page while totalRecord stays 5.
            int from = Math.min(Math.max(offset, 0), all.size());
            out = all.subList(from, Math.min(from + rows, all.size()));
        }
        List<JsonObject> copies = new ArrayList<>();
        // Deep copies keep later changes to the reply, such as the after-sale list's reformatting,
        // from reaching the stored objects.
        for (JsonObject o : out) copies.add(o.deepCopy());
        // totalRecord is the size of the whole filtered list, not of the page.
        return ok(copies, all.size(), rows);
    }

    /**
     * Always returns a new list, so the sort() calls that follow never reorder the Store's own
     * lists.
     */
    private static <T> List<T> filter(List<T> in, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : in) if (p.test(t)) out.add(t);
        return out;
    }

    private static Comparator<JsonObject> newestFirst() {
        // A missing createTime counts as 0, so after the reversal such items come last.
        return Comparator.comparing((JsonObject o) -> l(o, "createTime") == null ? 0L : l(o, "createTime")).reversed();
    }

    // =====================================================================================
    // Sessions
    // =====================================================================================

    private JsonObject userQ(Req r) {
        // The session comes from the userId and token query parameters. This is the style used by
        // the dealer and e-commerce routes.
        return store.session(r.q.get("userId"), r.q.get("token"));
    }

    private JsonObject userP(Req r) {
        // The session comes from the last two path segments, as in
        // ".../getGpsLastData/{userId}/{token}". Any extra segment after the token would shift the
        // pair.
        return store.session(r.tail(2), r.tail(1));
    }

    private JsonObject userB(Req r) {
        // The session comes from userId and token fields in the body. customer update, bind and
        // unbind use this.
        return store.session(s(r.body, "userId"), s(r.body, "token"));
    }

    // =====================================================================================
    // Routing
    // =====================================================================================

    private JsonObject route(String prefix, Req r) {
        // Splits the decoded path into non-empty segments. So "//customer//login/" gives
        // ["customer", "login"], and trailing or doubled slashes change nothing.
        String p = r.path == null ? "" : r.path;
        r.prefix = prefix;
        String rest = p;
        List<String> parts = new ArrayList<>();
        for (String x : rest.split("/")) if (!x.isEmpty()) parts.add(x);
        r.seg = parts.toArray(new String[0]);
        // a and b are never null, so the equals checks below cannot throw on short paths.
        String a = r.seg(0) == null ? "" : r.seg(0), b = r.seg(1) == null ? "" : r.seg(1);
        switch (prefix) {
            case SB: // TestActivity's login goes to /shop-backend-web/customer/login
            case BW:
                if (a.equals("customer")) return customer(r, b);
                if (a.equals("insurance-company") && b.equals("query")) return insuranceCompanies(r);
                if (a.equals("insurance-policy")) return insurancePolicy(r, b);
                if (a.equals("package-product") && b.equals("info")) return packageProducts(r);
                if (a.equals("order") && b.equals("package-product")) return packageRecords(r);
                if (a.equals("payment") && b.equals("generate")) return payInfo(r);
                // The after-market operation ("create" or "query") is the third segment.
                if (a.equals("market") && b.equals("after")) return afterMarket(r, r.seg(2));
                // Returns an HTML page through the _html marker instead of JSON. The page shows
                // the query's payurl as an image.
                if (a.equals("mobile") && b.equals("wechat-pay")) return html("微信支付", "<img src=\"" + r.q.get("payurl") + "\"/>");
                break;
            case DL:
                if (a.equals("product") && b.equals("list")) return productList(r, false);
                if (a.equals("product") && b.equals("distance")) return productList(r, true);
                if (a.equals("merchant") && b.equals("list")) return merchantList(r);
                if (a.equals("merchant") && b.equals("store")) return storeList(r);
                if (a.equals("stock") && b.equals("list")) return stockList(r);
                // Must come before the general feedback branch. Otherwise "upLoadFile" would reach
                // thread() and be parsed as a feedback id.
                if (a.equals("feedback") && b.equals("upLoadFile")) return upload(r);
                // Complaints and consulting requests share thread(), each with its own item list,
                // thread map and name of the nested info object. The last argument turns on the
                // isLeapfrog field for complaints.
                if (a.equals("feedback")) return thread(r, store.feedbacks, store.feedbackInfos, "feedbackInfo", true);
                if (a.equals("online-request")) return thread(r, store.onlineRequests, store.onlineRequestInfos, "onlineRequestInfo", false);
                if (a.equals("report")) return report(r, b);
                if (a.equals("message") && b.equals("notify")) return notifyList(r);
                if (a.equals("serProductActive")) return activation(r, b);
                break;
            case EC:
                if (a.equals("order")) return order(r);
                if (a.equals("afterSale")) return afterSale(r);
                if (a.equals("comment")) return comment(r, b);
                if (a.equals("receiver-address")) return address(r, b);
                break;
            default:
                // handle() only calls route() with the five prefixes, so the default branch is
                // reached only by "/stub" requests.
                return stub(r, a, b);
        }
        // Any unmatched API path gets an ERR_00404 envelope, still with HTTP 200.
        return fail("ERR_00404", "接口不存在: " + r.method + " " + prefix + p);
    }

    // =====================================================================================
    // Customer / auth / car / GPS (backend-web)
    // =====================================================================================

    private JsonObject customer(Req r, String op) {
        JsonObject body = r.body;
        switch (op) {
            case "login": {
                // Both fields must be non-blank before Store.login is asked. A null from
                // Store.login is reported as a wrong user name or password.
                String loginId = s(body, "loginId"), pw = s(body, "password");
                if (blank(loginId) || blank(pw)) return fail("ERR_01001", "请输入用户名和密码");
                if (store.login(loginId, pw) == null) return fail("ERR_01002", "用户名或密码错误");
                return ok1(Store.publicCustomer(store.customerByLogin(loginId)));
            }
            case "sendSMS": {
                // The phone number is the third path segment, as in /customer/sendSMS/{phone}. It
                // was already URL-decoded, with "+" kept.
                String phone = r.seg(2);
                if (phone == null || !phone.matches(PHONE)) return fail("ERR_01003", "手机号码格式不正确");
                // BackendServer.lastSmsCode and /stub/sms/{phone} read back the code issued here.
                store.newSmsCode(phone);
                // An empty success envelope whose message is replaced with the "code sent" text.
                JsonObject o = ok(new ArrayList<>());
                o.addProperty("msgDescript", "验证码已发送");
                return o;
            }
            case "register": {
                String mobile = s(body, "mobile"), pw = s(body, "password"), code = s(body, "yzm");
                // loginId falls back to the mobile number when it is not given.
                String loginId = blank(s(body, "loginId")) ? mobile : s(body, "loginId");
                if (mobile == null || !mobile.matches(PHONE)) return fail("ERR_01003", "手机号码格式不正确");
                // Length must be 6 to 16 inclusive. For example, "12345" fails and a 16-character
                // password passes.
                if (pw == null || pw.length() < 6 || pw.length() > 16) return fail("ERR_01007", "密码长度为6-16位");
                // The code is checked before the duplicate-account test, so a wrong code is
                // reported even for a number that is already registered.
                if (!store.checkSms(mobile, code)) return fail("ERR_01004", "验证码错误或已过期");
                // Both the chosen loginId and the mobile must be unused as login ids.
                if (store.customerByLogin(loginId) != null || store.customerByLogin(mobile) != null)
                    return fail("ERR_01005", "该手机号已注册");
                JsonObject c = new JsonObject();
                c.addProperty("userId", store.nextId());
                c.addProperty("loginId", loginId);
                c.addProperty("mobile", mobile);
                c.addProperty("password", pw);
                c.addProperty("origin", blank(s(body, "origin")) ? "android" : s(body, "origin"));
                if (!blank(s(body, "imeiCode"))) c.addProperty("imeiCode", s(body, "imeiCode"));
                // merchantId 0 is what thread() and activation() treat as no merchant.
                // activation() later fills it in for customers bound to the activated terminal.
                c.addProperty("merchantId", 0L);
                // Status -2 is the same value unbind sets, and bind moves it to -1.
                c.addProperty("status", -2);
                c.addProperty("cardType", 0);
                c.addProperty("createTime", System.currentTimeMillis());
                store.customers.add(c);
                // The SMS code is consumed only after the account is stored, so a rejected
                // registration can be retried with the same code.
                store.consumeSms(mobile);
                // The token is written onto the stored customer before publicCustomer builds the
                // reply from it.
                c.addProperty("token", store.issueToken(l(c, "userId")));
                return ok1(Store.publicCustomer(c));
            }
            case "sendResetPasswordMessage": {
                // The reset code goes to the mobile stored on the account, never to a number taken
                // from the request.
                JsonObject c = store.customerByLogin(s(body, "loginId"));
                if (c == null) return fail("ERR_01006", "账号不存在");
                if (blank(s(c, "mobile"))) return fail("ERR_01008", "该账号未绑定手机号");
                store.newSmsCode(s(c, "mobile"));
                JsonObject o = new JsonObject();
                o.addProperty("loginId", s(c, "loginId"));
                o.addProperty("mobile", s(c, "mobile"));
                return ok1(o);
            }
            // validationYZM only checks the code. forgetPassword checks it again, sets the
            // password and then consumes it, so the app can validate first and reset with the same
            // code.
            case "validationYZM":
            case "forgetPassword": {
                JsonObject c = store.customerByLogin(s(body, "loginId"));
                if (c == null) return fail("ERR_01006", "账号不存在");
                if (!store.checkSms(s(c, "mobile"), s(body, "yzm"))) return fail("ERR_01004", "验证码错误或已过期");
                if (op.equals("forgetPassword")) {
                    String pw = s(body, "password");
                    if (pw == null || pw.length() < 6 || pw.length() > 16) return fail("ERR_01007", "密码长度为6-16位");
                    c.addProperty("password", pw);
                    c.addProperty("lastUpdTime", System.currentTimeMillis());
                    store.consumeSms(s(c, "mobile"));
                }
                JsonObject o = new JsonObject();
                o.addProperty("loginId", s(c, "loginId"));
                o.addProperty("mobile", s(c, "mobile"));
                return ok1(o);
            }
            case "update": { // update/info
                // The session is read from the body here, unlike the GPS routes, which read it
                // from the path.
                JsonObject c = userB(r);
                if (c == null) return expired();
                String pw = s(body, "password");
                // password is optional on update, but when present it follows the same 6–16 rule
                // as registration.
                if (pw != null && (pw.length() < 6 || pw.length() > 16)) return fail("ERR_01007", "密码长度为6-16位");
                String contacts = s(body, "emergencyContacts");
                if (!blank(contacts)) {
                    // The expected format is "name,phone;name,phone" with at most three entries.
                    // For example, "A,1;B,2" passes, while "A;B,2" fails because "A" splits into a
                    // single part.
                    String[] list = contacts.split(";");
                    if (list.length > 3) return fail("ERR_01010", "紧急联系人最多3个");
                    for (String one : list) {
                        String[] np = one.split(",");
                        if (np.length != 2 || blank(np[0]) || blank(np[1])) return fail("ERR_01011", "紧急联系人信息不完整");
                    }
                }
                // Only these keys are copied. A key sent as JSON null is skipped, so this route
                // cannot clear a field.
                for (String k : new String[]{"mobile", "userName", "password", "emergencyContacts", "wechatId", "imeiCode"})
                    if (body.has(k) && !body.get(k).isJsonNull()) c.add(k, body.get(k));
                c.addProperty("lastUpdBy", l(c, "userId"));
                c.addProperty("lastUpdTime", System.currentTimeMillis());
                JsonObject o = ok1(Store.publicCustomer(c));
                // msgCode "0" and a message are added to the success envelope.
                o.addProperty("msgCode", "0");
                o.addProperty("msgDescript", "修改成功");
                return o;
            }
            case "bind": { // bind/car
                JsonObject c = userB(r);
                if (c == null) return expired();
                String carNo = s(body, "carNo"), tid = s(body, "carQueryId");
                if (blank(carNo)) return fail("ERR_03006", "请输入车牌号");
                if (blank(tid)) return fail("ERR_03007", "请扫描终端二维码");
                JsonObject d = store.device(tid);
                if (d == null) return fail("ERR_03001", "终端不存在");
                // iccId is optional. When it is given, it must equal the iccId stored for the
                // terminal.
                if (!blank(s(body, "iccId")) && !s(body, "iccId").equals(s(d, "iccId")))
                    return fail("ERR_03002", "终端与物联卡不匹配");
                // Any other user already bound to this terminal blocks the bind. The caller being
                // bound to it already does not, so binding again is allowed.
                for (Long other : store.usersOfCar(tid))
                    if (!other.equals(l(c, "userId"))) return fail("ERR_03003", "该终端已被其他用户绑定");
                c.addProperty("carNo", carNo);
                c.addProperty("carQueryId", tid);
                c.addProperty("iccId", s(d, "iccId"));
                // The card and SIM data are copied from the device record. terminalImei comes from
                // the body when given, otherwise from the device's imei.
                c.addProperty("terminalImei", blank(s(body, "terminalImei")) ? s(d, "imei") : s(body, "terminalImei"));
                c.addProperty("simNo", s(d, "simNo"));
                c.addProperty("cardType", i(d, "cardType") == null ? 0 : i(d, "cardType"));
                c.addProperty("status", -1);
                c.addProperty("lastUpdTime", System.currentTimeMillis());
                return ok1(Store.publicCustomer(c));
            }
            case "unbind": { // unbind/car
                JsonObject c = userB(r);
                if (c == null) return expired();
                if (blank(s(c, "carQueryId"))) return fail("ERR_03004", "未绑定车辆");
                // The carQueryId in the body is optional. When it is present, it must name the car
                // the caller is bound to.
                if (!blank(s(body, "carQueryId")) && !s(body, "carQueryId").equals(s(c, "carQueryId")))
                    return fail("ERR_03008", "终端号与绑定的不一致");
                // Removes every field that bind set, apart from cardType.
                for (String k : new String[]{"carNo", "carQueryId", "iccId", "simNo", "terminalImei"}) c.remove(k);
                c.addProperty("status", -2);
                c.addProperty("lastUpdTime", System.currentTimeMillis());
                JsonObject o = ok1(Store.publicCustomer(c));
                o.addProperty("msgCode", "0");
                o.addProperty("msgDescript", "解绑成功");
                return o;
            }
            case "getRealNameUrl": {
                JsonObject c = userP(r);
                if (c == null) return expired();
                if (blank(s(c, "iccId"))) return fail("ERR_03005", "未绑定物联卡");
                // The link points at this server's /h5/ path, which serveFile answers with an
                // upload form.
                String url = store.base + "/h5/realname.html?iccId=" + s(c, "iccId");
                // The URL is returned twice: as results[0] and as a top-level "url" key.
                JsonObject o = okText(url);
                o.addProperty("url", url);
                return o;
            }
            case "getGpsLastData": {
                JsonObject c = userP(r);
                if (c == null) return expired();
                JsonObject m = store.lastGpsModel(s(c, "carQueryId"));
                if (m == null) return fail("ERR_04001", "暂无车辆位置");
                return ok1(m);
            }
            case "getGpsHistoryData": {
                JsonObject c = userP(r);
                if (c == null) return expired();
                // The date is the third path segment, as in
                // /customer/getGpsHistoryData/{date}/{userId}/{token}. It is normalised to
                // yyyy-MM-dd before the day's points are looked up.
                Long day = Store.parseDate(r.seg(2), false);
                if (day == null) return fail("ERR_04002", "日期格式不正确");
                String tid = s(c, "carQueryId");
                if (blank(tid)) return fail("ERR_04001", "暂无车辆位置");
                String d = Store.fmt(day, "yyyy-MM-dd");
                List<JsonObject> pts = store.gpsOfDay(tid, d);
                JsonObject o = ok(new ArrayList<>());
                // A day with no points gives results [null] and totalRecord 0, not an error.
                if (pts.isEmpty()) {
                    o.getAsJsonArray("results").add(com.google.gson.JsonNull.INSTANCE);
                    o.addProperty("totalRecord", 0);
                } else {
                    // Otherwise results holds one object with tid, date and the day's points, and
                    // totalRecord is the number of points.
                    JsonObject m = new JsonObject();
                    m.addProperty("tid", tid);
                    m.addProperty("date", d);
                    JsonArray arr = new JsonArray();
                    // The stored point objects are put into the reply as they are. They are only
                    // serialised, not changed.
                    for (JsonObject pt : pts) arr.add(pt);
                    m.add("gpsDatas", arr);
                    o.getAsJsonArray("results").add(m);
                    o.addProperty("totalRecord", pts.size());
                }
                return o;
            }
            default:
                return fail("ERR_00404", "接口不存在: customer/" + op);
        }
    }

    // =====================================================================================
    // Insurance, SIM packages, payment, after-market (backend-web)
    // =====================================================================================

    private JsonObject insuranceCompanies(Req r) {
        if (userP(r) == null) return expired();
        String name = s(r.body, "name");
        // The optional name is a substring filter on company names. Paging follows the body's
        // offset and rows.
        List<JsonObject> list = filter(store.insuranceCompanies, c -> blank(name) || s(c, "name").contains(name));
        return page(list, r.body);
    }

    private JsonObject insurancePolicy(Req r, String op) {
        JsonObject u = userP(r);
        if (u == null) return expired();
        Long uid = l(u, "userId");
        JsonObject b = r.body;
        if (op.equals("query")) {
            String plate = s(b, "licensePlate");
            // Only the caller's own policies are listed. The plate, when given, must match
            // exactly.
            List<JsonObject> list = filter(store.policies, p -> eq(l(p, "createBy"), uid)
                    && (blank(plate) || plate.equals(s(p, "licensePlate"))));
            list.sort(newestFirst());
            return page(list, b);
        }
        JsonObject p;
        if (op.equals("create")) {
            p = new JsonObject();
        } else if (op.equals("update")) {
            p = null;
            for (JsonObject x : store.policies)
                if (eq(l(x, "insurancePolicyId"), l(b, "insurancePolicyId")) && eq(l(x, "createBy"), uid)) p = x;
            if (p == null) return fail("ERR_06001", "保单不存在");
        } else {
            return fail("ERR_00404", "接口不存在: insurance-policy/" + op);
        }
        // All edits go to a copy. The stored policy is replaced only after every check below
        // passes, so a failed update leaves it untouched.
        JsonObject n = p.deepCopy();
        for (String k : new String[]{"insurancePolicyNo", "policyHolderName", "remarks", "licensePlate", "companyName"})
            if (!blank(s(b, k))) n.addProperty(k, s(b, k).trim());
        // Sending remarks as blank is the only way to clear a field here.
        if (b.has("remarks") && blank(s(b, "remarks"))) n.remove("remarks");
        // Defaults fill the gaps: the plate comes from the caller's bound carNo, and the holder's
        // name from Store.displayName.
        if (blank(s(n, "licensePlate")) && !blank(s(u, "carNo"))) n.addProperty("licensePlate", s(u, "carNo"));
        if (blank(s(n, "policyHolderName"))) n.addProperty("policyHolderName", Store.displayName(u));
        n.addProperty("policyHolderId", l(b, "policyHolderId") != null ? l(b, "policyHolderId") : uid);
        JsonObject company = null;
        for (JsonObject c : store.insuranceCompanies)
            if (eq(l(c, "id"), l(b, "companyId")) || (l(b, "companyId") == null && s(c, "name").equals(s(b, "companyName")))) company = c;
        if (company != null) {
            n.addProperty("companyId", i(company, "id"));
            n.addProperty("companyName", s(company, "name"));
        } else if (l(b, "companyId") != null || !blank(s(b, "companyName"))) {
            n.addProperty("companyId", l(b, "companyId") == null ? 0 : i(b, "companyId"));
        }
        if (b.has("expiredTime")) {
            Long t = Store.parseDate(s(b, "expiredTime"), false);
            // expiredTime may be left out, but an unparseable value rejects the whole request.
            if (t == null) return fail("ERR_06002", "到期日期格式不正确");
            n.addProperty("expiredTime", t);
        }
        if (b.has("types") && b.get("types").isJsonArray()) {
            JsonArray types = new JsonArray();
            for (JsonElement e : b.getAsJsonArray("types")) {
                // Each type must be a single digit 0–5. The list is stored as JSON text, for
                // example ["1","3"], under "type".
                if (!e.getAsString().matches("[0-5]")) return fail("ERR_06004", "险种不正确: " + e.getAsString());
                types.add(e.getAsString());
            }
            n.addProperty("type", types.toString());
        }
        if (!n.has("type")) n.addProperty("type", "[]");
        // All four fields must be present in the merged result, whether they came from the
        // request, the old policy or the defaults.
        if (blank(s(n, "insurancePolicyNo")) || blank(s(n, "companyName")) || !n.has("expiredTime") || blank(s(n, "licensePlate")))
            return fail("ERR_06005", "信息填写不完整");
        if (op.equals("create")) {
            // On create, a user may hold only one policy per plate. Updates skip this check.
            for (JsonObject x : store.policies)
                if (eq(l(x, "createBy"), uid) && s(n, "licensePlate").equals(s(x, "licensePlate")))
                    return fail("ERR_06003", "该车辆已有保单");
            n.addProperty("insurancePolicyId", store.nextId());
            n.addProperty("createBy", uid);
            n.addProperty("createTime", System.currentTimeMillis());
            store.policies.add(n);
        } else {
            n.addProperty("lastUpdBy", uid);
            n.addProperty("lastUpdTime", System.currentTimeMillis());
            // The stored object is emptied and refilled rather than replaced, so the same instance
            // stays in store.policies.
            for (String k : new ArrayList<>(p.keySet())) p.remove(k);
            for (Map.Entry<String, JsonElement> e : n.entrySet()) p.add(e.getKey(), e.getValue());
        }
        return ok1(n.deepCopy());
    }

    private JsonObject packageProducts(Req r) {
        if (userP(r) == null) return expired();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.packages) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i(p, "id"));
            // Sends a reduced view of each package: id plus these five fields. Other stored keys,
            // such as validity, are left out.
            for (String k : new String[]{"packageId", "name", "description", "flowLimit", "price"}) o.addProperty(k, s(p, k));
            out.add(o);
        }
        return page(out, r.body);
    }

    /** GET /order/package-product/query/my/{offset}/{rows}/{userId}/{token} */
    private JsonObject packageRecords(Req r) {
        JsonObject u = userP(r);
        if (u == null) return expired();
        // offset and rows are the fifth and sixth path segments. Non-numeric values throw
        // NumberFormatException, which handle() reports as ERR_09999.
        int offset = Integer.parseInt(r.seg(4)), rows = Integer.parseInt(r.seg(5));
        // Records belong to a user through loginId, not userId.
        List<JsonObject> mine = filter(store.packageRecords, x -> s(u, "loginId").equals(s(x, "loginId")));
        mine.sort(newestFirst());
        JsonObject pg = page(mine, offset, rows);
        JsonArray info = new JsonArray();
        for (JsonElement e : pg.getAsJsonArray("results")) {
            JsonObject x = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("id", l(x, "id"));
            o.addProperty("loginId", s(x, "loginId"));
            if (!blank(s(x, "userName"))) o.addProperty("userName", s(x, "userName"));
            o.addProperty("packageName", s(x, "packageName"));
            o.addProperty("status", i(x, "status"));
            // Missing text fields are sent as "" rather than left out.
            o.addProperty("changeFlow", s(x, "changeFlow") == null ? "" : s(x, "changeFlow"));
            o.addProperty("simNo", s(x, "simNo") == null ? "" : s(x, "simNo"));
            o.addProperty("iccId", s(x, "iccId") == null ? "" : s(x, "iccId"));
            o.addProperty("amount", s(x, "amount"));
            o.addProperty("validity", i(x, "validity") == null ? 0 : i(x, "validity"));
            // activateTime falls back to the record's createTime.
            o.addProperty("activateTime", l(x, "activateTime") != null ? l(x, "activateTime") : l(x, "createTime"));
            o.addProperty("orderNo", s(x, "orderNo"));
            info.add(o);
        }
        // Usage is looked up by the caller's simNo. When there is none, Store.usage(0, 0) is used.
        // The result is sent as JSON text, not as a nested object.
        JsonObject usage = store.simUsage.get(s(u, "simNo") == null ? "" : s(u, "simNo"));
        if (usage == null) usage = Store.usage(0, 0);
        JsonObject res = new JsonObject();
        res.addProperty("userDatausage", usage.toString());
        res.add("packageInfo", info);
        JsonObject o = ok1(res);
        // ok1() would report a single record, so the counts are overwritten with the record total.
        // For example, 23 records with rows 10 give 3 pages; rows 0 gives 1 page even when the
        // list is empty.
        o.addProperty("totalRecord", mine.size());
        o.addProperty("totalPage", rows > 0 ? (mine.size() + rows - 1) / rows : 1);
        return o;
    }

    private JsonObject payInfo(Req r) {
        JsonObject u = userP(r);
        if (u == null) return expired();
        JsonObject pkg = null;
        for (JsonObject p : store.packages) if (s(p, "packageId").equals(s(r.body, "packageId"))) pkg = p;
        if (pkg == null) return fail("ERR_07001", "套餐不存在");
        BigDecimal amount = dec(r.body, "amount");
        // The amount may be left out. BigDecimal.compareTo ignores scale, so 10 and 10.00 count as
        // equal.
        if (amount != null && amount.compareTo(dec(pkg, "price")) != 0) return fail("ERR_07002", "金额与套餐价格不符");
        if (blank(s(u, "simNo"))) return fail("ERR_07003", "未绑定SIM卡");
        JsonObject rec = new JsonObject();
        // The record is stored with status 0 before any payment. orderNo is "PK", then a
        // yyyyMMddHHmmss timestamp, then the record id.
        long id = store.nextId();
        rec.addProperty("id", id);
        rec.addProperty("orderNo", "PK" + Store.fmt(System.currentTimeMillis(), "yyyyMMddHHmmss") + id);
        rec.addProperty("loginId", s(u, "loginId"));
        if (!blank(s(u, "userName"))) rec.addProperty("userName", s(u, "userName"));
        rec.addProperty("simNo", s(u, "simNo"));
        rec.addProperty("iccId", s(u, "iccId"));
        rec.addProperty("packageId", s(pkg, "packageId"));
        rec.addProperty("packageName", s(pkg, "name"));
        rec.addProperty("changeFlow", s(pkg, "flowLimit"));
        rec.addProperty("amount", dec(pkg, "price"));
        rec.addProperty("validity", i(pkg, "validity") == null ? 1 : i(pkg, "validity"));
        rec.addProperty("status", 0);
        rec.addProperty("createTime", System.currentTimeMillis());
        store.packageRecords.add(rec);
        // The reply is the pay string from Store.payString in results[0].
        return okText(store.payString(s(rec, "orderNo"), s(pkg, "name"), dec(pkg, "price")));
    }

    private JsonObject afterMarket(Req r, String op) {
        JsonObject u = userP(r);
        if (u == null) return expired();
        Long uid = l(u, "userId");
        JsonObject b = r.body;
        if ("create".equals(op)) {
            if (blank(s(b, "productName"))) return fail("ERR_03020", "产品名称不能为空");
            // The duplicate check compares name, pattern and company. String.valueOf turns a
            // missing value into "null", so two entries that both lack a pattern count as the
            // same.
            for (JsonObject x : store.afterMarkets)
                if (eq(l(x, "userId"), uid) && s(b, "productName").equals(s(x, "productName"))
                        && String.valueOf(s(b, "productPattern")).equals(String.valueOf(s(x, "productPattern")))
                        && String.valueOf(s(b, "companyName")).equals(String.valueOf(s(x, "companyName"))))
                    return fail("ERR_03021", "该产品已登记");
            JsonObject a = new JsonObject();
            a.addProperty("id", store.nextId());
            a.addProperty("userId", uid);
            a.addProperty("loginId", s(u, "loginId"));
            a.addProperty("mobile", s(u, "mobile"));
            for (String k : new String[]{"productName", "productPattern", "companyName"}) if (!blank(s(b, k))) a.addProperty(k, s(b, k));
            a.addProperty("createBy", uid);
            a.addProperty("createByName", Store.displayName(u));
            a.addProperty("createTime", System.currentTimeMillis());
            store.afterMarkets.add(a);
            return ok1(a.deepCopy());
        }
        if ("query".equals(op)) {
            // Only the caller's entries are listed, newest first.
            List<JsonObject> mine = filter(store.afterMarkets, x -> eq(l(x, "userId"), uid));
            mine.sort(newestFirst());
            return page(mine, b);
        }
        return fail("ERR_00404", "接口不存在: market/after/" + op);
    }

    // =====================================================================================
    // Products, merchants, stock (dealer)
    // =====================================================================================

    private BigDecimal price(JsonObject p) {
        // Sorting uses the product's own price, or else the lowest salePrice among its SKUs. With
        // neither, the price is 0.
        if (dec(p, "price") != null) return dec(p, "price");
        BigDecimal min = null;
        for (JsonElement e : p.getAsJsonArray("productSkuList")) {
            BigDecimal v = dec(e.getAsJsonObject(), "salePrice");
            if (v != null && (min == null || v.compareTo(min) < 0)) min = v;
        }
        return min == null ? BigDecimal.ZERO : min;
    }

    /**
     * Great-circle (haversine) distance in metres on a sphere of radius 6371000 m, rounded to 0.1
     * m. For example, points 0.001° of latitude apart come out as 111.2.
     */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(2 * r * Math.asin(Math.sqrt(a)) * 10) / 10.0;
    }

    private JsonObject productList(Req r, boolean byDistance) {
        JsonObject b = r.body;
        Long id = l(b, "id");
        // With an id, and not in distance mode, a single product is returned and all filters are
        // skipped.
        if (id != null && !byDistance) {
            JsonObject p = store.product(id);
            if (p == null) return fail("ERR_05001", "商品不存在");
            return ok1(store.publicProduct(p));
        }
        // Products are filtered by status, which defaults to 4 when the body has none.
        int status = i(b, "status") == null ? 4 : i(b, "status");
        Long merchantId = l(b, "merchantId");
        // The keyword is trimmed, lower-cased and searched in the joined, lower-cased name, code,
        // description and merchant name.
        String kw = s(b, "keyword") == null ? null : s(b, "keyword").trim().toLowerCase();
        Double lat = dbl(b, "lat"), lng = dbl(b, "lng");
        // Distance mode needs both coordinates from the body.
        if (byDistance && (lat == null || lng == null)) return fail("ERR_05002", "定位失败,无法查询附近商品");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : store.products) {
            if (!Integer.valueOf(status).equals(i(p, "status"))) continue;
            if (merchantId != null && !eq(l(p, "merchantId"), merchantId)) continue;
            if (!blank(kw)) {
                String hay = (s(p, "name") + " " + s(p, "code") + " " + s(p, "description") + " " + s(p, "merchantName")).toLowerCase();
                if (!hay.contains(kw)) continue;
            }
            JsonObject o = store.publicProduct(p);
            if (byDistance) {
                // In distance mode, products whose public view has no lat are left out.
                if (!o.has("lat")) continue;
                o.addProperty("distance", distance(lat, lng, dbl(o, "lat"), dbl(o, "lng")));
            }
            list.add(o);
        }
        Integer priceSort = i(b, "priceSort");
        // One ordering applies, in this priority: distance ascending, then sales descending when
        // saleSort is true, then price descending for priceSort 1 or ascending for any other
        // priceSort, and otherwise id ascending.
        if (byDistance) list.sort(Comparator.comparing(o -> dbl(o, "distance")));
        else if (bool(b, "saleSort")) list.sort(Comparator.comparing((JsonObject o) -> i(o, "sales")).reversed());
        else if (priceSort != null && priceSort == 1) list.sort(Comparator.comparing(this::price).reversed());
        else if (priceSort != null) list.sort(Comparator.comparing(this::price));
        else list.sort(Comparator.comparing(o -> l(o, "id")));
        return page(list, b);
    }

    private JsonObject merchantList(Req r) {
        // Needs a session. Every filter field is optional, and name is a substring match.
        if (userQ(r) == null) return expired();
        JsonObject b = r.body;
        String name = s(b, "name");
        List<JsonObject> list = filter(store.merchants, m -> (l(b, "id") == null || eq(l(m, "id"), l(b, "id")))
                && (i(b, "type") == null || i(b, "type").equals(i(m, "type")))
                && (i(b, "status") == null || i(b, "status").equals(i(m, "status")))
                && (l(b, "parentId") == null || eq(l(m, "parentId"), l(b, "parentId")))
                && (blank(name) || s(m, "name").contains(name)));
        return page(list, b);
    }

    private JsonObject storeList(Req r) {
        JsonObject b = r.body;
        Double lat = dbl(b, "lat"), lng = dbl(b, "lng");
        // Nearby stores need no session, only the caller's coordinates.
        if (lat == null || lng == null) return fail("ERR_05002", "定位失败,无法查询附近门店");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : store.merchants) {
            // Only merchants of type 2 with status 1 that have a location are listed. order()
            // requires the same type and status for an install store.
            if (!Integer.valueOf(2).equals(i(m, "type")) || !Integer.valueOf(1).equals(i(m, "status")) || !m.has("lat")) continue;
            JsonObject o = copy(m);
            o.addProperty("distance", distance(lat, lng, dbl(m, "lat"), dbl(m, "lng")));
            list.add(o);
        }
        // Nearest store first.
        list.sort(Comparator.comparing(o -> dbl(o, "distance")));
        return page(list, b);
    }

    private JsonObject stockList(Req r) {
        if (userQ(r) == null) return expired();
        JsonObject b = r.body;
        List<Long> skuIds = new ArrayList<>();
        // skuIdlist, when present, limits the rows to those SKU ids, on top of the single proSkuId
        // filter.
        if (b.has("skuIdlist") && b.get("skuIdlist").isJsonArray())
            for (JsonElement e : b.getAsJsonArray("skuIdlist")) skuIds.add(e.getAsLong());
        boolean alarm = bool(b, "queryAlarm");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject k : store.stock) {
            if (l(b, "merchantId") != null && !eq(l(k, "merchantId"), l(b, "merchantId"))) continue;
            if (l(b, "proSkuId") != null && !eq(l(k, "proSkuId"), l(b, "proSkuId"))) continue;
            if (!skuIds.isEmpty() && !skuIds.contains(l(k, "proSkuId"))) continue;
            JsonObject sku = store.sku(l(k, "proSkuId"));
            JsonObject p = sku == null ? null : store.product(l(sku, "productId"));
            if (l(b, "proId") != null && (p == null || !eq(l(p, "id"), l(b, "proId")))) continue;
            // The quantity shown is the Store's available count for this merchant and SKU, not a
            // field of the stock row.
            int qual = store.available(l(k, "merchantId"), l(k, "proSkuId"));
            // In alarm mode only rows at or below their alarmValue are kept, with a missing value
            // counting as 0. For example, alarmValue 5 keeps available 3 and drops 6.
            if (alarm && qual > (i(k, "alarmValue") == null ? 0 : i(k, "alarmValue"))) continue;
            JsonObject o = copy(k);
            JsonObject m = store.merchant(l(k, "merchantId"));
            o.addProperty("merchantName", m == null ? "" : s(m, "name"));
            if (p != null) {
                o.addProperty("proId", l(p, "id"));
                o.addProperty("proCode", s(p, "code"));
                // The price is the SKU's salePrice when it has one, otherwise the product's price.
                o.addProperty("price", sku.has("salePrice") ? dec(sku, "salePrice") : dec(p, "price"));
                o.add("productSku", sku.deepCopy());
            }
            o.addProperty("qualQty", qual);
            list.add(o);
        }
        return page(list, b);
    }

    // =====================================================================================
    // Feedback (complaints) and online requests (consulting), upload (dealer)
    // =====================================================================================

    private boolean mayRead(JsonObject user, JsonObject item) {
        // Callers may read their own items, and also items of merchants within their merchant
        // scope.
        return eq(l(item, "createBy"), l(user, "userId")) || store.merchantScope(user).contains(l(item, "merchantId"));
    }

    private JsonObject thread(Req r, List<JsonObject> items, Map<Long, List<JsonObject>> threads, String infoKey, boolean feedback) {
        JsonObject u = userQ(r);
        if (u == null) return expired();
        JsonObject b = r.body;
        String what = feedback ? "投诉" : "咨询";
        // The second segment picks the action. A bare POST creates; "list" lists; a number views
        // that thread; "suppl/{id}" adds a reply or a rating.
        String op = r.seg(1);
        if (op == null && r.method.equals("POST")) { // create
            // Content and images come from the nested object named by infoKey, not from the top
            // level of the body.
            JsonObject info = b.has(infoKey) && b.get(infoKey).isJsonObject() ? b.getAsJsonObject(infoKey) : new JsonObject();
            String content = s(info, "content");
            // Content must be 1 to 255 characters.
            if (blank(content) || content.length() > 255) return fail("ERR_08001", what + "内容不能为空且不超过255字");
            Long mid = l(b, "merchantId");
            // The merchant is the one in the body, else the user's own. When both are missing or
            // 0, Store.hq() is used.
            if (mid == null || mid == 0) mid = l(u, "merchantId");
            JsonObject m = mid == null || mid == 0 ? store.hq() : store.merchant(mid);
            if (m == null) return fail("ERR_08004", "商家不存在");
            JsonObject x = new JsonObject();
            long id = store.nextId();
            x.addProperty("id", id);
            x.addProperty("merchantId", l(m, "id"));
            x.addProperty("merchantName", s(m, "name"));
            x.addProperty("type", i(b, "type") == null ? 0 : i(b, "type"));
            if (feedback) x.addProperty("isLeapfrog", bool(b, "isLeapfrog"));
            x.addProperty("content", content);
            // star 0 means the thread is open. A later rating from 1 to 5 closes it.
            x.addProperty("star", 0);
            x.addProperty("createBy", l(u, "userId"));
            x.addProperty("createByName", Store.displayName(u));
            x.addProperty("createTime", System.currentTimeMillis());
            items.add(x);
            List<JsonObject> t = new ArrayList<>();
            // The thread's first entry repeats the opening content with its images.
            t.add(Store.threadEntry(content, imgs(info), 0));
            threads.put(id, t);
            return ok1(x.deepCopy());
        }
        if ("list".equals(op)) {
            // createBy defaults to the caller. An item is listed only if it also passes mayRead,
            // so naming another creator shows only items within the caller's merchant scope.
            Long createBy = l(b, "createBy") == null ? l(u, "userId") : l(b, "createBy");
            List<JsonObject> list = filter(items, x -> eq(l(x, "createBy"), createBy) && mayRead(u, x)
                    && (i(b, "star") == null || i(b, "star").equals(i(x, "star")))
                    && (l(b, "merchantId") == null || eq(l(b, "merchantId"), l(x, "merchantId")))
                    && (!b.has("isLeapfrog") || bool(b, "isLeapfrog") == bool(x, "isLeapfrog")));
            list.sort(newestFirst());
            return page(list, b);
        }
        boolean suppl = "suppl".equals(op);
        Long id;
        try {
            // A non-numeric id, including a GET with no action, gets the not-found failure.
            id = Long.parseLong(suppl ? r.seg(2) : op);
        } catch (RuntimeException e) {
            return fail("ERR_00404", "接口不存在");
        }
        JsonObject x = null;
        for (JsonObject it : items) if (eq(l(it, "id"), id)) x = it;
        // A missing item and an unreadable one give the same answer.
        if (x == null || !mayRead(u, x)) return fail("ERR_08006", what + "不存在");
        if (!suppl) {
            List<JsonObject> copies = new ArrayList<>();
            // Viewing returns copies of the thread entries, or an empty list when the item has no
            // thread.
            for (JsonObject e : threads.getOrDefault(id, new ArrayList<>())) copies.add(e.deepCopy());
            return ok(copies);
        }
        // Only the creator may reply or rate, and only while star is 0.
        if (!eq(l(x, "createBy"), l(u, "userId"))) return fail("ERR_08006", what + "不存在");
        if (i(x, "star") != null && i(x, "star") > 0) return fail("ERR_08002", "该" + what + "已结束");
        String content = s(b, "content");
        Integer star = null;
        try {
            // The rating comes from the query string, not the body. A non-number or a value
            // outside 0–5 is rejected.
            if (!blank(r.q.get("star"))) star = Integer.parseInt(r.q.get("star").trim());
        } catch (NumberFormatException e) {
            return fail("ERR_08007", "评分不正确");
        }
        if (star != null && (star < 0 || star > 5)) return fail("ERR_08007", "评分不正确");
        boolean rate = star != null && star > 0;
        // At least one of content or a rating from 1 to 5 is needed. A rating alone adds no thread
        // entry.
        if (blank(content) && !rate) return fail("ERR_08003", "请输入回复内容或评分");
        if (!blank(content) && content.length() > 255) return fail("ERR_08001", what + "内容不能超过255字");
        JsonObject entry = null;
        if (!blank(content)) {
            entry = Store.threadEntry(content, imgs(b), 0);
            threads.computeIfAbsent(id, k -> new ArrayList<>()).add(entry);
        }
        if (rate) {
            // A rating closes the thread and records endTime as formatted text.
            x.addProperty("star", star);
            x.addProperty("endTime", Store.fmt(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        }
        x.addProperty("lastUpdTime", System.currentTimeMillis());
        // The reply is the new entry, or a copy of the item when only a rating was sent.
        return ok1(entry != null ? entry.deepCopy() : x.deepCopy());
    }

    private static JsonArray imgs(JsonObject o) {
        JsonArray a = new JsonArray();
        if (o != null && o.has("imgs") && o.get("imgs").isJsonArray())
            for (JsonElement e : o.getAsJsonArray("imgs")) if (!e.isJsonNull()) a.add(e.getAsString());
        return a;
    }

    private JsonObject upload(Req r) {
        if (userQ(r) == null) return expired();
        if (r.file == null || r.file.length == 0) return fail("ERR_08005", "上传失败:没有文件");
        // The limit is 5 MiB, which is 5,242,880 bytes.
        if (r.file.length > 5 * 1024 * 1024) return fail("ERR_08005", "上传失败:文件过大");
        String ext = ".jpg";
        // The extension comes from the upload's filename when the dot is not its first character,
        // and is lower-cased. For example, "photo.JPEG" gives ".jpeg", "a.tar.gz" gives ".gz", and
        // ".png" gives the default ".jpg".
        if (r.fileName != null && r.fileName.lastIndexOf('.') > 0) ext = r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase();
        // Anything other than a dot and 1–5 letters or digits falls back to ".jpg".
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = ".jpg";
        // The name prefix comes from the form's fileName, else the query's, else "file". Only
        // letters, digits, "_" and "-" are kept, and a new id is appended. For example, "my pic"
        // with id 42 gives "mypic42.jpg".
        String prefix = blank(r.form.get("fileName")) ? (blank(r.q.get("fileName")) ? "file" : r.q.get("fileName")) : r.form.get("fileName");
        String name = prefix.replaceAll("[^A-Za-z0-9_-]", "") + store.nextId() + ext;
        store.uploads.put(name, r.file);
        // The returned URL is served back by serveFile under /upload/.
        return okText(store.base + "/upload/" + name);
    }

    // =====================================================================================
    // Reports, notify messages, activation (dealer)
    // =====================================================================================

    private JsonObject report(Req r, String kind) {
        JsonObject u = userQ(r);
        if (u == null) return expired();
        List<Long> scope = store.merchantScope(u);
        // Reports need at least one merchant in the caller's scope.
        if (scope.isEmpty()) return fail("ERR_09001", "无权查看报表");
        JsonObject b = r.body;
        // Both ends of the range are optional. The end date is parsed with the second flag set to
        // true, unlike the start.
        Long from = Store.parseDate(s(b, "createStartTime"), false), to = Store.parseDate(s(b, "createEndTime"), true);
        // Entries with no time are always excluded. A missing end leaves that side of the range
        // open.
        Predicate<Long> inRange = t -> t != null && (from == null || t >= from) && (to == null || t <= to);
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        String qtyKey;
        switch (kind) {
            case "sale":
            case "pur":
                // Sale and purchase reports both group by SKU and sort by saleQty.
                qtyKey = "saleQty";
                for (JsonObject row : store.reportRows)
                    if (kind.equals(s(row, "kind")) && scope.contains(l(row, "merchantId")) && inRange.test(l(row, "date")))
                        addSku(groups, l(row, "skuId"), nz(i(row, "saleQty")), nz(i(row, "returnQty")));
                // The sale report also counts the lines of paid orders as sales, and after-sales
                // in status 4 or 5 as returns.
                if (kind.equals("sale")) {
                    for (JsonObject o : store.orders) {
                        if (!Store.paid(i(o, "status")) || !scope.contains(l(o, "merchantId")) || !inRange.test(l(o, "createTime"))) continue;
                        for (JsonElement e : o.getAsJsonArray("orderDetails"))
                            addSku(groups, l(e.getAsJsonObject(), "skuId"), i(e.getAsJsonObject(), "productNum"), 0);
                    }
                    for (JsonObject a : store.afterSales)
                        if ((nz(i(a, "status")) == 4 || nz(i(a, "status")) == 5) && scope.contains(l(a, "merchantId")) && inRange.test(l(a, "createTime")))
                            addSku(groups, l(a, "skuId"), 0, nz(i(a, "num")));
                }
                break;
            case "activate":
                qtyKey = "activationQty";
                // Activations per merchant are the sum of the report rows' activationQty plus one
                // for each stored activation.
                for (JsonObject row : store.reportRows)
                    if ("activate".equals(s(row, "kind")) && scope.contains(l(row, "merchantId")) && inRange.test(l(row, "date")))
                        addMerchant(groups, l(row, "merchantId"), null).addProperty("activationQty",
                                nz(i(groups.get(String.valueOf(l(row, "merchantId"))), "activationQty")) + nz(i(row, "activationQty")));
                for (JsonObject a : store.activations)
                    if (scope.contains(l(a, "merchantId")) && inRange.test(l(a, "createTime"))) {
                        JsonObject g = addMerchant(groups, l(a, "merchantId"), null);
                        g.addProperty("activationQty", nz(i(g, "activationQty")) + 1);
                    }
                break;
            case "recharge":
                qtyKey = "qty";
                for (JsonObject row : store.reportRows) {
                    if (!"recharge".equals(s(row, "kind")) || !scope.contains(l(row, "merchantId")) || !inRange.test(l(row, "date"))) continue;
                    // Recharges are grouped by merchant and package, for example under the key
                    // "12/P1".
                    JsonObject g = addMerchant(groups, l(row, "merchantId"), s(row, "packageId"));
                    JsonObject pkg = null;
                    for (JsonObject p : store.packages) if (s(p, "packageId").equals(s(row, "packageId"))) pkg = p;
                    g.addProperty("packageId", s(row, "packageId"));
                    g.addProperty("name", pkg == null ? s(row, "packageId") : s(pkg, "name"));
                    g.addProperty("qty", nz(i(g, "qty")) + nz(i(row, "qty")));
                    // money starts at 0.00 and adds each row's money, with a missing value
                    // counting as zero.
                    BigDecimal money = dec(g, "money") == null ? BigDecimal.ZERO.setScale(2) : dec(g, "money");
                    g.addProperty("money", money.add(dec(row, "money") == null ? BigDecimal.ZERO : dec(row, "money")));
                }
                break;
            case "complaint":
                qtyKey = "complaintQty";
                for (JsonObject f : store.feedbacks) {
                    if (!scope.contains(l(f, "merchantId")) || !inRange.test(l(f, "createTime"))) continue;
                    JsonObject g = addMerchant(groups, l(f, "merchantId"), null);
                    // A complaint counts as closed once it has a star rating. Each one is counted
                    // in the total and in exactly one of the Y and N counts.
                    boolean closed = nz(i(f, "star")) > 0;
                    g.addProperty("complaintQty", nz(i(g, "complaintQty")) + 1);
                    g.addProperty("complaintQtyY", nz(i(g, "complaintQtyY")) + (closed ? 1 : 0));
                    g.addProperty("complaintQtyN", nz(i(g, "complaintQtyN")) + (closed ? 0 : 1));
                }
                break;
            default:
                return fail("ERR_00404", "接口不存在: report/" + kind);
        }
        List<JsonObject> list = new ArrayList<>(groups.values());
        // Makes sure every group has the sort key before sorting.
        for (JsonObject g : list) if (!g.has(qtyKey)) g.addProperty(qtyKey, 0);
        // Sorted by the main quantity, highest first. List.sort is stable, so ties keep the order
        // in which groups were first seen.
        list.sort(Comparator.comparing((JsonObject g) -> nz(i(g, qtyKey))).reversed());
        return page(list, b);
    }

    private static int nz(Integer v) {
        return v == null ? 0 : v;
    }

    private void addSku(Map<String, JsonObject> groups, Long skuId, int sale, int ret) {
        // Groups are keyed by the SKU id as text, so rows with a null skuId share the group
        // "null".
        JsonObject g = groups.get(String.valueOf(skuId));
        if (g == null) {
            JsonObject sku = store.sku(skuId);
            JsonObject p = sku == null ? null : store.product(l(sku, "productId"));
            g = new JsonObject();
            JsonObject prod = new JsonObject();
            prod.addProperty("id", p == null ? null : l(p, "id"));
            // An unknown SKU or product still gets a group, named with a fixed "unknown product"
            // text and an empty code.
            prod.addProperty("name", p == null ? "未知商品" : s(p, "name"));
            prod.addProperty("code", p == null ? "" : s(p, "code"));
            JsonObject ps = new JsonObject();
            ps.addProperty("skuId", skuId);
            ps.addProperty("skuName", sku == null ? "" : s(sku, "skuName"));
            g.add("product", prod);
            g.add("productSku", ps);
            g.addProperty("productId", p == null ? null : l(p, "id"));
            g.addProperty("skuId", skuId);
            g.addProperty("proCode", p == null ? "" : s(p, "code"));
            g.addProperty("saleQty", 0);
            g.addProperty("returnQty", 0);
            groups.put(String.valueOf(skuId), g);
        }
        // Sales and returns add up across every source that reports this SKU.
        g.addProperty("saleQty", i(g, "saleQty") + sale);
        g.addProperty("returnQty", i(g, "returnQty") + ret);
    }

    private JsonObject addMerchant(Map<String, JsonObject> groups, Long merchantId, String sub) {
        // The key is the merchant id alone, or "merchantId/sub" when a sub-key such as a package
        // id is given.
        String key = merchantId + (sub == null ? "" : "/" + sub);
        return groups.computeIfAbsent(key, k -> {
            JsonObject g = new JsonObject();
            JsonObject m = store.merchant(merchantId);
            g.addProperty("merchantId", merchantId);
            g.addProperty("merchantName", m == null ? "" : s(m, "name"));
            return g;
        });
    }

    /** recLevel 0 all, 1 province agents, 2 big customers, 3 stores, 4 car owners. */
    private boolean audience(JsonObject user, JsonObject msg) {
        // Level 0 reaches everyone and level 4 reaches only non-dealers. Level 1 needs a merchant
        // of type 1, level 2 one of type 3, and any other level one of type 2.
        int level = nz(i(msg, "recLevel"));
        if (level == 0) return true;
        if (level == 4) return !Store.isDealer(user);
        int type = level == 1 ? 1 : level == 2 ? 3 : 2;
        if (!Store.isDealer(user)) return false;
        // A dealer is in the audience if any merchant in their merchantIdList has the required
        // type.
        for (JsonElement e : user.getAsJsonArray("merchantIdList")) {
            JsonObject m = store.merchant(e.getAsLong());
            if (m != null && Integer.valueOf(type).equals(i(m, "type"))) return true;
        }
        return false;
    }

    private JsonObject notifyList(Req r) {
        JsonObject u = userQ(r);
        if (u == null) return expired();
        // Shows only messages whose recLevel includes the caller, newest first.
        List<JsonObject> list = filter(store.notifyMessages, m -> audience(u, m));
        list.sort(newestFirst());
        return page(list, r.body);
    }

    private JsonObject activation(Req r, String op) {
        JsonObject u = userQ(r);
        if (u == null) return expired();
        JsonObject b = r.body;
        String tid = s(b, "terminalNo");
        if ("create".equals(op)) {
            List<Long> mine = store.merchantScope(u);
            // Activating needs a merchant account, meaning a non-empty merchant scope.
            if (mine.isEmpty()) return fail("ERR_03010", "无权激活,请使用商家账号");
            if (blank(tid)) return fail("ERR_03011", "终端号不能为空");
            if (store.device(tid.trim()) == null) return fail("ERR_03001", "终端不存在");
            // Each terminal number can be activated only once. The number is trimmed before every
            // comparison.
            for (JsonObject a : store.activations) if (tid.trim().equals(s(a, "terminalNo"))) return fail("ERR_03012", "该终端已激活");
            // The activation is booked to the user's own merchant when it is in scope, else to the
            // first merchant in scope.
            Long mid = mine.contains(l(u, "merchantId")) ? l(u, "merchantId") : mine.get(0);
            JsonObject m = store.merchant(mid);
            JsonObject a = new JsonObject();
            a.addProperty("id", store.nextId());
            a.addProperty("terminalNo", tid.trim());
            a.addProperty("merchantId", mid);
            a.addProperty("merchantName", m == null ? "" : s(m, "name"));
            if (!blank(s(b, "note"))) a.addProperty("note", s(b, "note"));
            a.addProperty("createBy", l(u, "userId"));
            a.addProperty("createTime", System.currentTimeMillis());
            store.activations.add(a);
            // Customers bound to this terminal who have no merchant yet (0 or missing) are
            // assigned the activating merchant.
            for (JsonObject c : store.customers)
                if (tid.trim().equals(s(c, "carQueryId")) && nz(i(c, "merchantId")) == 0) c.addProperty("merchantId", mid);
            return ok1(a.deepCopy());
        }
        if ("query".equals(op)) {
            List<Long> scope = store.merchantScope(u);
            // With a terminal number, that terminal's activation is returned without the scope
            // check. Without one, all activations in the caller's scope are listed. merchantId
            // narrows either case.
            List<JsonObject> list = filter(store.activations, a -> (blank(tid) ? scope.contains(l(a, "merchantId")) : tid.equals(s(a, "terminalNo")))
                    && (l(b, "merchantId") == null || eq(l(b, "merchantId"), l(a, "merchantId"))));
            list.sort(newestFirst());
            return page(list, b);
        }
        return fail("ERR_00404", "接口不存在: serProductActive/" + op);
    }

    // =====================================================================================
    // Orders, after-sale, comments, addresses (e-commerce)
    // =====================================================================================

    private List<long[]> items(JsonObject body) {
        // Each line becomes [skuId, quantity], with quantity defaulting to 1. A line without a
        // skuId throws, which handle() reports as ERR_00400.
        List<long[]> items = new ArrayList<>();
        if (body.has("orderDetails") && body.get("orderDetails").isJsonArray())
            for (JsonElement e : body.getAsJsonArray("orderDetails")) {
                JsonObject d = e.getAsJsonObject();
                Long sku = l(d, "skuId"), num = l(d, "productNum");
                if (sku == null) throw new IllegalArgumentException("商品规格不能为空");
                items.add(new long[]{sku, num == null ? 1 : num});
            }
        return items;
    }

    private String checkStock(List<JsonObject> built) {
        for (JsonObject o : built)
            for (JsonElement e : o.getAsJsonArray("orderDetails")) {
                JsonObject d = e.getAsJsonObject();
                // Each built order is checked against its own merchant's available stock. The
                // first shortage found is named in the message.
                if (store.available(l(o, "merchantId"), l(d, "skuId")) < i(d, "productNum")) {
                    JsonObject sku = store.sku(l(d, "skuId"));
                    return "库存不足:" + s(store.product(l(sku, "productId")), "name") + " " + s(sku, "skuName");
                }
            }
        return null;
    }

    private JsonObject order(Req r) {
        JsonObject u = userQ(r);
        if (u == null) return expired();
        Long uid = l(u, "userId");
        JsonObject b = r.body;
        String op = r.seg(1);
        // A bare POST places an order. "pre" builds the same orders and returns them without the
        // address and store checks and without placing them.
        if (op == null || op.equals("pre")) {
            JsonObject re = b.has("reAddress") && b.get("reAddress").isJsonObject() ? b.getAsJsonObject("reAddress").deepCopy() : null;
            int type = i(b, "orderType") == null ? 1 : i(b, "orderType");
            JsonObject install = null;
            if (op == null) {
                // Placing needs a receiver name, phone and address text.
                if (re == null || blank(s(re, "receiverName")) || blank(s(re, "phoneNumber")) || blank(s(re, "addressInfo")))
                    return fail("ERR_10001", "请填写收货地址");
                // orderType 0 needs an install store that storeList would show: type 2 with status
                // 1.
                if (type == 0) {
                    install = store.merchant(l(b, "installMerchantId"));
                    if (install == null || !Integer.valueOf(2).equals(i(install, "type")) || !Integer.valueOf(1).equals(i(install, "status")))
                        return fail("ERR_10003", "请选择安装门店");
                }
            }
            if (re != null) re.addProperty("userId", uid);
            List<long[]> items = items(b);
            if (type == 0 && op == null) {
                long n = 0;
                // The quantities of all lines must add up to exactly 1. For example, two lines of
                // 1 each add up to 2 and fail.
                for (long[] it : items) n += it[1];
                if (n != 1) return fail("ERR_10006", "安装订单只能购买一个");
            }
            // Store.buildOrders returns a list of orders. Stock checks and the pay string cover
            // each order in it.
            List<JsonObject> built = store.buildOrders(uid, items, re, type, install);
            String lack = checkStock(built);
            if (lack != null) return fail("ERR_10002", lack);
            if (op != null) return ok(built);
            store.placeOrders(built, true, System.currentTimeMillis());
            // Once placed, the reply is a single pay string covering every built order.
            return okText(payFor(built));
        }
        if (op.equals("list")) {
            // statusList and status filter together, so an order must pass both when both are
            // sent.
            List<Integer> statuses = new ArrayList<>();
            if (b.has("statusList") && b.get("statusList").isJsonArray())
                for (JsonElement e : b.getAsJsonArray("statusList")) statuses.add(e.getAsInt());
            List<JsonObject> list = filter(store.orders, o -> eq(l(o, "userId"), uid)
                    && (i(b, "status") == null || i(b, "status").equals(i(o, "status")))
                    && (statuses.isEmpty() || statuses.contains(i(o, "status")))
                    && (l(b, "orderId") == null || eq(l(b, "orderId"), l(o, "orderId")))
                    && (blank(s(b, "orderCode")) || s(b, "orderCode").equals(s(o, "orderCode"))));
            list.sort(newestFirst());
            return page(list, b);
        }
        Long id;
        try {
            id = Long.parseLong(op);
        } catch (NumberFormatException e) {
            return fail("ERR_00404", "接口不存在: order/" + op);
        }
        JsonObject o = store.order(id);
        // Orders of other users are reported as missing.
        if (o == null || !eq(l(o, "userId"), uid)) return fail("ERR_10007", "订单不存在");
        int st = i(o, "status");
        String action = r.seg(2) == null ? "" : r.seg(2);
        switch (action) {
            case "cancel":
                // Cancelling is allowed from status 1 or 3. It sets status 0 and hands the stock
                // back through releaseStock.
                if (st != 1 && st != 3) return fail("ERR_10004", "当前订单状态不能取消");
                o.addProperty("status", 0);
                store.releaseStock(o);
                return okText("取消订单成功");
            case "receipt":
                // Confirming receipt moves status 4 to 5.
                if (st != 4) return fail("ERR_10004", "当前订单状态不能确认收货");
                o.addProperty("status", 5);
                return okText("确认收货成功");
            case "pay":
                // Paying again is allowed in status 1 or 3 and returns a fresh pay string without
                // changing the status.
                if (st != 1 && st != 3) return fail("ERR_10004", "当前订单状态不能付款");
                List<JsonObject> one = new ArrayList<>();
                one.add(o);
                return okText(payFor(one));
            case "apply-refund":
                // The reason comes from the body's refund_reason, else from the query. It is
                // checked before the status, and a valid request moves status 2 to 21.
                String reason = !blank(s(b, "refund_reason")) ? s(b, "refund_reason") : r.q.get("refund_reason");
                if (blank(reason) || reason.length() > 255) return fail("ERR_10005", "请填写退款原因");
                if (st != 2) return fail("ERR_10004", "当前订单状态不能申请退款");
                o.addProperty("status", 21);
                o.addProperty("refundReason", reason);
                return okText("申请退款成功");
            default:
                return fail("ERR_00404", "接口不存在: order/" + op + "/" + action);
        }
    }

    private String payFor(List<JsonObject> orders) {
        List<String> codes = new ArrayList<>();
        // The total starts at 0.00 and adds each order's totalAmount.
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (JsonObject o : orders) {
            codes.add(s(o, "orderCode"));
            total = total.add(dec(o, "totalAmount"));
        }
        // The product name shown comes from the first line of the first order. Its productInfo is
        // JSON text whose "product" member is itself JSON text holding "name".
        JsonObject first = orders.get(0).getAsJsonArray("orderDetails").get(0).getAsJsonObject();
        String name = JsonParser.parseString(JsonParser.parseString(s(first, "productInfo")).getAsJsonObject().get("product").getAsString())
                .getAsJsonObject().get("name").getAsString();
        // The order codes are joined with commas, for example "A1,A2", and one payment covers all
        // of them.
        return store.payString(String.join(",", codes), name, total);
    }

    /** The caller's order line with this id: {order, detail}, or null. */
    private JsonObject[] orderLine(Long uid, Long detailId) {
        // Returns the first of the caller's order lines with this detail id, together with its
        // order.
        for (JsonObject o : store.orders) {
            if (!eq(l(o, "userId"), uid)) continue;
            for (JsonElement e : o.getAsJsonArray("orderDetails"))
                if (eq(l(e.getAsJsonObject(), "id"), detailId)) return new JsonObject[]{o, e.getAsJsonObject()};
        }
        return null;
    }

    private JsonObject afterSale(Req r) {
        JsonObject u = userQ(r);
        String op = r.seg(1);
        // Replies for /afterSale/{id}/... are read as {success, errors}, so their failures go
        // through rawFail. Create and list use the normal envelope.
        boolean raw = op != null && !op.equals("list");
        if (u == null) return raw ? rawFail(expired()) : expired();
        Long uid = l(u, "userId");
        JsonObject b = r.body;
        if (op == null) { // POST /afterSale
            JsonObject[] line = orderLine(uid, l(b, "orderDetailId"));
            if (line == null) return fail("ERR_11004", "订单商品不存在");
            JsonObject o = line[0], d = line[1];
            int st = i(o, "status");
            // Returns are allowed only on orders in status 5, 6 or 7.
            if (st != 5 && st != 6 && st != 7) return fail("ERR_11001", "该订单状态不能退货");
            String q = s(b, "question");
            if (blank(q) || q.length() > 255) return fail("ERR_11003", "请填写退货原因");
            Integer num = i(b, "num");
            if (num == null || num < 1) return fail("ERR_11005", "退货数量不能低于1件");
            int already = 0;
            for (JsonObject a : store.afterSales)
                if (eq(l(a, "orderDetailId"), l(d, "id")) && nz(i(a, "status")) != -1 && nz(i(a, "status")) != 2) already += nz(i(a, "num"));
            if (num > i(d, "productNum") - already) return fail("ERR_11002", "不能超过最大退货数量");
            JsonObject a = new JsonObject();
            long id = store.nextId();
            a.addProperty("id", id);
            // The code is "TH", then the yyyyMMdd date, then the id.
            a.addProperty("code", "TH" + Store.fmt(System.currentTimeMillis(), "yyyyMMdd") + id);
            a.addProperty("orderDetailId", l(d, "id"));
            a.addProperty("orderId", l(o, "orderId"));
            a.addProperty("orderCode", s(o, "orderCode"));
            a.addProperty("productId", l(d, "productId"));
            a.addProperty("skuId", l(d, "skuId"));
            a.addProperty("productInfo", s(d, "productInfo"));
            JsonArray photos = new JsonArray();
            if (b.has("photoList") && b.get("photoList").isJsonArray()) photos = b.getAsJsonArray("photoList").deepCopy();
            a.add("photoList", photos);
            // Photos are kept both as an array and as JSON text under "photo".
            a.addProperty("photo", photos.toString());
            a.addProperty("question", q);
            a.addProperty("userId", uid);
            a.addProperty("merchantId", l(o, "merchantId"));
            a.addProperty("merchantName", s(o, "merchantName"));
            a.addProperty("num", num);
            // Refund total is unitPrice × num; for example, 19.90 × 2 gives 39.80.
            a.addProperty("totalAmount", dec(d, "unitPrice").multiply(BigDecimal.valueOf(num)));
            a.addProperty("status", 0);
            a.addProperty("createTime", System.currentTimeMillis());
            store.afterSales.add(a);
            return ok1(a.deepCopy());
        }
        if (op.equals("list")) {
            List<Integer> statuses = new ArrayList<>();
            if (b.has("statusList") && b.get("statusList").isJsonArray())
                for (JsonElement e : b.getAsJsonArray("statusList")) statuses.add(e.getAsInt());
            List<JsonObject> list = filter(store.afterSales, a -> eq(l(a, "userId"), uid)
                    && (l(b, "orderDetailId") == null || eq(l(b, "orderDetailId"), l(a, "orderDetailId")))
                    && (blank(s(b, "orderCode")) || s(b, "orderCode").equals(s(a, "orderCode")))
                    && (i(b, "status") == null || i(b, "status").equals(i(a, "status")))
                    && (statuses.isEmpty() || statuses.contains(i(a, "status"))));
            list.sort(newestFirst());
            // After paging, the reply also gets "total" and a "rows" array. In rows, createTime
            // and lastUpdTime are ISO text, while results keeps epoch milliseconds.
            JsonObject reply = page(list, b);
            JsonArray rows = new JsonArray();
            for (JsonElement e : reply.getAsJsonArray("results")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                for (String k : new String[]{"createTime", "lastUpdTime"})
                    if (l(row, k) != null) row.addProperty(k, Store.fmt(l(row, k), ISO));
                rows.add(row);
            }
            reply.addProperty("total", list.size());
            reply.add("rows", rows);
            return reply;
        }
        Long id;
        try {
            id = Long.parseLong(op);
        } catch (NumberFormatException e) {
            return fail("ERR_00404", "接口不存在: afterSale/" + op);
        }
        JsonObject a = null;
        for (JsonObject x : store.afterSales) if (eq(l(x, "id"), id) && eq(l(x, "userId"), uid)) a = x;
        if (a == null) return rawFail(fail("ERR_11004", "退货单不存在"));
        String action = r.seg(2) == null ? "" : r.seg(2);
        // "cancel" needs status 0 and sets -1. "delivery" needs status 1 and sets 3. Any other
        // action is not found.
        int need = action.equals("cancel") ? 0 : action.equals("delivery") ? 1 : -9;
        if (need == -9) return rawFail(fail("ERR_00404", "接口不存在: afterSale/" + id + "/" + action));
        if (nz(i(a, "status")) != need)
            return rawFail(fail("ERR_11006", action.equals("cancel") ? "当前状态不能取消退货" : "当前状态不能确认发货"));
        a.addProperty("status", action.equals("cancel") ? -1 : 3);
        a.addProperty("lastUpdTime", System.currentTimeMillis());
        JsonObject o = ok1(a.deepCopy());
        // success true is added for the raw readers, next to the envelope keys.
        o.addProperty("success", true);
        return o;
    }

    /** Failure for the raw {success, errors} readers, with the envelope keys as well. */
    private static JsonObject rawFail(JsonObject f) {
        // Changes the given failure in place, adding success false and copying msgDescript into
        // errors.
        f.addProperty("success", false);
        f.addProperty("errors", s(f, "msgDescript"));
        return f;
    }

    private JsonObject comment(Req r, String op) {
        JsonObject b = r.body;
        // Listing comments needs no session. Without an orderId, only comments with status 1 are
        // shown.
        if ("list".equals(op)) { // open
            Long productId = l(b, "productId"), orderId = l(b, "orderId"), skuId = l(b, "skuId");
            List<JsonObject> list = filter(store.comments, c -> (productId == null || eq(productId, l(c, "productId")))
                    && (orderId == null || eq(orderId, l(c, "orderId")))
                    && (skuId == null || eq(skuId, l(c, "skuId")))
                    && (l(b, "userId") == null || eq(l(b, "userId"), l(c, "userId")))
                    && (l(b, "merchantId") == null || eq(l(b, "merchantId"), l(c, "merchantId")))
                    && (orderId != null || nz(i(c, "status")) == 1));
            list.sort(newestFirst());
            return page(list, b);
        }
        JsonObject u = userQ(r);
        if (u == null) return expired();
        Long uid = l(u, "userId");
        JsonObject o = store.order(l(b, "orderId"));
        if (o == null || !eq(l(o, "userId"), uid)) return fail("ERR_12001", "订单不存在");
        int st = i(o, "status");
        // Comments are allowed only on orders in status 5, 6 or 7.
        if (st != 5 && st != 6 && st != 7) return fail("ERR_12002", "该订单还不能评价");
        JsonObject d = null;
        // The order line is found by skuId. Each order and SKU pair can be commented only once.
        for (JsonElement e : o.getAsJsonArray("orderDetails")) if (eq(l(e.getAsJsonObject(), "skuId"), l(b, "skuId"))) d = e.getAsJsonObject();
        if (d == null) return fail("ERR_12004", "订单中没有该商品");
        for (JsonObject c : store.comments)
            if (eq(l(c, "orderId"), l(o, "orderId")) && eq(l(c, "skuId"), l(d, "skuId"))) return fail("ERR_12003", "已评价过该商品");
        String content = s(b, "content");
        if (blank(content) || content.length() > 255) return fail("ERR_12005", "评价内容不能为空且不超过255字");
        Integer score = i(b, "score");
        // score must be 0 to 5. flag defaults to 1.
        if (score == null || score < 0 || score > 5) return fail("ERR_12006", "评分不正确");
        JsonObject c = new JsonObject();
        c.addProperty("id", store.nextId());
        c.addProperty("orderId", l(o, "orderId"));
        c.addProperty("skuId", l(d, "skuId"));
        c.addProperty("productId", l(d, "productId"));
        c.addProperty("merchantId", l(o, "merchantId"));
        c.addProperty("content", content);
        c.addProperty("score", score);
        c.addProperty("flag", i(b, "flag") == null ? 1 : i(b, "flag"));
        JsonArray photos = new JsonArray();
        if (b.has("photos") && b.get("photos").isJsonArray()) photos = b.getAsJsonArray("photos").deepCopy();
        // Photos are stored only as JSON text.
        c.addProperty("photo", photos.toString());
        c.addProperty("userId", uid);
        c.addProperty("userInfo", Store.displayName(u));
        JsonObject sku = store.sku(l(d, "skuId"));
        JsonObject info = new JsonObject();
        info.addProperty("skuName", sku == null ? "" : s(sku, "skuName"));
        // skuInfo is stored as JSON text holding only the SKU name.
        c.addProperty("skuInfo", info.toString());
        c.addProperty("status", 1);
        c.addProperty("createTime", System.currentTimeMillis());
        store.comments.add(c);
        // After the new comment is stored, the order moves to status 7 if every one of its lines
        // now has a comment. For example, a two-SKU order changes only on its second comment.
        boolean all = true;
        for (JsonElement e : o.getAsJsonArray("orderDetails")) {
            boolean done = false;
            for (JsonObject x : store.comments)
                if (eq(l(x, "orderId"), l(o, "orderId")) && eq(l(x, "skuId"), l(e.getAsJsonObject(), "skuId"))) done = true;
            all &= done;
        }
        if (all) o.addProperty("status", 7);
        return okText("评论提交成功");
    }

    private JsonObject address(Req r, String op) {
        JsonObject u = userQ(r);
        if (u == null) return expired();
        Long uid = l(u, "userId");
        JsonObject b = r.body;
        if ("list".equals(op)) {
            List<JsonObject> list = filter(store.addresses, a -> eq(l(a, "userId"), uid));
            // The default address comes first, then newer before older. reversed() applies to the
            // whole chain, so both keys sort descending.
            list.sort(Comparator.comparing((JsonObject a) -> nz(i(a, "isDefault"))).thenComparing(a -> l(a, "createTime")).reversed());
            return page(list, b);
        }
        JsonObject a;
        // PUT edits the caller's address named by the body's id. Any other method creates a new
        // address.
        if (r.method.equals("PUT")) {
            a = null;
            for (JsonObject x : store.addresses) if (eq(l(x, "id"), l(b, "id")) && eq(l(x, "userId"), uid)) a = x;
            if (a == null) return fail("ERR_13003", "地址不存在");
        } else {
            a = new JsonObject();
        }
        JsonObject n = a.deepCopy();
        // Sent fields are trimmed. Blank ones keep the old value on PUT.
        for (String k : new String[]{"receiverName", "phoneNumber", "fixedTelephone", "provinceCode", "cityCode"})
            if (!blank(s(b, k))) n.addProperty(k, s(b, k).trim());
        JsonObject addr = null;
        // The address can be sent as an object, or as JSON text in addressInfo. Text that is not a
        // JSON object throws a Gson runtime exception, which handle() reports as ERR_09999.
        if (b.has("address") && b.get("address").isJsonObject()) addr = b.getAsJsonObject("address");
        else if (!blank(s(b, "addressInfo"))) addr = JsonParser.parseString(s(b, "addressInfo")).getAsJsonObject();
        if (addr != null) {
            JsonObject clean = new JsonObject();
            // The address is cut down to four keys, with "" for any that are missing, and stored
            // both as an object and as JSON text.
            for (String k : new String[]{"province", "city", "county", "detail"}) clean.addProperty(k, s(addr, k) == null ? "" : s(addr, k).trim());
            n.add("address", clean);
            n.addProperty("addressInfo", clean.toString());
        }
        if (blank(s(n, "receiverName")) || blank(s(n, "phoneNumber")) || !n.has("address")
                || blank(s(n.getAsJsonObject("address"), "province")) || blank(s(n.getAsJsonObject("address"), "detail")))
            return fail("ERR_13001", "收货地址信息不完整");
        // The phone is checked with the same rule as SMS numbers.
        if (!s(n, "phoneNumber").matches(PHONE)) return fail("ERR_13002", "手机号码格式不正确");
        // A user's first address always becomes the default. Asking for isDefault 1 clears the
        // flag on every other address of the user before setting it here.
        boolean first = filter(store.addresses, x -> eq(l(x, "userId"), uid)).isEmpty();
        boolean makeDefault = first || Integer.valueOf(1).equals(i(b, "isDefault"));
        if (makeDefault) for (JsonObject x : store.addresses) if (eq(l(x, "userId"), uid)) x.addProperty("isDefault", 0);
        if (makeDefault) n.addProperty("isDefault", 1);
        else if (!n.has("isDefault")) n.addProperty("isDefault", 0);
        n.addProperty("userId", uid);
        if (r.method.equals("PUT")) {
            n.addProperty("lastUpdTime", System.currentTimeMillis());
            // Edits replace the stored object's contents in place, keeping the same instance in
            // store.addresses.
            for (String k : new ArrayList<>(a.keySet())) a.remove(k);
            for (Map.Entry<String, JsonElement> e : n.entrySet()) a.add(e.getKey(), e.getValue());
        } else {
            n.addProperty("id", store.nextId());
            n.addProperty("createTime", System.currentTimeMillis());
            store.addresses.add(n);
        }
        return ok1(n.deepCopy());
    }

    // =====================================================================================
    // /stub/...: hooks for a person trying the app
    // =====================================================================================

    private JsonObject stub(Req r, String a, String b) {
        JsonObject body = r.body;
        switch (a) {
            case "gps": { // POST /stub/gps {tid | userId, lat, lng, speed?, direction?, time?}
                String tid = s(body, "tid");
                // The terminal can be named directly, or taken from the car bound to the given
                // userId.
                if (blank(tid) && l(body, "userId") != null) tid = s(store.customer(l(body, "userId")), "carQueryId");
                if (blank(tid) || dbl(body, "lat") == null || dbl(body, "lng") == null) return fail("ERR_00400", "tid, lat and lng are required");
                // An unparseable time gives 0, which is also what BackendServer's "now" form of
                // addGpsPoint passes.
                Long t = body.has("time") ? Store.parseDate(s(body, "time"), false) : null;
                double speed = dbl(body, "speed") == null ? 0 : dbl(body, "speed");
                double dir = dbl(body, "direction") == null ? 0 : dbl(body, "direction");
                return ok1(store.addGpsPoint(tid, dbl(body, "lat"), dbl(body, "lng"), speed, dir, t == null ? 0 : t));
            }
            case "sms": { // GET /stub/sms/{phone}
                // Reads back the last code issued for the phone in the second segment. The reply
                // fails when there is none.
                String code = store.lastSmsCode(b);
                return code == null ? fail("ERR_00404", "no code for " + b) : okText(code);
            }
            case "order": { // POST /stub/order/{id}/ship {expressCode?}
                // A non-numeric id throws NumberFormatException, which handle() reports as
                // ERR_09999. A false from shipOrder becomes ERR_00409.
                Long id = Long.parseLong(b);
                if (!"ship".equals(r.seg(2))) return fail("ERR_00404", "unknown action " + r.seg(2));
                return store.shipOrder(id, s(body, "expressCode")) ? ok1(store.order(id).deepCopy()) : fail("ERR_00409", "not allowed in the order's state");
            }
            default:
                return fail("ERR_00404", "unknown stub hook " + a);
        }
    }

    // =====================================================================================
    // Files: /yunlong.json, /yunlong.apk, /upload/*, /img/*, /h5/*
    // =====================================================================================

    private static JsonObject html(String title, String content) {
        JsonObject o = new JsonObject();
        // The title and content are inserted into the page as given. route() and serveFile send
        // the result through the _html key.
        o.addProperty("_html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + content + "</body></html>");
        return o;
    }

    private void serveFile(HttpExchange ex, Req r, String path) throws IOException {
        if (path.equals("/yunlong.json")) {
            JsonArray a = new JsonArray();
            // The version file is a JSON array holding the Store's appVersion object.
            a.add(store.appVersion);
            send(ex, 200, "application/json;charset=UTF-8", Store.utf8(a.toString()));
        } else if (path.equals("/yunlong.apk")) {
            // The package is built on every request by apk().
            send(ex, 200, "application/vnd.android.package-archive", apk());
        } else if (path.startsWith("/upload/") && store.uploads.containsKey(path.substring(8))) {
            String name = path.substring(8);
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", store.uploads.get(name));
        } else if (path.startsWith("/img/") && path.length() > 5) {
            send(ex, 200, "image/png", image(path.substring(5)));
        } else if (path.startsWith("/h5/") && path.length() > 4) {
            String name = path.substring(4);
            // realname pages get an upload form. Other page names become their title after
            // dropping a trailing ".htm" or ".html".
            String title = name.startsWith("realname") ? "实名认证" : name.replaceAll("\\.html?$", "");
            String extra = name.startsWith("realname")
                    ? "<form method=\"post\" enctype=\"multipart/form-data\"><input type=\"file\" name=\"idcard\" accept=\"image/*\"/><input type=\"submit\" value=\"提交\"/></form>"
                    : "<p>" + title + "</p>";
            send(ex, 200, "text/html;charset=UTF-8", Store.utf8(s(html(title, extra), "_html")));
        } else {
            // Unknown paths are the only plain 404 answers this handler sends.
            send(ex, 404, "text/plain;charset=UTF-8", Store.utf8("not found: " + path));
        }
    }

    /** A small placeholder picture of one colour, which comes from the name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // The hue comes from the low 8 bits of the name's hashCode, so the same name always gets
        // the same colour. For example, a value of 128 gives a hue of about 0.502. Saturation is
        // 0.5 and brightness 0.9.
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Builds an in-memory ZIP archive with one README.txt entry naming the version.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(Store.utf8("Yunlong stand-in update package " + s(store.appVersion, "verName") + "\n"));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
