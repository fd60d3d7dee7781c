// Stand-in for the app's remote servers, for running and testing the app here: Home endpoints.
// Splash pictures by version, site state and site list, the version check, the visit count, the
// home modules and sub-resources (data/portal.json), and the Square page (data/home.json).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class HomeEndpoints {
    /** Visits counted per device (uuid). */
    private static final Map<String, AtomicInteger> VISITS = new ConcurrentHashMap<>();
    /** The newest app version the server offers; data/home.json's unless a test sets it. */
    public static volatile String latestVersion;

    static void register(StandInServer s) {
        latestVersion = home("update").get("version").getAsString();
        s.route("obt_site_guidepic.jsp", HomeEndpoints::splash);
        s.route("obt_site_state.jsp", r -> Response.json(home("state")));
        s.route("obt_sites.jsp", HomeEndpoints::sites);
        s.route("obt_site_update.jsp", HomeEndpoints::update);
        s.route("obt_count_num.jsp", HomeEndpoints::count);
        s.route("obt_channel.jsp", HomeEndpoints::modules);
        s.route("obt_son_cate_2.8.jsp", HomeEndpoints::sonCate);
        s.route("www.portal.example/jact/front/front_square", HomeEndpoints::square);
        s.route("www.portal.example/jact/front/square_app", HomeEndpoints::squareApp);
    }

    /** Visits counted for a device so far. */
    public static int visits(String uuid) {
        AtomicInteger n = VISITS.get(uuid);
        return n == null ? 0 : n.get();
    }

    private static JsonObject home(String key) {
        return Data.get("home", key).getAsJsonObject();
    }

    /** {"siteVersion":v,"pics":[{img,title}]}: no pictures when the device already has version v. */
    private static Response splash(Request r) {
        JsonObject splash = home("splash");
        int version = splash.get("version").getAsInt();
        JsonArray pics = new JsonArray();
        if (!String.valueOf(version).equals(r.param("siteVersion"))) {
            for (JsonElement e : splash.getAsJsonArray("pics")) {
                JsonObject pic = new JsonObject();
                pic.addProperty("img", Pictures.url(r.host, str(e.getAsJsonObject(), "name") + ".jpg") + "?w=360&h=640");
                pic.addProperty("title", str(e.getAsJsonObject(), "title"));
                pics.add(pic);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("siteVersion", version);
        o.add("pics", pics);
        return Response.json(o);
    }

    /** {"site":[{siteId,siteLogoUrl,siteName,siteAbout}]}. */
    private static Response sites(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Data.get("home", "sites").getAsJsonArray()) {
            JsonObject site = e.getAsJsonObject().deepCopy();
            site.addProperty("siteLogoUrl", Pictures.url(r.host, str(site, "logo")));
            site.remove("logo");
            list.add(site);
        }
        JsonObject o = new JsonObject();
        o.add("site", list);
        return Response.json(o);
    }

    /** {"version","url","info"}: the newest version and where its package is. */
    private static Response update(Request r) {
        JsonObject update = home("update");
        JsonObject o = new JsonObject();
        o.addProperty("version", latestVersion);
        o.addProperty("url", "http://" + r.host + "/jmportal/download/" + str(update, "apk"));
        o.addProperty("info", str(update, "info"));
        return Response.json(o);
    }

    /** Counts a visit of the device; {"count":all visits}. */
    private static Response count(Request r) {
        VISITS.computeIfAbsent(r.param("uuid", ""), k -> new AtomicInteger()).incrementAndGet();
        int all = VISITS.values().stream().mapToInt(AtomicInteger::get).sum();
        JsonObject o = new JsonObject();
        o.addProperty("count", all);
        return Response.json(o);
    }

    /** {"modules":[...]}: the home modules of portal.json, each picture as a URL. */
    private static Response modules(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Data.get("portal", "modules").getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("pic", str(m, "pic").isEmpty() ? "" : Pictures.url(r.host, str(m, "pic")));
            list.add(m);
        }
        JsonObject o = new JsonObject();
        o.add("modules", list);
        return Response.json(o);
    }

    /** {"resources":[{id,name,contenttype,type,infotype}]}: the resources whose parent is resourceId. */
    private static Response sonCate(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Data.get("portal", "resources").getAsJsonArray()) {
            JsonObject res = e.getAsJsonObject();
            if (str(res, "parent").equals(r.param("resourceId"))) {
                list.add(res);
            }
        }
        JsonObject o = new JsonObject();
        o.add("resources", list);
        return Response.json(o);
    }

    /** The Square page: one link a square app, opened through the page's "methods" object. */
    private static Response square(Request r) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>广场</h3>");
        for (JsonElement e : Data.get("home", "square").getAsJsonArray()) {
            JsonObject app = e.getAsJsonObject();
            String url = "http://www.portal.example/jact/front/square_app?id=" + str(app, "id");
            html.append("<p><a href=\"#\" onclick=\"methods.openUrl('").append(url).append("','").append(str(app, "title"))
                    .append("');return false;\">").append(str(app, "title")).append("</a></p>");
        }
        return Response.html(html.append("</body></html>").toString());
    }

    private static Response squareApp(Request r) {
        for (JsonElement e : Data.get("home", "square").getAsJsonArray()) {
            JsonObject app = e.getAsJsonObject();
            if (str(app, "id").equals(r.param("id"))) {
                return Response.html("<html><head><meta charset=\"utf-8\"></head><body><h3>" + str(app, "title") + "</h3><p>"
                        + str(app, "text") + "</p></body></html>");
            }
        }
        return Response.text("no square app " + r.param("id"), "text/plain").status(404);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
