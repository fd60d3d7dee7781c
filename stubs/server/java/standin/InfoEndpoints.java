// Stand-in for the app's remote servers, for running and testing the app here: Info endpoints.
// Info lists (obt_cate_more_info.jsp pages by the orderid in max_id, obt_cate_more_ipad.jsp by the time
// in max_id), article bodies (obt_app_body2.jsp), full-text search (obt_jsearch.jsp, 20 a page), the
// official weibo lists, names and comments, the article comment server (comment.jsp) and the two weibo
// comment APIs. Articles come from data/articles.json; comments are kept in memory.
// List answer: {"isNext":bool,"infos":[{"id","resourceId","title","subtitle","pic","time","url","key",
// "topId","orderid","bigpic","video","audio"}]}; weibo lists use "weibos" with "name" and "text".
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class InfoEndpoints {

    /** Comments by article title ("t:" + title) or by weibo id ("w:" + id), newest last. */
    static final Map<String, List<JsonObject>> COMMENTS = new ConcurrentHashMap<>();

    static void register(StandInServer s) {
        s.route("obt_cate_more_info.jsp", r -> list(r, "infos", byResource(r.param("resourceId", "")), false));
        s.route("obt_cate_more_ipad.jsp", r -> list(r, "infos", byResource(r.param("resourceId", "")), true));
        s.route("obt_weibo_info.jsp", r -> list(r, "weibos", weiboArticles(), true));
        s.route("obt_weiboQQSina_info.jsp", r -> list(r, "weibos", byResource(r.param("cateId", "")), true));
        s.route("obt_weibo_name.jsp", r -> {
            JsonObject o = new JsonObject();
            for (JsonElement m : Data.file("portal").getAsJsonArray("modules")) {
                int t = m.getAsJsonObject().get("restype").getAsInt();
                if ((t == 4 || t == 6) && !o.has("name")) o.addProperty("name", m.getAsJsonObject().get("name").getAsString());
            }
            return Response.json(o);
        });
        s.route("obt_weibo_comment.jsp", r -> comments("w:" + r.param("weiboId", ""), r.param("nowpage"), r.param("linages")));
        s.route("obt_app_body2.jsp", InfoEndpoints::body);
        s.route("obt_jsearch.jsp", InfoEndpoints::search);
        s.route("/jcms/interface/comment.jsp", InfoEndpoints::articleComment);
        s.route("api.weibo.com/2/comments/create.json", r -> {
            // Any access_token other than an empty one or "null" is accepted here, unlike the Sina
            // Weibo API, which checks the token against its OAuth grants; the comment is only
            // added to the in-memory COMMENTS and is not published anywhere.
            if (r.param("access_token", "").isEmpty() || r.param("access_token").equals("null"))
                return Response.json("{\"error_code\":21332,\"error\":\"invalid_access_token\"}").status(401);
            JsonObject c = addComment("w:" + r.param("id", ""), "新浪网友", r.param("comment", ""));
            return Response.json(c);
        });
        s.route("open.t.qq.com/api/t/comment", r -> {
            if (r.param("access_token", "").isEmpty() || r.param("access_token").equals("null"))
                return Response.json("{\"errcode\":1,\"ret\":3,\"msg\":\"check sign error\"}");
            addComment("w:" + r.param("reid", ""), "腾讯网友", r.param("content", ""));
            return Response.json("{\"errcode\":0,\"ret\":0,\"msg\":\"ok\"}");
        });
    }

    static List<JsonObject> articles() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Data.file("articles").getAsJsonArray("articles")) all.add(e.getAsJsonObject());
        all.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return all;
    }

    static List<JsonObject> byResource(String ids) {
        List<String> wanted = List.of(ids.split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : articles()) if (wanted.contains(a.get("resourceId").getAsString())) out.add(a);
        return out;
    }

    /** Articles of the modules that are weibo resources (restype 4 or 6). */
    static List<JsonObject> weiboArticles() {
        List<String> ids = new ArrayList<>();
        for (JsonElement m : Data.file("portal").getAsJsonArray("modules")) {
            int t = m.getAsJsonObject().get("restype").getAsInt();
            if (t == 4 || t == 6) ids.add(m.getAsJsonObject().get("id").getAsString());
        }
        return byResource(String.join(",", ids));
    }

    /** One page after the cursor max_id (an orderid, or a time when byTime) or max_time. */
    static Response list(Request r, String key, List<JsonObject> items, boolean byTime) {
        String max = r.param("max_time", r.param("max_id", ""));
        long cursor = max.matches("\\d+") ? Long.parseLong(max) : 0;
        int size = number(r.param("linages"), 10);
        JsonArray page = new JsonArray();
        boolean more = false;
        for (int i = 0; i < items.size(); i++) {
            JsonObject a = items.get(i);
            if (!max.isEmpty() && (byTime ? a.get("time").getAsLong() >= cursor : i + 1 <= cursor)) continue;
            if (page.size() == size) {
                more = true;
                break;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", a.get("id").getAsString());
            o.addProperty("resourceId", a.get("resourceId").getAsInt());
            o.addProperty(key.equals("weibos") ? "name" : "title", a.get("title").getAsString());
            o.addProperty(key.equals("weibos") ? "text" : "subtitle", a.get("subtitle").getAsString());
            o.addProperty("pic", picture(r, a));
            o.addProperty("bigpic", a.has("bigpic") ? Pictures.url(r.host, a.get("bigpic").getAsString() + ".jpg") : picture(r, a));
            o.addProperty("time", a.get("time").getAsLong());
            o.addProperty("url", a.get("url").getAsString());
            o.addProperty("key", "k" + a.get("id").getAsString());
            o.addProperty("topId", "0");
            o.addProperty("orderid", String.valueOf(i + 1));
            o.addProperty("video", a.has("video") ? a.get("video").getAsString() : "");
            o.addProperty("audio", a.has("audio") ? a.get("audio").getAsString() : "");
            page.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("isNext", more);
        out.add(key, page);
        return Response.json(out);
    }

    static String picture(Request r, JsonObject a) {
        String pic = a.get("pic").getAsString();
        return pic.isEmpty() ? "" : Pictures.url(r.host, pic + ".jpg");
    }

    static Response body(Request r) {
        for (JsonObject a : articles()) {
            if (!a.get("id").getAsString().equals(r.param("id"))) continue;
            String pic = picture(r, a);
            return Response.html("<html><head><meta name='viewport' content='width=device-width, minimum-scale=1, maximum-scale=3'>"
                    + "</head><body style='margin:0;padding:0 15px'><h3>" + a.get("title").getAsString() + "</h3>"
                    + "<p style='color:gray;font-size:12px'>" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(a.get("time").getAsLong()))
                    + "</p>" + (pic.isEmpty() ? "" : "<img src='" + pic + "' style='max-width:" + r.param("width", "320") + "px'/>")
                    + "<div style='font-size:17px;line-height:30px'>" + a.get("body").getAsString() + "</div></body></html>");
        }
        return Response.text("no article " + r.param("id"), "text/plain").status(404);
    }

    static Response search(Request r) {
        String word = r.param("keyword", "").toLowerCase();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : articles()) {
            String text = (a.get("title").getAsString() + a.get("subtitle").getAsString() + a.get("body").getAsString()).toLowerCase();
            if (!word.isEmpty() && text.contains(word)) hits.add(a);
        }
        int page = Math.max(1, number(r.param("nowpage"), 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(hits.size(), page * 20); i++) {
            JsonObject a = hits.get(i), o = new JsonObject();
            o.addProperty("id", a.get("id").getAsString());
            o.addProperty("title", a.get("title").getAsString());
            o.addProperty("link", a.get("url").getAsString());
            o.addProperty("description", a.get("subtitle").getAsString());
            o.addProperty("pubDate", a.get("time").getAsString());
            items.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", hits.size());
        out.add("items", items);
        return Response.json(out);
    }

    static Response articleComment(Request r) {
        String key = "t:" + r.param("infotitle", "");
        switch (r.param("optype", "")) {
            case "num":
                return Response.json("{\"num\":" + COMMENTS.getOrDefault(key, List.of()).size() + "}");
            case "page":
                return comments(key, r.param("pageNum"), r.param("perPageTotle"));
            case "into":
                String text = r.param("contxt", "").trim();
                if (!text.isEmpty()) addComment(key, r.param("userName", ""), text);
                return Response.json("{\"success\":" + !text.isEmpty() + "}");
            default:
                return Response.text("unknown optype", "text/plain").status(400);
        }
    }

    static JsonObject addComment(String key, String name, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("id", System.nanoTime());
        c.addProperty("name", name);
        c.addProperty("text", text);
        c.addProperty("time", System.currentTimeMillis());
        COMMENTS.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(c);
        return c;
    }

    /** A page of comments, newest first. */
    static Response comments(String key, String page, String size) {
        List<JsonObject> all = new ArrayList<>(COMMENTS.getOrDefault(key, List.of()));
        java.util.Collections.reverse(all);
        int p = Math.max(1, number(page, 1)), n = Math.max(1, number(size, 10));
        JsonArray out = new JsonArray();
        for (int i = (p - 1) * n; i < Math.min(all.size(), p * n); i++) out.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add("comments", out);
        return Response.json(o);
    }

    static int number(String v, int otherwise) {
        try {
            return v == null ? otherwise : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
