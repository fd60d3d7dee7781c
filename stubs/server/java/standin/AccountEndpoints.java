// Stand-in for the app's remote servers, for running and testing the app here: Account endpoints
// (users, feedback, reports from the public, resource subscription lists). What the app sends is
// kept in memory while the server runs.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * USERS, FEEDBACK and BROKES live only in static memory; every handler that reads or changes them
 * is static synchronized, so such requests take the class lock and run one at a time.
 */
final class AccountEndpoints {
    /**
     * Login id to password, in registration order.
     */
    private static final Map<String, String> USERS = new LinkedHashMap<>();
    /**
     * Kept newest first, because addFeedback inserts at index 0.
     */
    private static final List<Map<String, Object>> FEEDBACK = new ArrayList<>();
    /**
     * Kept in arrival order, so brokeList walks it backwards to list newest first.
     */
    private static final List<Map<String, Object>> BROKES = new ArrayList<>();

    static void register(StandInServer s) {
        // Seeds the reports from the account data's brokes before any route is added.
        for (JsonElement e : Data.get("account", "brokes").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            BROKES.add(broke(o.get("id").getAsInt(), o.get("infoType").getAsInt(), o.get("content").getAsString(),
                    o.get("deviceCode").getAsString(), o.get("time").getAsString()));
        }
        s.route("obt_user.jsp", AccountEndpoints::user);
        // Only this route stores the request's contact; plain feedback stores an empty one.
        s.route("obt_feedbackadd.jsp", r -> addFeedback(r, r.param("contact", "")));
        s.route("obt_feedback.jsp", r -> addFeedback(r, ""));
        s.route("obt_feedbackquery.jsp", AccountEndpoints::queryFeedback);
        s.route("/plugins/broke/group.do", r -> Response.json(Data.json("account", "brokeGroups")));
        // A null device selects reports by category; a device code selects that device's reports
        // of any category.
        s.route("/plugins/broke/list.do", r -> brokeList(r, null));
        s.route("/plugins/broke/mylist.do", r -> brokeList(r, r.param("deviceCode", "")));
        s.route("/plugins/broke/submit.do", AccountEndpoints::submitBroke);
        // nowpage and linages choose the page, e.g. linages "4", nowpage "2" gives modules 5 to 8.
        s.route("obt_bookcates_2.8.jsp", r -> modules(page(modulesOf(r), r.param("nowpage"), r.param("linages")), r));
        s.route("obt_bookcates_son_2.8.jsp", r -> modules(sons(r.param("cateId", "")), r));
        s.route("obt_cate_search.jsp", AccountEndpoints::searchCates);
    }

