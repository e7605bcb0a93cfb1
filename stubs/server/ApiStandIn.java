/* Stand-in for the app's backend server: the front-api of com.selviro.sculpture.server.ApiServer over
 * HTTP on a loopback port, in memory (users, mailed codes, tokens, materials, orders, files, firmware).
 * Every reply is the envelope {code, msg, data}, code "200" on success. A test reads and changes the
 * state through the public fields; the server never pays an order. */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.selviro.sculpture.utils.AESUtils;
import com.selviro.sculpture.utils.Md5AES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves every request through handle: a GET under /files/ is answered straight from the files
 * map, while any other request is read into a Request and routed by its method plus the path after
 * /front-api/, with the user found from the Authorization header before the switch. A path that no
 * case matches gets HTTP 404, unparseable input gets code "400", and other runtime errors get code
 * "500"; these last two still go out as HTTP 200 inside the envelope. The calls depend on one
 * another: sendEmailCode must come before register or retrievePassword, and login issues the token
 * the guarded endpoints check. Likewise batchUpload stores the files that batchAdd accepts, and
 * createOrder makes the orderId that createPayUrl looks up. Material lists send each image address
 * AES-encoded with the app's key, and every list endpoint except the firmware list is paged by
 * page.
 */
public class ApiStandIn {

    public static final String OK = "200";
    public static final String BAD_REQUEST = "400";
    public static final String NOT_LOGGED = "10004";
    public static final String ERROR = "500";

    private static final String API = "/front-api/";
    private static final String FILES = "/files/";
    private static final BigDecimal ZERO = new BigDecimal("0.00");

    /** Accounts by e-mail. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** The last code "mailed" to each address by auth/sendEmailCode; register and reset use it up. */
    public final Map<String, String> mailedCodes = new ConcurrentHashMap<>();
    /** Live access tokens and the id of their user. */
    public final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    public final List<Material> materials = new CopyOnWriteArrayList<>();
    public final List<Order> orders = new CopyOnWriteArrayList<>();
    /** Served by GET /files/name: the pictures, the firmware and the uploads. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Oldest first: the last one is the newest version. One device type, so deviceName picks none. */
    public final List<Firmware> firmware = new CopyOnWriteArrayList<>();
    public final List<Texture> textures = new CopyOnWriteArrayList<>();

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private int uploads;

    /** Binds 127.0.0.1:port (0 = a free port), ships its data and serves. */
    public static ApiStandIn start(int port) throws IOException {
        ApiStandIn server = new ApiStandIn(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        ApiStandIn server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.getBaseUrl());
        Thread.currentThread().join();
    }

