// Stand-in for the app's remote servers, for running and testing the app here: Message endpoints.
// Push categories (with the categories each device chose, sent with flag=2), the log of pushes sent
// to the chosen categories (paged by time), and a push's body, all from data/message.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class MessageEndpoints {
    /** Category ids each device (uuid) chose. */
    private static final Map<String, Set<String>> CHOSEN = new ConcurrentHashMap<>();

    static void register(StandInServer s) {
        s.route("obt_push_classfication.jsp", MessageEndpoints::sorts);
        s.route("obt_push_classfication_infolog.jsp", MessageEndpoints::log);
        s.route("obt_pushinfo_body.jsp", MessageEndpoints::body);
    }

    /** {"sorts":[{id,name,order_id,state,is_checked,publicsort}]}; flag=2 stores classficationIds first. */
    private static Response sorts(Request r) {
        String uuid = r.param("uuid", "");
        if ("2".equals(r.param("flag"))) {
            CHOSEN.put(uuid, ids(r.param("classficationIds", "")));
        }
        Set<String> chosen = CHOSEN.get(uuid);
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.get("message", "sorts").getAsJsonArray()) {
            JsonObject sort = e.getAsJsonObject().deepCopy();
            if ("1".equals(str(sort, "publicsort")) && !"1".equals(r.param("needPublicClassfication"))) {
                continue;
            }
            if (chosen != null) {
                sort.addProperty("is_checked", chosen.contains(str(sort, "id")) ? "1" : "0");
            }
            out.add(sort);
        }
        JsonObject o = new JsonObject();
        o.add("sorts", out);
        return Response.json(o);
    }

    /** {"havemore":0|1,"infos":[...]}: pushes of the given categories, newest first, after sinceTime or before nextTime. */
    private static Response log(Request r) {
        Set<String> ids = ids(r.param("classficationId", ""));
        long since = num(r.param("sinceTime")), next = num(r.param("nextTime"));
        int linages = (int) num(r.param("linages"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : Data.get("message", "pushes").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            long time = p.get("time").getAsLong();
            if (ids.contains(str(p, "classficationId")) && (since <= 0 || time > since) && (next <= 0 || time < next)) {
                hits.add(p);
            }
        }
        hits.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        if (linages <= 0) {
            linages = 10;
        }
        JsonArray infos = new JsonArray();
        for (JsonObject p : hits.subList(0, Math.min(linages, hits.size()))) {
            JsonObject info = new JsonObject();
            info.addProperty("infoId", str(p, "id"));
            info.addProperty("title", str(p, "title"));
            info.addProperty("url", "http://www.portal.example/jact/front/push_" + str(p, "id") + ".html");
            info.addProperty("type", str(p, "type"));
            info.addProperty("subtext", str(p, "subtext"));
            info.addProperty("time", str(p, "time"));
            info.addProperty("classficationId", str(p, "classficationId"));
            JsonArray attachment = new JsonArray();
            if (p.has("media")) {
                attachment.add(str(p, "media"));
            }
            if (p.has("pics")) {
                for (JsonElement pic : p.getAsJsonArray("pics")) {
                    attachment.add(Pictures.url(r.host, pic.getAsString() + ".jpg"));
                }
            }
            info.add("attachment", attachment);
            infos.add(info);
        }
        JsonObject o = new JsonObject();
        o.addProperty("havemore", hits.size() > linages ? 1 : 0);
        o.add("infos", infos);
        return Response.json(o);
    }

    /** The page of one push by id; 404 for an unknown id. */
    private static Response body(Request r) {
        for (JsonElement e : Data.get("message", "pushes").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "id").equals(r.param("id"))) {
                return Response.html("<html><head><meta charset=\"utf-8\"></head><body style=\"color:#"
                        + r.param("color", "000000") + "\"><h3>" + str(p, "title") + "</h3>"
                        + (p.has("body") ? str(p, "body") : "<p>" + str(p, "subtext") + "</p>") + "</body></html>");
            }
        }
        return Response.text("no push " + r.param("id"), "text/plain").status(404);
    }

    private static Set<String> ids(String list) {
        Set<String> ids = new HashSet<>(Arrays.asList(list.split(",")));
        ids.remove("");
        return ids;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static long num(String v) {
        try {
            return v == null || v.isEmpty() ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
