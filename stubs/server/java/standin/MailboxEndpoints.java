// Stand-in for the app's remote servers, for running and testing the app here: Mailbox endpoints.
// The leader mailbox under /jact339/interface/transactinfo/: departments, letters (seeded from
// data/mailbox.json, new ones kept in memory with a job number and a query code), public and own
// lists with paging and a title keyword, a letter by id or by job number and query code, SMS codes
// (sent to the phone, kept per session for the anonymous submit), login and file uploads.
// Also the web front page of the mailbox systems (jact/front/front_main) that WebViewHuDong shows.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class MailboxEndpoints {
    private static final String DIR = "/jact339/interface/transactinfo/";
    private static final Random RANDOM = new Random();
    /** All letters, oldest first. */
    private static final List<JsonObject> LETTERS = new ArrayList<>();
    /** SMS code sent for each session id. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone: what the phone's owner reads. */
    public static final Map<String, String> SMS = new ConcurrentHashMap<>();
    /** Uploaded files by stored path. */
    static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();

    static void register(StandInServer s) {
        for (JsonElement e : array("letters")) LETTERS.add(e.getAsJsonObject().deepCopy());
        s.route(DIR + "subObject.jsp", r -> Response.json(array("departments")));
        s.route(DIR + "mailwrite.jsp", MailboxEndpoints::write);
        s.route(DIR + "getTransactList.jsp", MailboxEndpoints::list);
        s.route(DIR + "getTransactByid.jsp", MailboxEndpoints::byId);
        s.route(DIR + "searchTransact.jsp", MailboxEndpoints::search);
        s.route(DIR + "landed.jsp", MailboxEndpoints::login);
        s.route(DIR + "verifycodephone.jsp", MailboxEndpoints::smsCode);
        s.route(DIR + "upfile.jsp", MailboxEndpoints::upload);
        s.route("/jact/front/front_main", r -> Response.html("<html><body><h3>"
                + new String[] {"", "领导信箱", "在线咨询", "举报投诉"}[Math.max(0, Math.min(3, (int) num(r.param("sysid"), 0)))]
                + "</h3></body></html>"));
    }

    /** [{result, jobnum, querycode, message}]: a signed-in user (userid) or the SMS code of the session may submit. */
    private static synchronized Response write(Request r) {
        if (empty(r.param("title")) || empty(r.param("name")) || empty(r.param("content"))) {
            return Response.json(one(answer("fail", "输入信息不全")));
        }
        String userid = r.param("userid", ""), cookie = r.header("cookie"), session = "";
        if (cookie != null && cookie.contains("JSESSIONID=")) session = cookie.substring(cookie.indexOf("JSESSIONID=") + 11).split(";")[0].trim();
        boolean user = !empty(userid) && userById(userid) != null;
        if (!user && (empty(r.param("code")) || !r.param("code").equals(CODES.get(session)))) {
            return Response.json(one(answer("fail", "验证码不正确")));
        }
        CODES.remove(session);
        JsonObject l = new JsonObject();
        int id = LETTERS.size() + 1;
        l.addProperty("transactid", String.valueOf(id));
        l.addProperty("jobnum", String.valueOf(100000 + id));
        l.addProperty("querycode", String.valueOf(100000 + RANDOM.nextInt(900000)));
        l.addProperty("ispublic", "0".equals(r.param("ispublic")) ? "0" : "1");
        for (String k : new String[] {"title", "name", "mphone", "email", "content", "groupid", "filepath"}) {
            l.addProperty(k, r.param(k, ""));
        }
        l.addProperty("userid", user ? userid : "");
        l.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        l.addProperty("status", "1");
        LETTERS.add(l);
        JsonObject o = answer("success", "提交成功！受理编号：" + str(l, "jobnum") + "，查询码：" + str(l, "querycode"));
        o.addProperty("jobnum", str(l, "jobnum"));
        o.addProperty("querycode", str(l, "querycode"));
        return Response.json(one(o));
    }

    /** Public letters, or with logid and pwd (md5) the user's own; newest first, a title keyword, pagenum/num pages. */
    private static synchronized Response list(Request r) {
        JsonObject user = null;
        if (r.param("logid") != null) {
            user = userByLogin(r.param("logid"), r.param("pwd"));
            if (user == null) return Response.json(new JsonArray());
        }
        String keyword = r.param("keyword", "");
        List<JsonObject> hits = new ArrayList<>();
        for (int i = LETTERS.size() - 1; i >= 0; i--) {
            JsonObject l = LETTERS.get(i);
            boolean shown = user == null ? "1".equals(str(l, "ispublic")) : str(l, "userid").equals(str(user, "userid"));
            if (shown && (empty(keyword) || "null".equals(keyword) || str(l, "title").contains(keyword))) hits.add(l);
        }
        int num = (int) num(r.param("num"), 15), page = (int) Math.max(1, num(r.param("pagenum"), 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * num; i < Math.min(hits.size(), page * num); i++) out.add(row(hits.get(i)));
        return Response.json(out);
    }

    /** The letter as a JSON object; "" when there is none. */
    private static synchronized Response byId(Request r) {
        for (JsonObject l : LETTERS) {
            if (str(l, "transactid").equals(r.param("transactid"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[] {"jobnum", "addtime", "status", "replytime", "name"}) o.addProperty(k, str(l, k));
                o.addProperty("questiontitle", str(l, "title"));
                o.addProperty("questioncontent", str(l, "content"));
                o.addProperty("phonemobile", str(l, "mphone"));
                o.addProperty("phonemail", str(l, "email"));
                return Response.json(o);
            }
        }
        return Response.text("", "text/plain");
    }

    /** [row] of the letter with this job number (mailnumber) and query code; "" when none matches. */
    private static synchronized Response search(Request r) {
        for (JsonObject l : LETTERS) {
            if (str(l, "jobnum").equals(r.param("mailnumber")) && str(l, "querycode").equals(r.param("querycode"))) {
                return Response.json(one(row(l)));
            }
        }
        return Response.text("", "text/plain");
    }

    /** [{userid, uname}] for a matching logid and md5 password, else []. */
    private static Response login(Request r) {
        JsonObject user = userByLogin(r.param("logid"), r.param("pwd"));
        JsonArray a = new JsonArray();
        if (user != null) {
            JsonObject o = new JsonObject();
            o.addProperty("userid", str(user, "userid"));
            o.addProperty("uname", str(user, "uname"));
            a.add(o);
        }
        return Response.json(a);
    }

    /** {result, message, sessionId}: a new code for an 11-digit phone whose md5 is strphone, sent to the phone alone. */
    private static Response smsCode(Request r) {
        String phone = r.param("phone", "");
        if (!phone.matches("1\\d{10}") || !md5(phone).equals(r.param("strphone"))) {
            return Response.json(answer("false", "手机号码不正确"));
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        String session = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE).toUpperCase();
        CODES.put(session, code);
        SMS.put(phone, code);
        JsonObject o = answer("true", "验证码已发送到" + phone);
        o.addProperty("sessionId", session);
        return Response.json(o);
    }

    /** {result, message}: the uploaded file is kept under upload/DATE/NAME, given back as message. */
    private static Response upload(Request r) {
        if (r.files.isEmpty()) return Response.json(answer("fail", ""));
        Request.Upload f = r.files.get(0);
        String path = "upload/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + f.filename;
        UPLOADS.put(path, f.data);
        return Response.json(answer("success", path));
    }

    private static JsonObject row(JsonObject l) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"transactid", "jobnum", "addtime", "status", "replycontent", "replytime"}) o.addProperty(k, str(l, k));
        o.addProperty("questiontitle", str(l, "title"));
        return o;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonObject answer(String result, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject userById(String userid) {
        for (JsonElement e : array("users")) if (str(e.getAsJsonObject(), "userid").equals(userid)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject userByLogin(String logid, String pwd) {
        for (JsonElement e : array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "logid").equals(logid) && md5(str(u, "password")).equals(pwd)) return u;
        }
        return null;
    }

    private static JsonArray array(String key) {
        JsonElement e = Data.get("mailbox", key);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static long num(String s, long otherwise) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