    private ApiStandIn(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // No executor: the requests are served one at a time on the server's own thread.
        http.createContext("/", this::handle);
        ship();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The address GET serves a stored file at. */
    public String fileUrl(String name) {
        return getBaseUrl() + "files/" + name;
    }

    // ---------------------------------------------------------------- data shipped at start

    private void ship() {
        String now = now();
        String[] shapes = {Png.CIRCLE, Png.SQUARE, Png.TRIANGLE, Png.DIAMOND, Png.RING, Png.CROSS, Png.TRIANGLE};
        int[] colours = {0xE53935, 0x43A047, 0x1E88E5, 0xFB8C00, 0x8E24AA, 0x00897B, 0xD81B60};
        String[] prices = {null, null, null, null, "9.90", "19.90", "29.90"};
        for (int i = 0; i < shapes.length; i++) {
            String name = "material-" + (i + 1) + ".png";
            files.put(name, Png.shape(120, shapes[i], colours[i]));
            materials.add(new Material(i + 1, fileUrl(name), prices[i] == null ? ZERO : new BigDecimal(prices[i]),
                    prices[i] == null ? Material.FREE : Material.PRICED, now));
        }
        String[] textureNames = {"Cork wood", "Bamboo", "Leather", "Cloth"};
        int[] textureColours = {0xA1887F, 0xC0CA33, 0x6D4C41, 0x78909C};
        for (int i = 0; i < textureNames.length; i++) {
            String name = "texture-" + (i + 1) + ".png";
            files.put(name, Png.shape(64, Png.FILL, textureColours[i]));
            textures.add(new Texture(i + 1, textureNames[i], name, now));
        }
        addFirmware(1, "1.0.1", "2024-03-01 10:00:00", "First release", 3272);
        addFirmware(2, "1.1.0", "2024-06-15 10:00:00", "Steadier laser power, faster positioning", 4596);
    }

    private void addFirmware(int id, String version, String releaseTime, String detail, int length) {
        String name = "firmware-" + version + ".bin";
        byte[] bytes = new byte[length];
        new Random(version.hashCode()).nextBytes(bytes);
        byte[] head = ("ENGRAVER FIRMWARE " + version).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(head, 0, bytes, 0, head.length);
        files.put(name, bytes);
        firmware.add(new Firmware(id, "V" + version, version, "firmware", releaseTime, detail, 1, "Engraver", name));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        try {
            if ("GET".equals(method) && path.startsWith(FILES)) {
                serveFile(exchange, path.substring(FILES.length()));
                return;
            }
            Reply reply;
            try {
                Request request = new Request(exchange);
                reply = path.startsWith(API) ? route(method + " " + path.substring(API.length()), request) : null;
            } catch (JsonParseException | IllegalArgumentException | IllegalStateException | UnsupportedOperationException e) {
                reply = fail("Malformed request: " + e.getClass().getSimpleName());
            } catch (RuntimeException e) {
                reply = new Reply(ERROR, "Server error: " + e, null);
            }
            int status = 200;
            if (reply == null) {
                status = 404;
                reply = new Reply("404", "No such endpoint", null);
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("code", reply.code);
            envelope.put("msg", reply.msg);
            envelope.put("data", reply.data);
            log("%s %s -> %s %s", method, exchange.getRequestURI(), reply.code, reply.msg);
            send(exchange, status, "application/json;charset=UTF-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] bytes = files.get(name);
        log("GET %s -> %s", exchange.getRequestURI(), bytes == null ? "404" : bytes.length + " bytes");
        if (bytes == null) {
            send(exchange, 404, "text/plain;charset=UTF-8", ("No such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".gif") ? "image/gif"
                : lower.endsWith(".webp") ? "image/webp"
                : lower.endsWith(".bmp") ? "image/bmp"
                : "application/octet-stream";
        send(exchange, 200, type, bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length); // sets Content-Length
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(String format, Object... args) {
        System.out.println("[ApiStandIn] " + String.format(format, args));
    }

    private Reply route(String endpoint, Request request) {
        User user = userOf(request.header("Authorization"));
        switch (endpoint) {
            case "GET auth/sendEmailCode":
                return sendEmailCode(request.param("address"));
            case "POST auth/register":
                return register(request.json());
            case "POST auth/retrievePassword":
                return retrievePassword(request.json());
            case "POST auth/login":
                return login(request.json());
            case "POST file/batchUpload":
                return batchUpload(request, user);
            case "GET user/getInfo":
                return user == null ? notLogged() : ok("OK", profile(user));
            case "POST user/update":
                return user == null ? notLogged() : rename(user, request.json());
            case "GET material/list":
                return user == null ? notLogged() : materialList(request);
            case "GET material/payListMaterial":
                return user == null ? notLogged() : paidMaterials(user, request);
            case "POST material/batchAdd":
                return user == null ? notLogged() : batchAdd(request.jsonArray());
            case "POST order/createOrder":
                return user == null ? notLogged() : createOrder(user, request.json());
            case "POST order/createPayUrl":
                return user == null ? notLogged() : createPayUrl(user, request.json());
            case "GET order/list":
                return user == null ? notLogged() : orderList(user, request);
            case "GET otaVersion/versionTypelist":
                return user == null ? notLogged() : firmwareList(request.param("versionType"));
            case "GET otaVersion/getLastVersion":
                return user == null ? notLogged() : lastFirmware();
            case "GET texture/list":
                return user == null ? notLogged() : textureList(request);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- account

    private Reply sendEmailCode(String address) {
        if (blank(address) || !address.contains("@")) {
            return fail("Give a valid e-mail address");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        mailedCodes.put(address, code);
        log("mail to %s: your verification code is %s", address, code);
        return ok("A code was sent to " + address, null);
    }

    private Reply register(JsonObject body) {
        String email = text(body, "username");
        String password = text(body, "password");
        if (blank(email) || blank(password)) {
            return fail("E-mail and password are required");
        }
        if (users.containsKey(email)) {
            return fail("This e-mail is already registered");
        }
        if (!codeMatches(email, text(body, "code"))) {
            return fail("Wrong verification code");
        }
        if (!password.equals(text(body, "repeatPassword"))) {
            return fail("The two passwords differ");
        }
        mailedCodes.remove(email);
        int id = 1;
        for (User u : users.values()) {
            id = Math.max(id, u.id + 1);
        }
        users.put(email, new User(id, email, text(body, "nickName"), password));
        return ok("Registered", null);
    }

    private Reply retrievePassword(JsonObject body) {
        String email = text(body, "username");
        String password = text(body, "newPassword");
        User user = email == null ? null : users.get(email);
        if (user == null) {
            return fail("No account for this e-mail");
        }
        if (!codeMatches(email, text(body, "code"))) {
            return fail("Wrong verification code");
        }
        if (blank(password) || !password.equals(text(body, "repeatPassword"))) {
            return fail("The two passwords differ");
        }
        mailedCodes.remove(email);
        user.password = password;
        return ok("Password changed", null);
    }

    private boolean codeMatches(String email, String code) {
        return code != null && code.equals(mailedCodes.get(email));
    }

    private Reply login(JsonObject body) {
        String email = text(body, "username");
        User user = email == null ? null : users.get(email);
        if (user == null || user.password == null || !user.password.equals(text(body, "password"))) {
            return fail("Wrong e-mail or password");
        }
        String token = newToken();
        tokens.put(token, user.id);
        Map<String, Object> data = profile(user);
        data.put("accessToken", token);
        data.put("refreshToken", newToken());
        return ok("Logged in", data);
    }

    private Reply rename(User user, JsonObject body) {
        String nickName = text(body, "nickName");
        if (blank(nickName)) {
            return fail("Give a nick name");
        }
        user.nickName = nickName;
        return ok("Renamed", nickName);
    }

    private Map<String, Object> profile(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", user.id);
        data.put("nickName", user.nickName);
        data.put("email", user.email);
        return data;
    }

    private User userOf(String token) {
        Integer id = token == null ? null : tokens.get(token);
        if (id != null) {
            for (User user : users.values()) {
                if (user.id == id) {
                    return user;
                }
            }
        }
        return null;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- materials and files

    private Reply materialList(Request request) {
        int state = "FREE".equals(request.param("materialState")) ? Material.FREE : Material.PRICED;
        List<Object> records = new ArrayList<>();
        for (Material m : materials) {
            if (m.state == state) {
                records.add(materialRecord(m));
            }
        }
        return ok("OK", page(records, request));
    }

    private Reply paidMaterials(User user, Request request) {
        List<Object> records = new ArrayList<>();
        for (Material m : materials) {
            for (Order o : orders) {
                if (o.userId == user.id && o.materialId == m.id && o.payState == Order.PAID) {
                    records.add(materialRecord(m));
                    break;
                }
            }
        }
        return ok("OK", page(records, request));
    }

    private Map<String, Object> materialRecord(Material m) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", m.id);
        record.put("materialImageUrl", encode(m.imageUrl));
        record.put("materialPrice", m.price);
        record.put("materialState", m.state);
        record.put("createTime", m.createTime);
        record.put("uploadTime", m.createTime);
        record.put("updateTime", m.createTime);
        return record;
    }

    /** Base64(AES(address)) with the app's key, as the app's material lists decode it. */
    private static String encode(String url) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AESUtils.KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(url.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply batchUpload(Request request, User user) {
        List<Multipart.Part> parts = Multipart.parse(request.header("Content-Type"), request.body);
        if (parts == null) {
            return fail("Expected a multipart body");
        }
        if (user == null) {
            for (Multipart.Part part : parts) {
                if ("Authorization".equals(part.name) && part.fileName == null) {
                    user = userOf(part.text());
                }
            }
        }
        if (user == null) {
            return notLogged();
        }
        List<String> urls = new ArrayList<>();
        for (Multipart.Part part : parts) {
            if ("files".equals(part.name)) {
                String original = part.fileName == null ? "file" : part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                String name = "upload-" + (++uploads) + "-" + original;
                files.put(name, part.bytes);
                urls.add(fileUrl(name));
            }
        }
        return ok("Uploaded", urls);
    }

    /** The user's own pictures, from file/batchUpload, become free materials. */
    private Reply batchAdd(JsonArray list) {
        List<String> urls = new ArrayList<>();
        for (JsonElement element : list) {
            String url = text(element.getAsJsonObject(), "materialImageUrl");
            int at = url == null ? -1 : url.lastIndexOf(FILES);
            if (at < 0 || !files.containsKey(url.substring(at + FILES.length()))) {
                return fail("Not an uploaded picture: " + url);
            }
            urls.add(url);
        }
        if (urls.isEmpty()) {
            return fail("No materials given");
        }
        for (String url : urls) {
            materials.add(new Material(nextMaterialId(), url, ZERO, Material.FREE, now()));
        }
        return ok("Added " + urls.size() + " materials", urls.get(0));
    }

    private int nextMaterialId() {
        int id = 1;
        for (Material m : materials) {
            id = Math.max(id, m.id + 1);
        }
        return id;
    }

    private Material material(int id) {
        for (Material m : materials) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- orders

    private Reply createOrder(User user, JsonObject body) {
        JsonElement id = body.get("materialId");
        Material material = id == null || id.isJsonNull() ? null : material(id.getAsInt());
        if (material == null) {
            return fail("No such material");
        }
        if (material.state != Material.PRICED) {
            return fail("This material is free");
        }
        int next = 1;
        for (Order o : orders) {
            next = Math.max(next, o.id + 1);
        }
        String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", next);
        orders.add(new Order(next, orderId, user.id, material.id, material.price, now()));
        Map<String, Object> data = new HashMap<>();
        data.put("orderId", orderId);
        return ok("Order created", data);
    }

    private Reply createPayUrl(User user, JsonObject body) {
        String orderId = text(body, "orderId");
        Order order = null;
        for (Order o : orders) {
            if (o.userId == user.id && o.orderId.equals(orderId)) {
                order = o;
            }
        }
        if (order == null) {
            return fail("No such order: " + orderId);
        }
        if (order.payState == Order.PAID) {
            return fail("This order is paid already");
        }
        String payWay = text(body, "payWay");
        Map<String, Object> data = new LinkedHashMap<>();
        if ("ALI_PAY".equals(payWay)) {
            order.payWay = Order.ALI_PAY;
            data.put("pay_data", "out_trade_no=" + order.orderId + "&total_amount=" + order.orderPrice.toPlainString()
                    + "&subject=material-" + order.materialId);
        } else if ("WE_CHAT_PAY".equals(payWay)) {
            order.payWay = Order.WE_CHAT_PAY;
            data.put("appId", "standin-app");
            data.put("partnerId", "standin-merchant");
            data.put("prepayId", "prepay-" + order.orderId);
            data.put("packageValue", "Sign=WXPay");
            data.put("nonceStr", newToken());
            data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, Object> field : data.entrySet()) {
                signed.append(signed.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
            }
            data.put("sign", Md5AES.encryption(signed.toString()).toUpperCase());
        } else {
            return fail("Unknown pay way: " + payWay);
        }
        return ok("OK", data);
    }

    private Reply orderList(User user, Request request) {
        List<Object> records = new ArrayList<>();
        for (Order o : orders) {
            if (o.userId != user.id) {
                continue;
            }
            Material material = material(o.materialId);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", o.id);
            record.put("orderId", o.orderId);
            record.put("userId", o.userId);
            record.put("materialId", o.materialId);
            record.put("orderDescription", "Material " + o.materialId);
            record.put("orderPrice", o.orderPrice);
            record.put("actualPay", o.payState == Order.PAID ? o.orderPrice : ZERO);
            record.put("payState", o.payState);
            record.put("payWay", o.payWay);
            record.put("paymentTime", o.paymentTime);
            record.put("createTime", o.createTime);
            record.put("updateTime", o.createTime);
            record.put("materialImageUrl", material == null ? null : material.imageUrl);
            records.add(record);
        }
        return ok("OK", page(records, request));
    }

    // ---------------------------------------------------------------- firmware and textures

    private Reply firmwareList(String versionType) {
        List<Object> list = new ArrayList<>();
        for (Firmware f : firmware) {
            if (blank(versionType) || versionType.equals(f.versionType)) {
                Map<String, Object> bean = firmwareRecord(f);
                bean.put("versionType", f.versionType);
                list.add(bean);
            }
        }
        return ok("OK", list);
    }

    private Reply lastFirmware() {
        if (firmware.isEmpty()) {
            return fail("No firmware versions");
        }
        return ok("OK", firmwareRecord(firmware.get(firmware.size() - 1)));
    }

    private Map<String, Object> firmwareRecord(Firmware f) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", f.id);
        record.put("versionName", f.versionName);
        record.put("versionNumber", f.versionNumber);
        record.put("releaseTime", f.releaseTime);
        record.put("detail", f.detail);
        record.put("forceUpdate", f.forceUpdate);
        record.put("deviceId", f.deviceId);
        record.put("deviceName", f.deviceName);
        record.put("downloadUrl", fileUrl(f.fileName));
        return record;
    }

    private Reply textureList(Request request) {
        List<Object> records = new ArrayList<>();
        for (Texture t : textures) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", t.id);
            record.put("textureName", t.name);
            record.put("textureImageUrl", fileUrl(t.imageName));
            record.put("createTime", t.createTime);
            record.put("uploadTime", t.createTime);
            record.put("updateTime", t.createTime);
            records.add(record);
        }
        return ok("OK", page(records, request));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * One page of records (oldest first; desc=true turns them newest first) in the app's paging
     * shape. current counts from 1.
     */
    private static Map<String, Object> page(List<Object> records, Request request) {
        int current = Math.max(1, request.intParam("current", 1));
        int size = request.intParam("size", 10);
        if (size < 1) {
            size = 10;
        }
        boolean desc = Boolean.parseBoolean(request.param("desc"));
        List<Object> all = new ArrayList<>(records);
        if (desc) {
            Collections.reverse(all);
        }
        int from = (int) Math.min(all.size(), (current - 1L) * size);
        int to = (int) Math.min(all.size(), (long) from + size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("current", current);
        page.put("size", size);
        page.put("total", all.size());
        page.put("pages", (all.size() + size - 1) / size);
        page.put("desc", desc);
        page.put("sort", request.param("sort"));
        page.put("orders", new ArrayList<>());
        page.put("hitCount", false);
        page.put("searchCount", true);
        page.put("records", new ArrayList<>(all.subList(from, to)));
        return page;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static Reply ok(String msg, Object data) {
        return new Reply(OK, msg, data);
    }

    private static Reply fail(String msg) {
        return new Reply(BAD_REQUEST, msg, null);
    }

    private static Reply notLogged() {
        return new Reply(NOT_LOGGED, "Not logged in, or the login has expired", null);
    }

    private static class Reply {
        final String code;
        final String msg;
        final Object data;

        Reply(String code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    private static class Request {
        final HttpExchange exchange;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            body = out.toByteArray();
        }

        private static String decode(String s) throws UnsupportedEncodingException {
            return URLDecoder.decode(s, "UTF-8");
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            return query.get(name);
        }

        int intParam(String name, int absent) {
            String value = query.get(name);
            return blank(value) ? absent : Integer.parseInt(value.trim());
        }

        JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        JsonArray jsonArray() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray();
        }
    }
}
