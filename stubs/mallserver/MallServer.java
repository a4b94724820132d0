// Stand-in for the mall's server (the real one is not served and can't be had): a loopback HTTP proxy target that computes every reply from stubs/mall-data.json and the request.
package mallserver;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/** 商城服务端替身：会话、登录注册、返利订单、访客、商品、模板、认证、上传与图片。 */
public class MallServer {
    private static final Map<Integer, MallServer> RUNNING = new HashMap<>();
    private static final String SHOP_URL = "http://m.mall.example/buyer/shouye.html?mId=";
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    static class Member { int id, parent, sellerShop, sellerVerify; String mobile, password, nickName, picture, storeName, storeDescription; double balance; }
    static class Order { String orderId; int buyer, goods, status, daysAgo; double amount, rebate; }
    static class Visit { int shop, visitor, daysAgo; List<String> at; }
    static class GoodsClass { String classId, className, parent; }
    static class Goods { int goodsId; String classId, chName, slogan; double price; }
    static class Template { int templateId; String title, content; }
    static class FreeSale { int freeSaleId, mainGoodsId; }
    static class Message { String title, content; int daysAgo; }
    static class VerifyType { int sellerVerifyTypeId, verifyPictureNum; String sellerVerifyName, remark; }
    static class Data { List<Member> members; List<Order> orders; List<Visit> visits; List<GoodsClass> goodsClasses; List<Goods> goods;
        List<Template> smsTemplates; List<FreeSale> freeSales; List<Message> messages; List<VerifyType> verifyTypes; }
    /** 会话：登录的会员、可设新密码的会员、图片验证码、短信验证码 */
    static class Session { Member member, passMember; String picCode, smsPhone, smsCode; }
    /** 一次请求：参数、上传的文件、会话 */
    static class Req { final Map<String, String> p = new HashMap<>(); final Map<String, byte[]> files = new HashMap<>(); Session s; HttpExchange ex;
        String p(String k) { return p.getOrDefault(k, ""); }
        int i(String k, int def) { try { return Integer.parseInt(p(k).trim()); } catch (NumberFormatException e) { return def; } } }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer server;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private Data data;
    private Set<String> seedPictures;

