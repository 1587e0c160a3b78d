/*
 * Stands in for the app's account and data server (the base URL of http/ApiRetrofit): every endpoint of
 * http/Api, answered from in-memory users, tokens and uploaded data. Firmware, watch faces and the app
 * version come from files in a data folder (productid/modulenum in lower-case hex):
 *   firmware/<productid>_<modulenum>.zip   the DFU package (getfwzip); its MD5 goes out with getfwinfo
 *   firmware/<productid>_<modulenum>.json  the rest of getfwinfo's DirectoryListing, e.g. {"ver":111,"object":1}
 *   watchface/<productid>_<modulenum>.json a DialInfo whose ui_files also hold each face's "layout" and "res"
 *                                          (getwfinfojson leaves them out, getwfdatajson gives one face's)
 *   hplusfit_version.json                  the AppVersionBean of gethplusfitversion
 */
package fit.hplus.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public final class ApiServer {

    /** The account LoginActivity's "no account" button logs in with; unregist refuses it. */
    public static final String DEMO_USER = "demo000000";
    public static final String DEMO_PASSWORD_MD5 = md5("<PASSWORD>".getBytes(StandardCharsets.UTF_8));

    // Statuses as the presenters read them; the meaning of 10020..10022 differs per endpoint (see each one).
    private static final int OK = 200, MISMATCH = 10020, CODE_10021 = 10021, CODE_10022 = 10022, NAME_TAKEN = 10023;
    /** Not named by the app (it treats any status but 200 as a failure): token missing or not this user's. */
    public static final int BAD_TOKEN = 10024;
    private static final int DEMO_ACCOUNT = 10080;

    /** Endpoints that carry a token. Synced data is kept by datetime; rawdata apart, as a queue of packets. */
    private static final Set<String> WITH_TOKEN = new HashSet<>(Arrays.asList("getuserinfo", "updateuserinfo",
            "updateblemac", "getfwinfo", "getwfinfojson", "getwfdatajson", "gethplusfitversion", "getdaysteps", "rawdata",
            "dailystepdata", "exercisedetaildata", "dailysleepdata", "dailytenminutedata"));

    /** One account as the server holds it. Passwords are the MD5 the app sends. */
    public static final class User {
        public final String username;
        public String password, email, nickname;
        public boolean gender;
        public int birthyear, height, weight;
        public String blemac, productid, modulenum;
        public final Set<String> tokens = new HashSet<>();

        User(String username, String password, String email) {
            this.username = username;
            this.password = password;
            this.email = email;
            this.nickname = username;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final File dataDir;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, TreeMap<Long, JsonObject>> daily = new HashMap<>();
    private final Map<String, List<String>> raw = new HashMap<>();
    private final Map<String, String> mails = new HashMap<>();

    private ApiServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        users.put(DEMO_USER, new User(DEMO_USER, DEMO_PASSWORD_MD5, ""));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    /** Starts on the port (0 = a free one) with the sample data folder stubs/fit/hplus/standin/data. */
    public static ApiServer start(int port) throws IOException {
        return start(port, new File("stubs/fit/hplus/standin/data"));
    }

    public static ApiServer start(int port, File dataDir) throws IOException {
        return new ApiServer(port, dataDir);
    }

    /** The base URL in ApiRetrofit's form, for the system property hplus.api.url. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The stored account (live object), or null. */
    public synchronized User user(String name) {
        return users.get(name);
    }

    /** Holds an account as regist would (password as the app's MD5). */
    public synchronized void addUser(String name, String passwordMd5, String email) {
        users.put(name, new User(name, passwordMd5, email));
    }

    /** A token for the account, as login hands one out. */
    public synchronized String newToken(String name) {
        String token = UUID.randomUUID().toString().replace("-", "");
        users.get(name).tokens.add(token);
        return token;
    }

    /** The last secret mailed to that address: a reset password (forgetpassword) or a code (getverificationcode). */
    public synchronized String mailed(String email) {
        return mails.get(email);
    }

    /** What the server holds for an endpoint (e.g. "dailystepdata", "rawdata") for that user and band, as a JSON array. */
    public synchronized String data(String kind, String username, String mac) {
        String key = key(username, mac);
        if ("rawdata".equals(kind)) {
            return gson.toJson(raw.containsKey(key) ? raw.get(key) : new ArrayList<String>());
        }
        TreeMap<Long, JsonObject> rows = daily.get(kind + "|" + key);
        return gson.toJson(rows == null ? new ArrayList<JsonObject>() : rows.values());
    }

    /** Stores items as an upload to that endpoint would (objects with datetime; for rawdata, hex strings). */
    public synchronized void put(String kind, String username, String mac, String jsonArray) {
        store(kind, key(username, mac), JsonParser.parseString(jsonArray).getAsJsonArray());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/api/".length());
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            JsonObject json = null;
            if (body.trim().startsWith("{")) {
                json = JsonParser.parseString(body).getAsJsonObject();
            } else {
                p.putAll(form(body));
            }
            if ("getfwzip".equals(name)) {
                sendZip(ex, p);
                return;
            }
            JsonObject answer;
            synchronized (this) {
                answer = answer(name, "POST".equals(ex.getRequestMethod()), p, json);
            }
            if (answer == null) {
                send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String name, boolean post, Map<String, String> p, JsonObject json) throws IOException {
        String name0 = p.get("username");
        User u = users.get(name0);
        switch (name) {
            case "login": // LoginPresenter: 10022 no such user, 10021 wrong password
                if (u == null) return entity(CODE_10022, null, null);
                if (!u.password.equalsIgnoreCase(p.get("password"))) return entity(CODE_10021, null, null);
                String token = UUID.randomUUID().toString().replace("-", "");
                u.tokens.add(token);
                return entity(OK, token, null);
            case "regist": // SetPasswordPresenter: 10023 name taken
                if (u != null) return entity(NAME_TAKEN, null, null);
                users.put(name0, new User(name0, p.get("password"), p.get("email")));
                return entity(OK, null, null);
            case "setpassword": // SetPasswordPresenter: 10021 no such user; anything else is a failure
                if (u == null) return entity(CODE_10021, null, null);
                if (!u.password.equalsIgnoreCase(p.get("oldpassword"))) return entity(MISMATCH, null, null);
                u.password = p.get("newpassword");
                return entity(OK, null, null);
            case "forgetpassword": // ForgetPasswordPresenter: 10021 no such user, 10020 email does not match
                if (u == null) return entity(CODE_10021, null, null);
                if (u.email == null || !u.email.equalsIgnoreCase(p.get("email"))) return entity(MISMATCH, null, null);
                String password = digits(8);
                u.password = md5(password.getBytes(StandardCharsets.UTF_8));
                mails.put(u.email, password);
                return entity(OK, null, null);
            case "getverificationcode":
                mails.put(p.get("email"), digits(6));
                return entity(OK, null, null);
            case "unregist": // CommonMinePresenter: 200 removed, 10080 demo account
                if (u == null) return entity(CODE_10022, null, null);
                if (!u.password.equalsIgnoreCase(p.get("password"))) return entity(CODE_10021, null, null);
                if (DEMO_USER.equals(u.username)) return entity(DEMO_ACCOUNT, null, null);
                users.remove(name0);
                String prefix = name0 + "|";
                daily.keySet().removeIf(k -> k.substring(k.indexOf('|') + 1).startsWith(prefix));
                raw.keySet().removeIf(k -> k.startsWith(prefix));
                return entity(OK, null, null);
            case "logout":
                if (u == null) return entity(CODE_10022, null, null);
                u.tokens.clear();
                return entity(OK, null, null);
            default:
                break;
        }
        if (!WITH_TOKEN.contains(name)) return null;
        // Everything below carries a token: in the query/form, or in the JSON body of an upload.
        if (json != null) {
            name0 = str(json, "username");
            u = users.get(name0);
        }
        String token = json != null ? str(json, "token") : p.get("token");
        if (u == null || token == null || !u.tokens.contains(token)) {
            return entity(BAD_TOKEN, null, null);
        }
        switch (name) {
            case "getuserinfo": {
                JsonObject o = new JsonObject();
                o.addProperty("username", u.username);
                o.addProperty("nickname", u.nickname);
                o.addProperty("email", u.email);
                o.addProperty("gender", u.gender);
                o.addProperty("birthyear", u.birthyear);
                o.addProperty("height", u.height);
                o.addProperty("weight", u.weight);
                return entity(OK, null, o);
            }
            case "updateuserinfo":
                u.weight = Integer.parseInt(p.get("weight"));
                u.height = Integer.parseInt(p.get("height"));
                u.gender = "true".equalsIgnoreCase(p.get("gender"));
                u.birthyear = Integer.parseInt(p.get("birthyear"));
                u.nickname = p.get("nickname");
                return entity(OK, null, null);
            case "updateblemac":
                u.blemac = p.get("blemac");
                u.productid = p.get("productid");
                u.modulenum = p.get("modulenum");
                return entity(OK, null, null);
            case "getfwinfo": {
                File zip = file("firmware", p, ".zip");
                JsonObject listing = readJson(file("firmware", p, ".json"));
                if (listing == null || !zip.isFile()) return entity(CODE_10022, null, null);
                listing.addProperty("md5", md5(Files.readAllBytes(zip.toPath())));
                JsonObject o = new JsonObject();
                o.add("DirectoryListing", listing);
                o.addProperty("filePath", "firmware/" + zip.getName());
                return entity(OK, null, o);
            }
            case "getwfinfojson": { // the product's faces, without each face's layout/res
                JsonObject info = readJson(file("watchface", p, ".json"));
                if (info == null) return entity(CODE_10022, null, null);
                for (JsonElement face : info.getAsJsonArray("ui_files")) {
                    face.getAsJsonObject().remove("layout");
                    face.getAsJsonObject().remove("res");
                }
                return entity(OK, null, info);
            }
            case "getwfdatajson": { // watchfacenum counts faces from 1, as DialPresenter numbers them
                JsonObject info = readJson(file("watchface", p, ".json"));
                int index = Integer.parseInt(p.get("watchfacenum")) - 1;
                if (info == null || index < 0 || index >= info.getAsJsonArray("ui_files").size()) {
                    return entity(CODE_10022, null, null);
                }
                JsonObject face = info.getAsJsonArray("ui_files").get(index).getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("layout", face.get("layout"));
                o.add("res", face.get("res"));
                return entity(OK, null, o);
            }
            case "gethplusfitversion": {
                JsonObject version = readJson(new File(dataDir, "hplusfit_version.json"));
                return version == null ? entity(CODE_10022, null, null) : entity(OK, null, version);
            }
            case "rawdata":
                return post ? upload(name, u, json) : entity(OK, null, takeRaw(key(u.username, p.get("macaddr"))));
            case "getdaysteps":
                return entity(OK, null, stepData(download("dailystepdata", u, p)));
            default:
                return post ? upload(name, u, json) : entity(OK, null, download(name, u, p));
        }
    }

    /** Stores an upload; answers an UploadBean: datetimes new to the server, and those it already held. */
    private JsonObject upload(String name, User u, JsonObject json) {
        JsonObject result = store(name, key(u.username, str(json, "macaddr")), json.getAsJsonArray("data"));
        return entity(OK, null, "rawdata".equals(name) ? null : result);
    }

    private JsonObject store(String kind, String key, JsonArray items) {
        if ("rawdata".equals(kind)) {
            if (!raw.containsKey(key)) raw.put(key, new ArrayList<String>());
            for (JsonElement e : items) raw.get(key).add(e.getAsString());
            return null;
        }
        TreeMap<Long, JsonObject> rows = daily.get(kind + "|" + key);
        if (rows == null) daily.put(kind + "|" + key, rows = new TreeMap<>());
        JsonArray olddata = new JsonArray(), newdata = new JsonArray();
        for (JsonElement e : items) {
            JsonObject row = e.getAsJsonObject();
            long datetime = row.get("datetime").getAsLong();
            (rows.put(datetime, row) == null ? newdata : olddata).add(datetime);
        }
        JsonObject bean = new JsonObject();
        bean.add("olddata", olddata);
        bean.add("newdata", newdata);
        return bean;
    }

    /** Rows of that user and band from datetime "command" on, in the endpoint's Download*Bean form. */
    private JsonArray download(String name, User u, Map<String, String> p) {
        long from = Long.parseLong(p.get("command"));
        TreeMap<Long, JsonObject> rows = daily.get(name + "|" + key(u.username, p.get("macaddr")));
        JsonArray out = new JsonArray();
        if (rows == null) return out;
        for (JsonObject row : rows.tailMap(from, true).values()) {
            row = row.deepCopy();
            // the sport upload names the key interval_time, DownloadSportBean reads interal_time
            if (row.has("interval_time")) row.add("interal_time", row.get("interval_time"));
            out.add(row);
        }
        return out;
    }

    /** Step rows in daoBean.StepData's form (getdaysteps). */
    private JsonArray stepData(JsonArray rows) {
        String[][] names = {{"datetime", "timestamp"}, {"steps", "totalStep"}, {"cals", "totalCalorie"},
                {"rescals", "totalStillCalorie"}, {"dist", "totalDistance"}, {"activetime", "activetime"},
                {"max_hr", "maxHeart"}, {"min_hr", "minHeart"}};
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject step = new JsonObject();
            for (String[] n : names) {
                if (e.getAsJsonObject().has(n[0])) step.add(n[1], e.getAsJsonObject().get(n[0]));
            }
            out.add(step);
        }
        return out;
    }

    /** Hands the band's raw packets out once each, as DownloadRawBean {data}; an empty list means no more. */
    private JsonArray takeRaw(String key) {
        JsonArray out = new JsonArray();
        List<String> packets = raw.remove(key);
        if (packets == null) return out;
        for (String packet : packets) {
            JsonObject bean = new JsonObject();
            bean.addProperty("data", packet);
            out.add(bean);
        }
        return out;
    }

    private void sendZip(HttpExchange ex, Map<String, String> p) throws IOException {
        File zip;
        synchronized (this) {
            User u = users.get(p.get("username"));
            if (u == null || !u.tokens.contains(p.get("token"))) {
                send(ex, 403, "text/plain", new byte[0]);
                return;
            }
            zip = file("firmware", p, ".zip");
        }
        if (!zip.isFile()) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, "application/zip", Files.readAllBytes(zip.toPath()));
        }
    }

    /** dataDir/dir/productid_modulenum.ext; hex case does not matter (files are named in lower case). */
    private File file(String dir, Map<String, String> p, String ext) {
        String name = (p.get("productid") + "_" + p.get("modulenum")).toLowerCase();
        return new File(new File(dataDir, dir), name + ext);
    }

    private JsonObject readJson(File f) throws IOException {
        if (!f.isFile()) return null;
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject entity(int status, String token, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (token != null) o.addProperty("token", token);
        if (data != null) o.add("data", data);
        return o;
    }

    private static String key(String username, String mac) {
        return username + "|" + mac;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    /** Lower-case hex MD5. */
    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return map;
        try {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