    /** The modules a site offers for subscription: its own (data siteModules) or the portal's home modules. */
    private static List<JsonObject> modulesOf(Request r) {
        // Gson's get gives null for an absent type key, so a site without its own list falls back
        // to the portal's home modules.
        JsonElement own = Data.get("account", "siteModules").getAsJsonObject().get(r.param("type", ""));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : own != null ? own.getAsJsonArray() : Data.get("portal", "modules").getAsJsonArray()) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The resources under a module, as modules. */
    private static List<JsonObject> sons(String parent) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Data.get("portal", "resources").getAsJsonArray()) {
            JsonObject res = e.getAsJsonObject();
            // A null parent takes every resource, which is how searchCates gathers them all.
            if (parent == null || res.get("parent").getAsString().equals(parent)) {
                JsonObject m = new JsonObject();
                m.addProperty("id", res.get("id").getAsInt());
                m.addProperty("name", res.get("name").getAsString());
                // Each resource becomes a module with flag "r" and showtype "1"; a resource
                // without url gets "".
                m.addProperty("flag", "r");
                m.addProperty("infotype", res.get("infotype").getAsString());
                m.addProperty("url", res.has("url") ? res.get("url").getAsString() : "");
                m.addProperty("showtype", "1");
                list.add(m);
            }
        }
        return list;
    }

    /** Modules and resources of all sites whose name holds resourceName, one page of ten. */
    private static Response searchCates(Request r) {
        String name = r.param("resourceName", "");
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Data.get("portal", "modules").getAsJsonArray()) all.add(e.getAsJsonObject());
        all.addAll(sons(null));
        // An empty resourceName finds nothing rather than everything.
        for (JsonObject m : all) if (!name.isEmpty() && m.get("name").getAsString().contains(name)) found.add(m);
        // Page size here is always 10, whatever linages the request carries.
        return modules(page(found, r.param("nowpage"), "10"), r);
    }

    private static List<JsonObject> page(List<JsonObject> list, String page, String size) {
        // Missing, non-numeric, zero or negative values become page 1 and size 1 or 10; e.g. 25
        // items, page "3", size "10" gives n=10, p=3.
        int n = Math.max(1, number(size, 10)), p = Math.max(1, number(page, 1));
        // Both ends are capped at list.size(), so a page past the end is empty instead of
        // throwing: p=3 above gives subList(20, 25), p=4 gives subList(25, 25).
        return list.subList(Math.min(list.size(), (p - 1) * n), Math.min(list.size(), p * n));
    }

    /** {"modules":[...]} in the home module format, each with its picture URL and "sons" (sub-resource count). */
    private static Response modules(List<JsonObject> list, Request r) {
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        for (JsonObject m : list) {
            // Works on a deep copy so the shared data is not changed by the fields added below.
            JsonObject o = m.deepCopy();
            String pic = o.has("pic") ? o.get("pic").getAsString() : "";
            // An empty pic stays empty; any other is turned into a full URL for the host the
            // request came to.
            o.addProperty("pic", pic.isEmpty() ? "" : Pictures.url(r.host, pic));
            // Counts the resources whose parent equals this module's id as a string.
            o.addProperty("sons", sons(o.get("id").getAsString()).size());
            out.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("modules", out);
        return Response.json(o);
    }

    /** flag 1 registers, 2 logs in, 5 changes the password: {"return":"true"|"false","message":...}. */
    private static synchronized Response user(Request r) {
        String flag = r.param("flag", ""), id = r.param("loginid", "");
        String password = r.param("userpassword", "");
        if ("1".equals(flag)) {
            // Registering needs a non-empty id and password and an id not yet taken.
            if (id.isEmpty() || password.isEmpty()) return answer(false, "用户名和密码不能为空");
            if (USERS.containsKey(id)) return answer(false, "该用户已注册");
            USERS.put(id, password);
            return answer(true, "注册成功");
        } else if ("2".equals(flag)) {
            // An unknown id fails the same way as a wrong password.
            boolean ok = USERS.containsKey(id) && USERS.get(id).equals(password);
            return answer(ok, ok ? "登录成功" : "用户名或密码错误");
        } else if ("5".equals(flag)) {
            // A change needs the id, its current password as oldpassword and a non-empty
            // newpassword; an empty new password also gets the "wrong old password" message.
            boolean ok = USERS.containsKey(id) && USERS.get(id).equals(r.param("oldpassword", ""))
                    && !r.param("newpassword", "").isEmpty();
            if (ok) USERS.put(id, r.param("newpassword"));
            return answer(ok, ok ? "密码修改成功" : "原密码错误");
        }
        // Any other flag, or none, is refused.
        return answer(false, "未知操作");
    }

    private static Response answer(boolean ok, String message) {
        Map<String, String> m = new LinkedHashMap<>();
        // return is the string "true" or "false", not a JSON boolean.
        m.put("return", String.valueOf(ok));
        m.put("message", message);
        return Response.json(m);
    }

    private static synchronized Response addFeedback(Request r, String contact) {
        // Text is trimmed, so whitespace-only feedback is refused.
        String text = r.param("feedBack", "").trim();
        if (text.isEmpty()) return answer(false, "反馈内容不能为空");
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("deviceCode", r.param("deviceCode", ""));
        f.put("feedBack", text);
        f.put("contact", contact);
        f.put("time", now());
        f.put("reply", "");
        FEEDBACK.add(0, f);
        return answer(true, "提交成功");
    }

    /** The feedback of one device, newest first, as a JSON array. */
    private static synchronized Response queryFeedback(Request r) {
        String device = r.param("deviceCode", "");
        List<Map<String, Object>> mine = new ArrayList<>();
        // Matches on exact device code; a request without one matches feedback stored without one.
        for (Map<String, Object> f : FEEDBACK) if (device.equals(f.get("deviceCode"))) mine.add(f);
        return Response.json(mine);
    }

    /** {"list":[...]} of a category (or of one device), newest first, one page of pagesize. */
    private static synchronized Response brokeList(Request r, String device) {
        // An unreadable infoType becomes 0; page and size are at least 1, with size 10 by default.
        int type = number(r.param("infoType"), 0), page = Math.max(1, number(r.param("pageno"), 1));
        int size = Math.max(1, number(r.param("pagesize"), 10));
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = BROKES.size() - 1; i >= 0; i--) {
            Map<String, Object> b = BROKES.get(i);
            // The stored infoType is an Integer, and type is boxed for equals, so equal numbers
            // match.
            if (device == null ? b.get("infoType").equals(type) : device.equals(b.get("deviceCode"))) found.add(b);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        // e.g. 15 matches, page 2, size 10 lists indexes 10 to 14, while total stays 15.
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            // A copy is sent so that adding groupname and dropping deviceCode leave the stored
            // report as it was.
            Map<String, Object> item = new LinkedHashMap<>(found.get(i));
            item.put("groupname", groupName((Integer) item.get("infoType")));
            item.remove("deviceCode");
            list.add(item);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", found.size());
        m.put("list", list);
        return Response.json(m);
    }

    private static synchronized Response submitBroke(Request r) {
        int type = number(r.param("infoType"), 0);
        String content = r.param("content", "").trim();
        Map<String, Object> m = new LinkedHashMap<>();
        // A report is refused when its infoType is not an id in brokeGroups or its trimmed content
        // is empty.
        if (groupName(type) == null || content.isEmpty()) {
            m.put("result", "fail");
        } else {
            // The new id is one more than the number of stored reports.
            int id = BROKES.size() + 1;
            BROKES.add(broke(id, type, content, r.param("deviceCode", ""), now()));
            m.put("result", "success");
            m.put("id", id);
        }
        return Response.json(m);
    }

    private static Map<String, Object> broke(int id, int type, String content, String device, String time) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", id);
        b.put("infoType", type);
        b.put("content", content);
        b.put("deviceCode", device);
        b.put("time", time);
        return b;
    }

    private static String groupName(int type) {
        // Linear search of the categories; null when no category has this id.
        for (JsonElement e : Data.get("account", "brokeGroups").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsInt() == type) return e.getAsJsonObject().get("groupname").getAsString();
        }
        return null;
    }

    private static int number(String v, int otherwise) {
        try {
            // Surrounding spaces are trimmed; null or unparseable text gives the fallback.
            return v == null ? otherwise : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String now() {
        // Minute precision, in the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