    public static synchronized MallServer start(int port) {
        MallServer s = RUNNING.get(port);
        if (s == null) {
            try {
                s = new MallServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            RUNNING.put(port, s);
        }
        return s;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("[mall] 商城服务替身已启动 127.0.0.1:" + port);
    }

    private MallServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** 重新读取 stubs/mall-data.json，清空会话、上传和短信验证码 */
    public synchronized void reset() {
        try (Reader r = Files.newBufferedReader(Paths.get("stubs", "mall-data.json"), UTF_8)) {
            data = gson.fromJson(r, Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // 新的在前：日期近的在前，同一天订单号大的在前
        data.orders.sort(Comparator.comparingInt((Order o) -> o.daysAgo).thenComparing(o -> o.orderId, Comparator.reverseOrder()));
        seedPictures = new HashSet<>();
        data.members.forEach(m -> seedPictures.add(m.picture));
        data.goods.forEach(g -> seedPictures.add(goodsPicture(g)));
        sessions.clear();
        uploads.clear();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":.*", "");
            String path = uri.getPath().replaceAll("/+", "/");
            Req r = new Req();
            r.ex = ex;
            params(r, uri.getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
            r.s = session(ex);
            if (host.startsWith("image.")) {
                byte[] png = image(path.substring(1));
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            Object reply = api(path.replaceFirst("^/mmjmanager", ""), r);
            if (reply == null) send(ex, 404, "text/plain", new byte[0]);
            else if (reply instanceof byte[]) send(ex, 200, "image/png", (byte[]) reply);
            else send(ex, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object api(String path, Req r) {
        Member me = r.s.member;
        switch (path) {
            // 账号
            case "/member/login.action": {
                Member m = byMobile(r.p("loginName"));
                if (m == null || m.password == null || !m.password.equals(r.p("pass"))) return reply(1, "用户名或密码错误");
                logIn(r, m);
                return reply(0, "登录成功");
            }
            case "/member/isRegisted.action":
                return byMobile(r.p("mobile")) == null ? reply(0, "该手机号可以注册") : reply(1, "该手机号已注册");
            case "/verifyCode/getImage.action":
                r.s.picCode = "";
                for (int i = 0; i < 4; i++) r.s.picCode += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32));
                System.out.println("[mall] 图片验证码: " + r.s.picCode);
                return picCodeImage(r.s.picCode);
            case "/verifyCode/sendSmsCode.action":
                if (r.s.picCode == null || !r.s.picCode.equalsIgnoreCase(r.p("verifyCode").trim())) return reply(1, "图片验证码错误");
                r.s.smsPhone = r.p("phone");
                r.s.smsCode = String.format("%06d", random.nextInt(1000000));
                System.out.println("[mall] 短信验证码 " + r.s.smsPhone + ": " + r.s.smsCode);
                return reply(0, "短信已发送");
            case "/member/bindMobile.action": {
                if (byMobile(r.p("mobile")) != null) return reply(1, "该手机号已注册");
                if (!smsOk(r.s, r.p("mobile"), r.p("verifyCode"))) return reply(1, "短信验证码错误");
                Member m = new Member();
                m.id = data.members.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                m.mobile = r.p("mobile");
                m.nickName = "买咖" + m.mobile.substring(Math.max(0, m.mobile.length() - 4));
                m.picture = m.storeName = m.storeDescription = "";
                data.members.add(m);
                r.s.passMember = m;
                logIn(r, m);
                return reply(0, "绑定成功");
            }
            case "/member/getBackPass_checkSmsCode.action": {
                if (!smsOk(r.s, r.p("phone"), r.p("smsCode"))) return reply(1, "短信验证码错误");
                Member m = byMobile(r.p("phone"));
                if (m == null) return reply(1, "该手机号未注册");
                r.s.passMember = m;
                return reply(0, "验证成功");
            }
            case "/member/getBackPass_setNewPass.action":
                if (r.s.passMember == null) return reply(1, "请先验证手机号");
                r.s.passMember.password = r.p("newPass");
                return reply(0, "密码设置成功");
            case "/member/updatePass.action":
                if (me == null) return reply("2", "请先登录");
                if (me.password == null || !me.password.equals(r.p("oldPass"))) return reply("1", "原密码错误");
                me.password = r.p("newPass");
                return reply("0", "修改成功");
            // 卖家首页与头像
            case "/member/getSellerIndexInfo.action": {
                if (me == null) return reply("2");
                Map<String, Object> info = map("picture", me.picture, "nickName", me.nickName, "directMemberNum", downline(me, 1).size(),
                        "indirectMemberNum", downline(me, 2).size(), "balance", me.balance, "totalRebate", rebateSum(me, 3, 3), "mallQRCode", "qr/" + me.id + ".png");
                for (int i = 0; i < 7; i++) {
                    int day = 6 - i;
                    info.put("value" + i, round(rebateOrders(me, 0, 0).stream().filter(o -> o.daysAgo == day).mapToDouble(o -> o.amount).sum()));
                }
                return reply("0", info);
            }
            case "/member/uploadImage.action": {
                byte[] file = r.files.get("file");
                if (file == null || file.length == 0) return reply("1", "没有上传文件");
                String ext = r.p("immPram").isEmpty() ? "png" : r.p("immPram");
                String name = "upload/" + (uploads.size() + 1) + "." + ext;
                uploads.put(name, file);
                return reply("0", name);
            }
            case "/member/updateHeadPic.action":
                if (me == null) return reply("2", "请先登录");
                me.picture = r.p("headPic");
                return reply("0", "头像修改成功");
            case "/member/getSimpleInfo.action":
                return me == null ? reply("2") : reply("0", map("headPic", me.picture, "nickname", me.nickName));
            // 返利
            case "/memberTotalMessage/getRebateInfoByMemberId.action":
                return me == null ? reply("3") : reply("0", map("totalRebate", rebateSum(me, 3, 3), "pendingRebate", rebateSum(me, 4, 5)));
            case "/order/getRebateOrderDetail.action":
                return me == null ? reply("3") : reply("0", orderPage(me, 0, r));
            case "/order/getDirectRebateOrderDetail.action":
                return me == null ? reply("3") : reply("0", orderPage(me, 1, r));
            case "/order/getIndirectRebateOrderDetail.action":
                return me == null ? reply("3") : reply("0", orderPage(me, 2, r));
            case "/member/getPageForOrderRebate.action":
                return me == null ? reply("2") : reply("0", orderPage(me, 0, r));
            case "/order/getRebateOrderInfo.action": {
                if (me == null) return reply("3");
                for (Order o : rebateOrders(me, 0, 0)) if (o.orderId.equals(r.p("orderId"))) return reply("0", orderInfo(me, o));
                return reply("1", "订单不存在");
            }
            // 消息、店铺、认证
            case "/platformMessages/getMessageInfo.action":
                return me == null ? reply("2") : reply("0", data.messages.stream()
                        .map(m -> map("title", m.title, "content", m.content, "createTime", day(m.daysAgo))).collect(Collectors.toList()));
            case "/member/getMemberStoreInfo.action":
                return me == null ? reply("2") : reply("0", map("storeName", me.storeName, "storeDescription", me.storeDescription));
            case "/member/updateMemberStoreInfo.action":
                if (me == null) return reply("2", "请先登录");
                me.storeName = r.p("storeName");
                me.storeDescription = r.p("storeDescription");
                return reply("0", "保存成功");
            case "/seller/toVerifyManager.action":
                return me == null ? reply("1") : reply("0", map("sellerShop", me.sellerShop, "sellerVerify", me.sellerVerify));
            case "/seller/toVerify.action":
                if (me == null) return reply("2", "请先登录");
                me.sellerShop = 1;
                return reply("0", "申请已提交");
            case "/seller/getItem.action":
                return reply("0", data.verifyTypes);
            case "/seller/addVerifyInfo.action": {
                if (me == null) return reply("2", "请先登录");
                VerifyType type = data.verifyTypes.stream().filter(t -> t.sellerVerifyTypeId == r.i("sellerVerifyTypeId", -1)).findFirst().orElse(null);
                if (type == null) return reply("1", "认证类型不存在");
                if (Arrays.stream(r.p("pictures").split(",")).filter(s -> !s.trim().isEmpty()).count() < type.verifyPictureNum) return reply("1", "图片数量不足");
                me.sellerVerify = 1;
                return reply("0", "提交成功");
            }
            // 推广
            case "/smsTemplate/getSMSTemplatePage.action":
                return me == null ? reply("2") : reply("0", map("dataList", page(data.smsTemplates, r.i("pageNo", 1), r.i("pageSize", 20))));
            case "/smsTemplate/showSMSTemplate.action": {
                if (me == null) return reply("2", "请先登录");
                for (Template t : data.smsTemplates) if (String.valueOf(t.templateId).equals(r.p("templateId"))) return reply("0", t.content);
                return reply("4", "不存在该短信模板");
            }
            case "/freeSale/getAllFreeSaleList.action": {
                if (me == null) return reply("1");
                if (data.freeSales.isEmpty()) return reply("3");
                return reply("0", data.freeSales.stream().map(f -> {
                    Goods g = goods(f.mainGoodsId);
                    return map("freeSaleId", f.freeSaleId, "mainGoodsId", f.mainGoodsId, "goodsName", g.chName, "mainPictureJPG", goodsPicture(g), "price", g.price);
                }).collect(Collectors.toList()));
            }
            case "/goodsClass/getGoodsClassInfo.action": {
                List<Map<String, Object>> list = data.goodsClasses.stream().filter(c -> c.parent.equals(r.p("classId")))
                        .map(c -> map("classId", c.classId, "className", c.className)).collect(Collectors.toList());
                return list.isEmpty() ? reply("2") : reply("0", map("list_goodsClass", list));
            }
            case "/goodsBase/proprietaryGoodsBaseBymember.action": {
                if (me == null) return reply("2");
                String classId = r.p("classId");
                List<Map<String, Object>> list = page(data.goods.stream()
                        .filter(g -> classId.isEmpty() || g.classId.equals(classId) || parentOf(g.classId).equals(classId))
                        .filter(g -> g.chName.contains(r.p("goodsKeywords")))
                        .map(g -> map("goodsId", g.goodsId, "chName", g.chName, "slogan", g.slogan, "mainPictureJPG", goodsPicture(g), "price", g.price))
                        .collect(Collectors.toList()), r.i("page", 1), r.i("rows", 20));
                return list.isEmpty() ? reply("3") : reply("0", map("list_goodsBase", list));
            }
            // 访客：1 今日，2 本周（近7天），3 本月（近30天）
            case "/visitLog/getVisitCount.action":
                return me == null ? reply("2") : reply("0", map("allCount", visits(me, 0).size(), "count", visits(me, r.i("type", 1)).size()));
            case "/visitLog/getPageForVisit.action":
                return me == null ? reply("2") : reply("0", page(visits(me, r.i("type", 1)), r.i("pageNo", 1), r.i("pageSize", 20)));
            default:
                return null;
        }
    }

    // ---- 数据计算 ----

    private Member byMobile(String mobile) {
        return data.members.stream().filter(m -> m.mobile.equals(mobile)).findFirst().orElse(null);
    }

    private Member member(int id) {
        return data.members.stream().filter(m -> m.id == id).findFirst().orElse(null);
    }

    private Goods goods(int id) {
        return data.goods.stream().filter(g -> g.goodsId == id).findFirst().orElse(null);
    }

    private String goodsPicture(Goods g) {
        return "goods/" + g.goodsId + ".png";
    }

    private String parentOf(String classId) {
        return data.goodsClasses.stream().filter(c -> c.classId.equals(classId)).map(c -> c.parent).findFirst().orElse("");
    }

    /** 1 直接下级，2 间接下级（下级的下级），0 不是下级 */
    private int level(Member me, Member m) {
        if (m == null || m.parent == 0) return 0;
        if (m.parent == me.id) return 1;
        Member p = member(m.parent);
        return p != null && p.parent == me.id ? 2 : 0;
    }

    private List<Member> downline(Member me, int level) {
        return data.members.stream().filter(m -> level(me, m) == level).collect(Collectors.toList());
    }

    /** 会员的返利订单（下级买家的订单），level 0 为直接+间接，status 0 为全部状态；新的在前 */
    private List<Order> rebateOrders(Member me, int level, int status) {
        return data.orders.stream().filter(o -> {
            int l = level(me, member(o.buyer));
            return l != 0 && (level == 0 || l == level) && (status == 0 || o.status == status);
        }).collect(Collectors.toList());
    }

    /** 已完成(3)的返利为总返利，待发货(4)、已发货(5)的为待返利 */
    private double rebateSum(Member me, int fromStatus, int toStatus) {
        return round(rebateOrders(me, 0, 0).stream().filter(o -> o.status >= fromStatus && o.status <= toStatus).mapToDouble(o -> o.rebate).sum());
    }

    private List<Map<String, Object>> orderPage(Member me, int level, Req r) {
        return page(rebateOrders(me, level, r.i("requestOrder", 0)), r.i("page", 1), r.i("rows", 20))
                .stream().map(o -> orderInfo(me, o)).collect(Collectors.toList());
    }

    private Map<String, Object> orderInfo(Member me, Order o) {
        Member buyer = member(o.buyer);
        return map("orderId", o.orderId, "seperateFlag", level(me, buyer), "goodsName", goods(o.goods).chName, "buyerName", buyer.nickName,
                "orderAmount", o.amount, "rebateAmount", o.rebate, "orderStatus", o.status, "createTime", day(o.daysAgo));
    }

    /** 店铺访客，type 0 全部；新的在前 */
    private List<Map<String, Object>> visits(Member me, int type) {
        int days = type == 0 ? Integer.MAX_VALUE : type == 3 ? 30 : type == 2 ? 7 : 1;
        List<Map<String, Object>> list = new ArrayList<>();
        data.visits.stream().filter(v -> v.shop == me.id && v.daysAgo < days).forEach(v -> {
                    Member m = member(v.visitor);
                    for (String t : v.at) list.add(map("nickName", m.nickName, "headPic", m.picture, "visitTime", day(v.daysAgo) + " " + t));
                });
        list.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("visitTime")).reversed());
        return list;
    }

    private boolean smsOk(Session s, String phone, String code) {
        return s.smsCode != null && s.smsPhone.equals(phone) && s.smsCode.equals(code.trim());
    }

    private static <T> List<T> page(List<T> all, int page, int rows) {
        int from = Math.max(0, (page - 1) * Math.max(rows, 1));
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    private static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> reply(Object code) {
        return map("infocode", code);
    }

    private static Map<String, Object> reply(Object code, Object info) {
        return map("infocode", code, "info", info);
    }

    // ---- 会话、参数、图片 ----

    private Session session(HttpExchange ex) {
        String sid = null;
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList()))
            for (String c : header.split(";")) if (c.trim().startsWith("JSESSIONID=")) sid = c.trim().substring(11);
        Session s = sessions.get(sid);
        if (s == null) {
            sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            sessions.put(sid, s = new Session());
            cookie(ex, "JSESSIONID", sid);
        }
        return s;
    }

    private void logIn(Req r, Member m) {
        r.s.member = m;
        cookie(r.ex, "member_memberId", String.valueOf(m.id));
    }

    /** 持久 cookie（带 Max-Age），api./upload./image. 各主机共用 */
    private static void cookie(HttpExchange ex, String name, String value) {
        ex.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Domain=mall.example; Path=/; Max-Age=2592000");
    }

    /** 查询串、url-encoded 表单和 multipart 表单（文件放进 files） */
    private static void params(Req r, String query, String contentType, byte[] body) {
        if (contentType != null && contentType.startsWith("multipart/")) {
            String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find()) continue;
                String value = part.substring(split + 4).replaceFirst("\r\n$", "");
                if (part.substring(0, split).contains("filename=")) r.files.put(name.group(1), value.getBytes(ISO_8859_1));
                else r.p.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        } else {
            form(r.p, new String(body, UTF_8));
        }
        form(r.p, query);
    }

    private static void form(Map<String, String> into, String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    /** 图片主机：上传的图片、会员店铺二维码 qr/<id>.png、种子图片（会员头像、商品图） */
    private byte[] image(String path) {
        if (uploads.containsKey(path)) return uploads.get(path);
        Matcher qr = Pattern.compile("qr/(\\d+)\\.png").matcher(path);
        if (qr.matches() && member(Integer.parseInt(qr.group(1))) != null) return qrImage(SHOP_URL + qr.group(1));
        if (seedPictures.contains(path)) {
            BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(path.hashCode() & 0xFFFFFF));
            g.fillRect(0, 0, 120, 120);
            return png(img);
        }
        return null;
    }

    private static byte[] qrImage(String text) {
        try {
            BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < bits.getWidth(); x++)
                for (int y = 0; y < bits.getHeight(); y++) img.setRGB(x, y, bits.get(x, y) ? 0 : 0xFFFFFF);
            return png(img);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] picCodeImage(String code) {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
            g.drawString(code.substring(i, i + 1), 8 + i * 22, 30 + random.nextInt(6) - 3);
        }
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
