// Stands in for the app's backend servers: the in-memory data and the work of each endpoint.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class Backend {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RND = new SecureRandom();
    private static final long MIN = 60000L, DAY = 86400000L;

    public static final class Rider {
        public String uid, phone, name, avatar = "", schoolId, schoolName, token;
        public int status, openVoice, deliveryPermission = 1, collectPermission, inCollectTime, changeTab, walletId;
        public String payee, bankName, bankAccount, routingNumber;
    }

    public static final class Order {
        public String code, orderCode, sysName, comment = "", content = "", customerName, customerTel, customerAddress;
        public String orderAmount, deliveryFee;
        public int shortNum, sysCode, shopId, status, isArchive, book;
        public Double lat, lon;
        /** rider: owner uid; designateTo/From, designationId: a pending designation or transfer. */
        public String rider, designateTo, designateFrom, designationId, collector;
        /** collect: null = no collector step, 0 = to collect at the shop, 7 = collected, 8 = at the pickup point. */
        public Integer collect, deliveredAgoMin;
        public int ageMin;
        public long createTime;
        public Long deliveredAt;
        public List<Goods> goods = new ArrayList<>();
        public List<Log> log = new ArrayList<>();
    }

    public static final class Goods {
        public String title, salePrice, originalGdAmount;
        public int number;
    }

    public static final class Log {
        public long time;
        public String uid, name, tel, info, type;
    }

    static final class Shop {
        int id, groupId;
        String name, tel, place;
        Double lat, lon;
    }

    static final class Group {
        int id;
        String name, schoolId;
    }

    static final class Withdrawal {
        String uid, id;
        int amount, daysAgo;
        long time;
    }

    static final class Manual {
        String title, text;
    }

    static final class Seed {
        List<Rider> riders = new ArrayList<>();
        List<Group> groups = new ArrayList<>();
        List<Shop> shops = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<Withdrawal> withdrawals = new ArrayList<>();
        Map<String, String> defaultSchool = new HashMap<>();
        JsonObject version = new JsonObject();
        Map<String, Manual> manuals = new LinkedHashMap<>();
        /** Banner ads by location id, as the ad list answers them. */
        Map<String, JsonArray> banners = new HashMap<>();
    }

    static final class Resp {
        String type = "application/json; charset=utf-8";
        byte[] body;

        static Resp of(String type, byte[] body) {
            Resp r = new Resp();
            r.type = type;
            r.body = body;
            return r;
        }

        static Resp json(Map<String, Object> m) {
            return of("application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
        }

        static Resp ok(String message, Object data) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("flag", 1);
            m.put("message", message);
            m.put("data", data);
            return json(m);
        }

        static Resp error(int status, String message) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("flag", 0);
            m.put("status", status);
            m.put("message", message);
            m.put("data", null);
            return json(m);
        }

        static Resp invalid() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("flag", -641);
            m.put("message", "登录失效，请重新登录");
            m.put("data", null);
            return json(m);
        }
    }

    final String base;
    final Map<String, Rider> riders = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Set<String>> push = new HashMap<>();
    final Map<String, Set<String>> friendRequests = new HashMap<>();
    final List<Integer> adClicks = new ArrayList<>();
    final List<String> adCounts = new ArrayList<>();
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final Map<Integer, Shop> shops = new LinkedHashMap<>();
    private final List<Withdrawal> withdrawals;
    private final Map<String, String> liveCodes = new HashMap<>(), sessions = new HashMap<>(), walletSessions = new HashMap<>();
    private final Map<String, String> graphTokens = new HashMap<>();
    private final Map<String, Long> smsAt = new HashMap<>();
    private final Map<String, String> defaultSchool;
    private final JsonObject version;
    private final Map<String, Manual> manuals;
    private final Map<String, JsonArray> banners;
    private final Map<String, byte[]> images = new HashMap<>();
    private final byte[] apk = apk(), adImage = png();
    private int seq = 100;
    private long now;

    static Seed loadSeed(String file, String base) {
        try {
            String text = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
            return GSON.fromJson(text.replace("{base}", base), Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException("seed file " + new File(file).getAbsolutePath(), e);
        }
    }

    Backend(String base, Seed seed) {
        this.base = base;
        now = System.currentTimeMillis();
        for (Rider r : seed.riders) {
            riders.put(r.uid, r);
            if (r.token != null) sessions.put(r.token, r.uid);
        }
        for (Group g : seed.groups) groups.put(g.id, g);
        for (Shop s : seed.shops) shops.put(s.id, s);
        for (Order o : seed.orders) {
            orders.put(o.code, o);
            o.createTime = now - o.ageMin * MIN;
            if (o.deliveredAgoMin != null) o.deliveredAt = now - o.deliveredAgoMin * MIN;
            Shop sh = shops.get(o.shopId);
            log(o, null, "order", "顾客下单", o.createTime).name = sh == null ? o.customerName : sh.name;
            Rider r = riders.get(o.rider);
            long step = Math.max(MIN, ((o.deliveredAt == null ? now : o.deliveredAt) - o.createTime) / 4);
            if (o.collect != null && o.collect >= 7) log(o, riders.get(o.collector), "collect", "收货员已收取", o.createTime + step);
            if (o.collect != null && o.collect == 8) log(o, riders.get(o.collector), "place", "已放到领餐点", o.createTime + step + MIN);
            if (o.status == 2) log(o, null, "designate", "调度指派给" + riders.get(o.designateTo).name, o.createTime + step);
            if (o.status >= 3 && r != null) log(o, r, "accept", r.name + "已接单", o.createTime + step);
            if ((o.status == 4 || o.status == 5) && r != null) log(o, r, "acquire", r.name + "已取货", o.createTime + 2 * step);
            if (o.status == 5 && r != null) log(o, r, "confirm", r.name + "已送达", o.deliveredAt);
            if (o.status == 6 && r != null) log(o, r, "rollOut", r.name + "转单给" + riders.get(o.designateTo).name, o.createTime + 2 * step);
        }
        withdrawals = seed.withdrawals;
        for (Withdrawal w : withdrawals) {
            w.time = now - w.daysAgo * DAY;
            w.id = "W" + (++seq);
        }
        defaultSchool = seed.defaultSchool;
        version = seed.version;
        manuals = seed.manuals;
        banners = seed.banners;
    }

    // ---------------------------------------------------------------- request decoding and routing

    synchronized Resp handle(String method, String rawPath, String query, Map<String, String> headers, byte[] raw) {
        now = System.currentTimeMillis();
        String path = rawPath.replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        JsonObject p = new JsonObject();
        merge(p, StandInServer.form(query));
        String b = new String(raw, StandardCharsets.UTF_8).trim();
        JsonObject bo = b.startsWith("{") ? parse(b) : null;
        if (bo != null) {
            for (Map.Entry<String, JsonElement> e : bo.entrySet()) put(p, e.getKey(), e.getValue());
        } else if (!b.isEmpty()) {
            merge(p, StandInServer.form(b));
        }
        int cut = path.indexOf('/', 1);
        String top = cut < 0 ? path : path.substring(0, cut), rest = cut < 0 ? "" : path.substring(cut + 1);
        switch (top) {
            case "/transport":
                return transport(rest, p);
            case "/sms":
                if (rest.equals("v1/message/send_checkcode")) return sendCode(p, false);
                return rest.equals("private/v1/message/send_checkcode") ? sendCode(p, true) : notFound(path);
            case "/passport":
                return passport(rest, p);
            case "/shop":
                if (!rest.equals("pub/account/logout")) return notFound(path);
                sessions.remove(str(p, "token"));
                return Resp.ok("已退出", "");
            case "/mpns":
                return pushDevice(rest, p);
            case "/pub":
                if (rest.equals("api/version/get")) return Resp.ok("", version);
                if (rest.equals("download/app.apk")) return Resp.of("application/vnd.android.package-archive", apk);
                if (rest.equals("api/version/takeout")) return Resp.ok("", map("android", version.get("takeout_android")));
                if (rest.equals("api/upload/image")) return upload(headers.get("content-type"), raw);
                if (rest.startsWith("upload/") && images.containsKey(rest.substring(7)))
                    return Resp.of(Objects.toString(URLConnection.guessContentTypeFromName(rest), "application/octet-stream"),
                            images.get(rest.substring(7)));
                if (rest.equals("api/banner/list")) return Resp.ok("", map("list", banners.getOrDefault(str(p, "locationId"), new JsonArray())));
                if (rest.equals("api/banner/click")) {
                    adClicks.add(num(p, "adId", 0));
                    return Resp.ok("", "");
                }
                if (rest.equals("ad/count")) {
                    adCounts.add(query);
                    return Resp.ok("", "");
                }
                if (rest.matches("ad/\\w+\\.png")) return Resp.of("image/png", adImage);
                if (rest.equals("api/manual/all")) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    for (Map.Entry<String, Manual> e : manuals.entrySet())
                        m.put(e.getKey(), map("NAME", e.getValue().title, "URL", base + "/pages/manual/" + e.getKey() + ".html"));
                    return Resp.ok("", m);
                }
                return notFound(path);
            case "/payment":
                return wallet(rest, p, headers.get("authorization"));
            case "/pages":
            case "/wallet":
                if (!rest.endsWith(".html")) return notFound(path);
                if (path.startsWith("/pages/manual/")) {
                    Manual m = manuals.get(rest.substring(7, rest.length() - 5));
                    return m == null ? notFound(path) : htmlPage(m.title, m.title, m.text);
                }
                return htmlPage("帮助", "提现帮助", "配送费在订单送达后计入钱包余额，每周结算一次，转入绑定的银行卡。");
            default:
                return notFound(path);
        }
    }

    /** Each file part of the multipart body is kept; the answer lists the URLs it is served back at. */
    private Resp upload(String contentType, byte[] raw) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return Resp.error(-1, "请上传图片");
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        List<Map<String, Object>> l = new ArrayList<>();
        for (String part : body.split(Pattern.quote("--" + contentType.substring(at + 9)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher file = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!file.find()) continue;
            String name = "img" + (++seq) + (file.group(1) == null ? "" : file.group(1));
            images.put(name, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            l.add(map("url", base + "/pub/upload/" + name));
        }
        return l.isEmpty() ? Resp.error(-1, "请上传图片") : Resp.ok("上传成功", l);
    }

    private static Resp htmlPage(String title, String heading, String text) {
        return Resp.of("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + heading + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static Resp notFound(String path) {
        return Resp.error(-404, "接口不存在: " + path);
    }

    private static void merge(JsonObject p, Map<String, String> m) {
        for (Map.Entry<String, String> e : m.entrySet()) put(p, e.getKey(), new JsonPrimitive(e.getValue()));
    }

    /** The signed "data" field holds JSON (raw, or URL-encoded by the PHP builder): its fields become params. */
    private static void put(JsonObject p, String k, JsonElement v) {
        if ("data".equals(k) && v.isJsonPrimitive()) {
            String t = v.getAsString().trim();
            JsonObject d = parse(t.startsWith("{") ? t : StandInServer.pct(t).trim());
            if (d != null) {
                for (Map.Entry<String, JsonElement> e : d.entrySet()) p.add(e.getKey(), e.getValue());
                return;
            }
        }
        p.add(k, v);
    }

    private static JsonObject parse(String t) {
        try {
            JsonElement e = JsonParser.parseString(t);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static String str(JsonObject p, String k) {
        JsonElement e = p.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject p, String k, int def) {
        String s = str(p, k);
        try {
            return s == null || s.trim().isEmpty() ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static List<String> strs(JsonObject p, String k) {
        JsonElement e = p.get(k);
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ex) {
                e = null;
            }
        }
        List<String> l = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : (JsonArray) e) l.add(x.getAsString());
        return l;
    }

    // ---------------------------------------------------------------- transport

    private Resp transport(String path, JsonObject p) {
        Rider me = session(str(p, "token"));
        if (me == null) return Resp.invalid();
        switch (path) {
            case "snatch/delivery/list": {
                int gid = num(p, "groupId", 0);
                return page(p, rows(pick(o -> o.status == 1 && mine(o, me) && (gid == 0 || group(o) == gid), false)));
            }
            case "designate/delivery/list":
                return page(p, rows(pick(o -> me.uid.equals(o.designateTo), false)));
            case "designate/delivery/number":
                return Resp.ok("", pick(o -> me.uid.equals(o.designateTo), false).size());
            case "acquire/transport/list": {
                String logo = str(p, "receiptLogo");
                if (logo == null || logo.isEmpty()) return Resp.error(-1, "请输入手机尾号");
                int type = num(p, "type", 0);
                return Resp.ok("", rows(pick(o -> mine(o, me) && o.customerTel != null && o.customerTel.endsWith(logo)
                        && takeable(o, me, type), false)));
            }
            case "snatchGroup/list": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Group g : groups.values()) {
                    if (!Objects.equals(g.schoolId, me.schoolId)) continue;
                    l.add(map("snatchGroupId", g.id, "snatchGroupName", g.name,
                            "number", pick(o -> o.status == 1 && group(o) == g.id, false).size()));
                }
                return Resp.ok("", l);
            }
            case "accept/designate":
            case "refuse/designate":
                return answerDesignation(me, p, path.startsWith("accept"));
            case "deliveryman/transportInfo": {
                Order o = visible(me, str(p, "transportCode"));
                if (o == null) return Resp.error(-1, "订单不存在");
                Map<String, Object> m = row(o);
                m.put("orderStatusName", statusName(o));
                return Resp.ok("", m);
            }
            case "deliveryman/progress/log": {
                Order o = visible(me, str(p, "transportCode"));
                if (o == null) return Resp.error(-1, "订单不存在");
                List<Map<String, Object>> l = new ArrayList<>();
                for (int i = o.log.size() - 1; i >= 0; i--) {
                    Log g = o.log.get(i);
                    l.add(map("handlers", g.name, "handlersTel", g.tel, "executionTime", g.time, "executionTimeStr",
                            fmt(g.time, "yyyy-MM-dd HH:mm"), "progressInfo", g.info, "image", "", "jumpUserId", g.uid));
                }
                return Resp.ok("", l);
            }
            case "deliveryman/valid/list": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Rider r : riders.values()) {
                    if (r == me || r.deliveryPermission != 1 || !Objects.equals(r.schoolId, me.schoolId)) continue;
                    l.add(map("deliveryId", Integer.parseInt(r.uid), "deliveryName", r.name, "status", r.status == 1 ? "1" : "0"));
                }
                return Resp.ok("", l);
            }
            case "rollOut/delivery":
                return rollOut(me, str(p, "transportCode"), String.valueOf(num(p, "deliveryId", 0)));
            case "deliveryman/status":
                if (me.deliveryPermission != 1) return Resp.error(-200, "您还不是配送员，请联系管理员开通");
                return Resp.ok("", map("deliveryName", me.name, "image", me.avatar, "deliveryTel", me.phone,
                        "status", me.status, "openVoice", me.openVoice));
            case "update/deliveryman/status":
                me.status = num(p, "operation", 0) == 1 ? 1 : 0;
                return Resp.ok(me.status == 1 ? "已上线" : "已下线", "");
            case "update/openVoice":
                me.openVoice = num(p, "operation", 0) == 1 ? 1 : 0;
                return Resp.ok(me.openVoice == 1 ? "已开启声音提醒" : "已关闭声音提醒", "");
            case "query/statistics":
                return statistics(me, str(p, "startDate"), str(p, "endDate"));
            case "delivery/pigeonhole/all": {
                List<Order> l = pick(o -> me.uid.equals(o.rider) && o.status == 5 && o.isArchive == 0, false);
                for (Order o : l) o.isArchive = 1;
                return Resp.ok("已归档" + l.size() + "单", "");
            }
            case "snatchGroup/shop/list": {
                int gid = num(p, "snatchGroupId", 0);
                List<Map<String, Object>> l = new ArrayList<>();
                for (Shop s : shops.values()) {
                    Group g = groups.get(s.groupId);
                    if (g == null || !Objects.equals(g.schoolId, me.schoolId) || (gid != 0 && s.groupId != gid)) continue;
                    l.add(map("shopId", s.id, "shopName", s.name,
                            "orderNum", pick(o -> o.shopId == s.id && Objects.equals(o.collect, 0), false).size()));
                }
                return Resp.ok("", l);
            }
            case "collect/orders":
                return collect(me, strs(p, "transportCodeList"), num(p, "shopId", 0));
            case "collect/place/orders":
                return place(me, strs(p, "transportCodeList"));
            case "collector/info":
                return Resp.ok("", map("userId", Integer.parseInt(me.uid), "inCollectTime", me.inCollectTime,
                        "deliveryPermission", me.deliveryPermission, "collectPermission", me.collectPermission, "changeTab", me.changeTab));
            case "collect/order/list": {
                int st = num(p, "status", 0), shop = num(p, "shopId", 0);
                Predicate<Order> f;
                if (st == 0 || st == 1) f = o -> Objects.equals(o.collect, 0) && (shop == 0 || o.shopId == shop);
                else if (st == 7) f = o -> Objects.equals(o.collect, 7) && me.uid.equals(o.collector);
                else if (st == 8) f = o -> Objects.equals(o.collect, 8);
                else return Resp.error(-1, "状态不正确");
                List<Map<String, Object>> l = new ArrayList<>();
                for (Order o : pick(o -> mine(o, me) && f.test(o), false)) l.add(receiveRow(o));
                return page(p, l);
            }
            default:
        }
        int cut = path.lastIndexOf('/');
        String pre = path.substring(0, cut + 1), arg = path.substring(cut + 1);
        switch (pre) {
            case "snatch/delivery/":
                return snatch(me, arg);
            case "delivery/status/":
                return page(p, rows(myList(me, arg)));
            case "acquire/scan/": {
                int type = num(p, "type", 0);
                List<Order> l = pick(o -> mine(o, me) && (arg.equals(o.code) || arg.equals(o.orderCode)
                        || arg.equals(String.valueOf(o.shopId)) || arg.equals("shop-" + o.shopId)) && takeable(o, me, type), false);
                return l.isEmpty() ? Resp.error(-1, "没有找到可接取的订单") : Resp.ok("", rows(l));
            }
            case "receipt/":
                return receipt(me, arg);
            case "acquire/delivery/":
                return step(me, arg, 3, 4, "acquire", "已取货", "取货成功，开始配送");
            case "confirm/delivery/":
                return step(me, arg, 4, 5, "confirm", "已送达", "订单已送达");
            default:
                return notFound("/transport/" + path);
        }
    }

    private Resp snatch(Rider me, String code) {
        Order o = orders.get(code);
        if (o == null || !mine(o, me)) return Resp.error(-1, "订单不存在");
        if (o.status != 1 || o.rider != null) return Resp.error(-1, "手慢了，订单已被抢走");
        o.status = 3;
        o.rider = me.uid;
        log(o, me, "accept", me.name + "抢单成功", now);
        return Resp.ok("抢单成功", "");
    }

    private Resp answerDesignation(Rider me, JsonObject p, boolean accept) {
        Order o = orders.get(str(p, "transportCode"));
        String objectId = str(p, "objectId");
        if (o == null || !me.uid.equals(o.designateTo) || (objectId != null && !objectId.equals(o.designationId)))
            return Resp.error(-1, "指派已失效");
        Rider from = riders.get(o.designateFrom);
        if (accept) {
            o.rider = me.uid;
            o.status = 3;
            log(o, me, "accept", me.name + (from == null ? "接受指派" : "接受转单"), now);
        } else {
            o.rider = from == null ? null : from.uid;
            o.status = from == null ? 1 : 3;
            log(o, me, "refuse", me.name + (from == null ? "拒绝指派" : "拒绝转单"), now);
        }
        o.designateTo = o.designateFrom = o.designationId = null;
        return Resp.ok(accept ? "已接受" : "已拒绝", "");
    }

    private Resp rollOut(Rider me, String code, String targetUid) {
        Order o = orders.get(code);
        if (o == null || !me.uid.equals(o.rider)) return Resp.error(-1, "不是你的订单");
        if (o.status != 3) return Resp.error(-1, "当前状态不能转单");
        Rider t = riders.get(targetUid);
        if (t == null || t == me || t.deliveryPermission != 1 || !Objects.equals(t.schoolId, me.schoolId))
            return Resp.error(-1, "请选择配送员");
        if (t.status != 1) return Resp.error(-1, t.name + "正在休息，不能接收转单");
        o.status = 6;
        o.designateTo = t.uid;
        o.designateFrom = me.uid;
        o.designationId = "D" + (++seq);
        log(o, me, "rollOut", me.name + "转单给" + t.name, now);
        return Resp.ok("转单已发出，等待对方接受", "");
    }

    private Resp step(Rider me, String code, int from, int to, String type, String info, String message) {
        Order o = orders.get(code);
        if (o == null || !me.uid.equals(o.rider)) return Resp.error(-1, "不是你的订单");
        if (o.status != from) return Resp.error(-1, "订单状态已变化，请刷新");
        o.status = to;
        if (to == 5) {
            o.deliveredAt = now;
            o.isArchive = 0;
        }
        log(o, me, type, me.name + info, now);
        if (to != 5) return Resp.ok(message, "");
        return Resp.ok(message, map("isTimeout", 0, "timeoutWord", "", "defaultWord", message,
                "realDeliveryFee", o.deliveryFee, "updateCount", 0, "type", 0));
    }

    private Resp receipt(Rider me, String code) {
        Order o = orders.get(code);
        if (o == null || !mine(o, me) || !takeable(o, me, 0)) return Resp.error(-666, "该订单不能接取");
        o.rider = me.uid;
        o.status = 4;
        o.designateTo = o.designateFrom = o.designationId = null;
        log(o, me, "acquire", me.name + "取单开送", now);
        return Resp.ok("取单成功，开始配送", "");
    }

    private Resp collect(Rider me, List<String> codes, int shopId) {
        if (me.collectPermission != 1) return Resp.error(-1, "没有收货权限");
        if (codes.isEmpty()) return Resp.error(-1, "请选择订单");
        for (String c : codes) {
            Order o = orders.get(c);
            if (o == null || !mine(o, me) || !Objects.equals(o.collect, 0) || (shopId != 0 && o.shopId != shopId))
                return Resp.error(-1, "订单" + c + "不能收取");
        }
        for (String c : codes) {
            Order o = orders.get(c);
            o.collect = 7;
            o.collector = me.uid;
            log(o, me, "collect", me.name + "已收取", now);
        }
        return Resp.ok("已收取" + codes.size() + "单", "");
    }

    private Resp place(Rider me, List<String> codes) {
        if (me.collectPermission != 1) return Resp.error(-1, "没有收货权限");
        if (codes.isEmpty()) return Resp.error(-1, "请选择订单");
        for (String c : codes) {
            Order o = orders.get(c);
            if (o == null || !Objects.equals(o.collect, 7) || !me.uid.equals(o.collector))
                return Resp.error(-1, "订单" + c + "不能放到领餐点");
        }
        for (String c : codes) {
            Order o = orders.get(c);
            o.collect = 8;
            log(o, me, "place", "已放到领餐点", now);
        }
        return Resp.ok("已放到领餐点", "");
    }

    /** Rider lists delivery/status/{s}: 0 = 3, 1 = 3 and 4, 2 = 4, 3 = 6, 4 = delivered, 5 = archived. */
    private List<Order> myList(Rider me, String s) {
        Predicate<Order> f;
        switch (s) {
            case "0": f = o -> o.status == 3; break;
            case "1": f = o -> o.status == 3 || o.status == 4; break;
            case "2": f = o -> o.status == 4; break;
            case "3": f = o -> o.status == 6; break;
            case "4": f = o -> o.status == 5 && o.isArchive == 0; break;
            case "5": f = o -> o.status == 5 && o.isArchive == 1; break;
            default: f = o -> false;
        }
        return pick(o -> me.uid.equals(o.rider) && f.test(o), true);
    }

    /** type 1: waiting to be collected at the shop; type 0: a rider may take it and go. */
    private boolean takeable(Order o, Rider me, int type) {
        if (type == 1) return Objects.equals(o.collect, 0);
        return (o.status == 1 && o.rider == null && (o.collect == null || o.collect == 8))
                || (o.status == 3 && me.uid.equals(o.rider));
    }

    private Resp statistics(Rider me, String start, String end) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
        f.setLenient(false);
        long from, to;
        try {
            from = f.parse(start == null ? "" : start).getTime();
            to = f.parse(end == null ? "" : end).getTime() + DAY;
        } catch (ParseException e) {
            return Resp.error(-1, "日期格式不正确");
        }
        if (from >= to) return Resp.error(-1, "开始日期不能晚于结束日期");
        long fee = 0, amount = 0;
        int served = 0, conveyed = 0;
        for (Order o : orders.values()) {
            if (me.uid.equals(o.rider) && o.status == 5 && o.deliveredAt != null && o.deliveredAt >= from && o.deliveredAt < to) {
                served++;
                fee += fen(o.deliveryFee);
                amount += fen(o.orderAmount);
            }
            for (Log g : o.log) if ("rollOut".equals(g.type) && me.uid.equals(g.uid) && g.time >= from && g.time < to) conveyed++;
        }
        return Resp.ok("", map("takingNum", pick(o -> me.uid.equals(o.rider) && o.status == 3, false).size(),
                "deliveringNum", pick(o -> me.uid.equals(o.rider) && o.status == 4, false).size(),
                "serviceNum", served, "conveyNum", conveyed, "deliveryId", me.uid, "income", yuan(fee),
                "orderTotalPrice", yuan(amount), "lastStatisticsDate", fmt(now, "yyyy-MM-dd")));
    }

    // ---------------------------------------------------------------- SMS, passport, push

    /**
     * The app's 60 s countdown lets a phone ask again after 60 s; an ask within 5 min of its last SMS gets
     * no SMS but graph_token = Base64 of a token kept for the phone, which the /private/ ask must send back plain.
     */
    private Resp sendCode(JsonObject p, boolean withGraph) {
        String phone = str(p, "mobile");
        if (phone == null || !phone.matches("\\d{5,15}")) return Resp.error(-1, "手机号格式不正确");
        if (withGraph) {
            String t = graphTokens.get(phone);
            if (t == null || !t.equals(str(p, "graph_token"))) return Resp.error(-1, "图形验证失败，请重新获取验证码");
            graphTokens.remove(phone);
        } else if (smsAt.containsKey(phone) && now - smsAt.get(phone) < 5 * MIN) {
            String t = token();
            graphTokens.put(phone, t);
            return Resp.ok("请完成验证", map("graph_token", Base64.getEncoder().encodeToString(t.getBytes(StandardCharsets.UTF_8))));
        }
        smsAt.put(phone, now);
        String code = String.format(Locale.US, "%06d", RND.nextInt(1000000));
        codes.put(phone, code);
        liveCodes.put(phone, code);
        // The code is only printed to standard output here. It is not texted to the phone, so a
        // person signing in has to read it from this process's console.
        System.out.println("SMS to " + phone + ": " + code);
        return Resp.ok("验证码已发送", new LinkedHashMap<String, Object>());
    }

    private Resp passport(String path, JsonObject p) {
        switch (path) {
            case "api/passport/auth": {
                String mp = str(p, "mp"), captcha = str(p, "captcha");
                if (mp == null || mp.isEmpty()) return Resp.error(-1, "请输入手机号");
                if (captcha == null || !captcha.equals(liveCodes.get(mp))) return Resp.error(-1, "验证码错误");
                liveCodes.remove(mp);
                Rider r = null;
                for (Rider x : riders.values()) if (mp.equals(x.phone)) r = x;
                if (r == null) r = register(mp, str(p, "school_id"));
                r.token = token();
                sessions.put(r.token, r.uid);
                return Resp.ok("登录成功", user(r));
            }
            case "api/userinfo/full": {
                Rider r = riders.get(str(p, "uid"));
                return r == null || r.token == null ? Resp.invalid() : Resp.ok("", user(r));
            }
            case "api/friend/scan": {
                // The friend code's key names the scanned user (its uid).
                Rider me = session(str(p, "token"));
                if (me == null) return Resp.invalid();
                Rider friend = riders.get(str(p, "key"));
                if (friend == null) return Resp.error(-1, "用户不存在");
                friendRequests.computeIfAbsent(me.uid, k -> new HashSet<>()).add(friend.uid);
                return Resp.ok("好友申请已发送", "");
            }
            case "api/payment/exchangeToken": {
                Rider r = riders.get(str(p, "uid"));
                if (r == null || r.token == null) return Resp.invalid();
                String wt = token();
                walletSessions.put(wt, r.uid);
                return Resp.ok("", map("token", wt));
            }
            default:
                return notFound("/passport/" + path);
        }
    }

    private Rider register(String phone, String schoolId) {
        Rider r = new Rider();
        int max = 10000;
        for (String uid : riders.keySet()) max = Math.max(max, Integer.parseInt(uid));
        r.uid = String.valueOf(max + 1);
        r.phone = phone;
        r.name = "骑手" + phone.substring(Math.max(0, phone.length() - 4));
        r.schoolId = schoolId == null || schoolId.isEmpty() ? defaultSchool.get("id") : schoolId;
        r.schoolName = defaultSchool.get("name");
        for (Rider x : riders.values()) if (Objects.equals(x.schoolId, r.schoolId)) r.schoolName = x.schoolName;
        r.openVoice = 1;
        r.walletId = max + 1;
        riders.put(r.uid, r);
        return r;
    }

    private static Map<String, Object> user(Rider r) {
        return map("uid", r.uid, "nickname", r.name, "avatar", r.avatar, "school_id", r.schoolId, "school_name", r.schoolName,
                "login_token", r.token, "schoolId", r.schoolId, "schoolName", r.schoolName, "loginToken", r.token, "mp", r.phone);
    }

    private Resp pushDevice(String path, JsonObject p) {
        boolean add = path.equals("user/device/add");
        if (!add && !path.equals("user/device/delete")) return notFound("/mpns/" + path);
        Rider me = session(str(p, "token"));
        if (me == null) return Resp.invalid();
        String device = str(p, "deviceToken");
        if (device != null && !device.isEmpty()) {
            if (add) push.computeIfAbsent(me.uid, k -> new HashSet<>()).add(device);
            else if (push.containsKey(me.uid)) push.get(me.uid).remove(device);
        }
        return Resp.ok("", add ? new LinkedHashMap<String, Object>() : "");
    }

    // ---------------------------------------------------------------- wallet

    private Resp wallet(String path, JsonObject p, String authorization) {
        String[] s = path.split("/");
        boolean income = path.matches("pub/wallet/[^/]+/income");
        boolean stat = path.matches("payment/v1/user/[^/]+/wallet/rmb_buy/stat/info");
        boolean list = path.matches("payment/v1/user/[^/]+/trans/all/list");
        boolean bank = path.matches("payment/v1/user/[^/]+/bank/check");
        if (!income && !stat && !list && !bank) return notFound("/payment/" + path);
        Rider r = riders.get(income ? s[2] : s[3]);
        if (r == null) return Resp.error(-1, "用户不存在");
        // Income, statistics and the bank check: the login token in JavaRequestParem's common query "token"; the bill list: the wallet token in "Authorization: tk=".
        String wt = authorization != null && authorization.startsWith("tk=") ? authorization.substring(3) : null;
        if (!r.uid.equals(list ? walletSessions.get(wt) : sessions.get(str(p, "token")))) return Resp.invalid();
        if (bank) {
            List<Map<String, Object>> cards = new ArrayList<>();
            if (r.bankAccount != null) cards.add(map("userName", r.payee, "accountName", r.bankName, "accountId", r.bankAccount,
                    "routingNumber", r.routingNumber));
            return Resp.ok("", cards);
        }
        List<Map<String, Object>> bills = bills(r.uid);
        long week = weekStart(now), in = 0, out = 0, thisWeek = 0, lastWeek = 0, today = 0, monthOut = 0;
        for (Map<String, Object> b : bills) {
            long t = (Long) b.get("create_time"), a = (Integer) b.get("amount");
            if ((Integer) b.get("flow") == 1) {
                in += a;
                if (t >= week) thisWeek += a;
                else if (t >= week - 7 * DAY) lastWeek += a;
                if (t >= dayStart(now)) today += a;
            } else {
                out += a;
                if (t >= monthStart(now)) monthOut += a;
            }
        }
        if (income) {
            return Resp.ok("", map("noSendIncome", yuan(in - out), "thisWeekIncome", yuan(thisWeek), "lastWeekIncome", yuan(lastWeek),
                    "userName", r.payee, "accountName", r.bankName, "accountId", r.bankAccount, "routingNumber", r.routingNumber));
        }
        if (stat) {
            return Resp.ok("", map("wallet_id", r.walletId, "today_income", today, "total_income", in, "month_withdraw", monthOut,
                    "total_withdraw", out, "weekIncome", thisWeek));
        }
        return page(p, bills);
    }

    /** Income per delivered order (the delivery fee) and the seeded withdrawals, newest first. */
    private List<Map<String, Object>> bills(String uid) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Order o : orders.values()) {
            if (!uid.equals(o.rider) || o.status != 5 || o.deliveredAt == null) continue;
            l.add(bill("配送费", "订单" + o.orderCode, o.code, (int) fen(o.deliveryFee), 1, o.deliveredAt));
        }
        for (Withdrawal w : withdrawals) if (uid.equals(w.uid)) l.add(bill("提现", "提现到银行卡", w.id, w.amount, 2, w.time));
        l.sort(Comparator.comparing((Map<String, Object> m) -> (Long) m.get("create_time")).reversed());
        return l;
    }

    private static Map<String, Object> bill(String subject, String remark, String id, int amount, int flow, long time) {
        return map("subject", subject, "remark", remark, "order_id", id, "to_type", 1, "status", 1, "amount", amount,
                "trans_type", flow, "buss_type", 1, "flow", flow, "create_time", time, "createTimeStr", fmt(time, "yyyy-MM-dd HH:mm"));
    }

    // ---------------------------------------------------------------- helpers

    private Rider session(String token) {
        String uid = token == null ? null : sessions.get(token);
        return uid == null ? null : riders.get(uid);
    }

    private static String token() {
        StringBuilder b = new StringBuilder();
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
        for (int i = 0; i < 32; i++) b.append(abc.charAt(RND.nextInt(abc.length())));
        return b.toString();
    }

    private List<Order> pick(Predicate<Order> f, boolean newestFirst) {
        List<Order> l = orders.values().stream().filter(f).collect(Collectors.toList());
        l.sort(Comparator.comparingLong(o -> newestFirst ? -o.createTime : o.createTime));
        return l;
    }

    private String school(Order o) {
        Shop s = shops.get(o.shopId);
        Group g = s == null ? null : groups.get(s.groupId);
        return g == null ? null : g.schoolId;
    }

    private boolean mine(Order o, Rider me) {
        return Objects.equals(school(o), me.schoolId);
    }

    private int group(Order o) {
        Shop s = shops.get(o.shopId);
        return s == null ? 0 : s.groupId;
    }

    private Order visible(Rider me, String code) {
        Order o = code == null ? null : orders.get(code);
        return o != null && mine(o, me) ? o : null;
    }

    private Log log(Order o, Rider r, String type, String info, long time) {
        Log g = new Log();
        g.time = time;
        g.type = type;
        g.info = info;
        if (r != null) {
            g.uid = r.uid;
            g.name = r.name;
            g.tel = r.phone;
        }
        o.log.add(g);
        return g;
    }

    private List<Map<String, Object>> rows(List<Order> l) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Order o : l) out.add(row(o));
        return out;
    }

    private Map<String, Object> row(Order o) {
        Shop s = shops.get(o.shopId);
        Rider r = riders.get(o.rider);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Goods g : o.goods)
            goods.add(map("title", g.title, "number", g.number, "salePrice", g.salePrice, "originalGdAmount", g.originalGdAmount));
        return map("code", o.code, "orderCode", o.orderCode, "orderCreateTime", o.createTime,
                "orderCreateTimeStr", fmt(o.createTime, "yyyy-MM-dd HH:mm"), "orderShortNum", o.shortNum, "sysCode", o.sysCode,
                "sysName", o.sysName, "orderComment", o.comment, "orderContent", o.content,
                "deliveryDate", fmt(o.createTime + 45 * MIN, "yyyy-MM-dd"), "deliveryTime", fmt(o.createTime + 45 * MIN, "HH:mm"),
                "orderAmount", o.orderAmount, "orderStatus", o.status, "orderIsBook", o.book, "shopId", o.shopId,
                "shopName", s == null ? "" : s.name, "shopTel", s == null ? "" : s.tel, "pickUpPlace", s == null ? "" : s.place,
                "shopLatDou", s == null ? null : s.lat, "shopLonDou", s == null ? null : s.lon,
                "addressLatDou", o.lat, "addressLonDou", o.lon, "customerName", o.customerName, "customerTel", o.customerTel,
                "customerAddress", o.customerAddress, "deliveryUserId", o.rider, "deliveryUserName", r == null ? null : r.name,
                "deliveryUserTel", r == null ? null : r.phone, "deliveryFee", o.deliveryFee, "showDeliveryFee", o.deliveryFee,
                "status", o.status, "deliveryId", o.designationId, "isArchive", o.isArchive, "orderGoods", goods,
                "createTime", o.createTime, "elapsedTime", (o.deliveredAt != null && o.status == 5 ? o.deliveredAt : now) - o.createTime);
    }

    private Map<String, Object> receiveRow(Order o) {
        Shop s = shops.get(o.shopId);
        Group g = s == null ? null : groups.get(s.groupId);
        List<String> goods = new ArrayList<>();
        for (Goods x : o.goods) goods.add(x.title + " x" + x.number);
        return map("code", o.code, "shopId", o.shopId, "shopName", s == null ? "" : s.name,
                "snatchGroupName", g == null ? "" : g.name, "deliveryTime", fmt(o.createTime + 45 * MIN, "HH:mm"),
                "customerName", o.customerName, "customerTel", o.customerTel, "goodsList", goods,
                "orderShortNum", o.shortNum, "elapsedTime", now - o.createTime);
    }

    private static String statusName(Order o) {
        switch (o.status) {
            case 1: return "待抢单";
            case 2: return "待接受指派";
            case 3: return "待取货";
            case 4: return "配送中";
            case 5: return o.isArchive == 1 ? "已归档" : "已送达";
            case 6: return "转单中";
            default: return "未知";
        }
    }

    private static Resp page(JsonObject p, List<?> all) {
        int page = 1, size = 20;
        for (String k : new String[]{"pageNo", "currentPage", "pageNum", "page"}) page = num(p, k, page);
        for (String k : new String[]{"ps", "pageSize", "pagesize", "page_size"}) size = num(p, k, size);
        if (page < 1) page = 1;
        if (size < 1) size = 20;
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        return Resp.ok("", map("list", new ArrayList<>(all.subList(from, to)), "total", all.size(), "nt", null));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String fmt(long t, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(t));
    }

    private static long fen(String yuan) {
        try {
            return yuan == null ? 0 : Math.round(Double.parseDouble(yuan) * 100);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String yuan(long fen) {
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }

    private static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long weekStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(t));
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return c.getTimeInMillis();
    }

    private static long monthStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(t));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    private static byte[] apk() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            // The archive holds just one plain-text AndroidManifest.xml and no signature. Android
            // will not install it, because a real package needs a binary manifest, code and a
            // signature.
            z.write("<manifest package=\"stand.in.update\"/>".getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return b.toByteArray();
    }

    /** The banner image: one solid colour. */
    private static byte[] png() {
        BufferedImage img = new BufferedImage(160, 64, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(0xFF, 0x8A, 0x3D));
        g.fillRect(0, 0, 160, 64);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", b);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return b.toByteArray();
    }
}
