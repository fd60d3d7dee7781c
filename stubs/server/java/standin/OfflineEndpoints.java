// Stand-in for the app's remote servers, for running and testing the app here: Offline endpoints.
// obt_offlineList.jsp lists the categories of data/offline.json (names from portal.json);
// obt_offline.jsp?cateId=N builds the category's package from articles.json: a zip with json.txt
// and one folder info{id}/ per article holding content.html and the article's picture.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

final class OfflineEndpoints {
    static void register(StandInServer s) {
        s.route("obt_offlineList.jsp", OfflineEndpoints::list);
        s.route("obt_offline.jsp", OfflineEndpoints::pack);
    }

    /** The name of module or resource ID in portal.json, or null. */
    private static String name(int id) {
        for (String kind : new String[] {"modules", "resources"}) {
            for (JsonElement e : Data.get("portal", kind).getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    /** {"list":[{cateId,cateName,cateImg}]}. */
    private static Response list(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement id : Data.get("offline", "categories").getAsJsonArray()) {
            JsonObject c = new JsonObject();
            c.addProperty("cateId", id.getAsString());
            c.addProperty("cateName", name(id.getAsInt()));
            c.addProperty("cateImg", Pictures.url(r.host, "offline" + id.getAsString()));
            list.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return Response.json(o);
    }

    /** The zip of category cateId; 404 for a category that is not offered. */
    private static Response pack(Request r) throws Exception {
        String cateId = r.param("cateId", "");
        boolean offered = false;
        for (JsonElement id : Data.get("offline", "categories").getAsJsonArray()) offered |= id.getAsString().equals(cateId);
        if (!offered) return Response.text("no such category", "text/plain").status(404);
        String cateName = name(Integer.parseInt(cateId));
        JsonArray infos = new JsonArray();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            int order = 0;
            for (JsonElement e : Data.get("articles", "articles").getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                if (!a.get("resourceId").getAsString().equals(cateId)) continue;
                String id = a.get("id").getAsString(), dir = "info" + id + "/";
                String pic = a.get("pic").getAsString(), body = a.get("body").getAsString();
                if (!pic.isEmpty()) {
                    put(zip, dir + pic + ".png", picture(pic));
                    body = "<p><img src=\"" + pic + ".png\"/></p>" + body;
                }
                put(zip, dir + "content.html", body.getBytes(StandardCharsets.UTF_8));
                JsonObject info = new JsonObject();
                info.addProperty("id", id);
                info.addProperty("resourceId", Integer.parseInt(cateId));
                info.addProperty("title", a.get("title").getAsString());
                info.addProperty("subtitle", a.get("subtitle").getAsString());
                info.addProperty("from", cateName);
                info.add("time", a.get("time"));
                info.addProperty("pic", pic.isEmpty() ? "" : "./" + dir + pic + ".png");
                info.addProperty("url", a.get("url").getAsString());
                info.addProperty("key", "");
                info.addProperty("topId", "");
                info.addProperty("orderid", String.valueOf(++order));
                infos.add(info);
            }
            JsonObject json = new JsonObject();
            json.addProperty("cateId", cateId);
            json.addProperty("cateName", cateName);
            json.addProperty("cateImg", Pictures.url(r.host, "offline" + cateId));
            json.add("infos", infos);
            put(zip, "json.txt", Response.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }
        return Response.bytes(bytes.toByteArray(), "application/zip");
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    /** A solid 240x160 PNG whose colour comes from the name. */
    private static byte[] picture(String name) throws Exception {
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.85f));
        g.fillRect(0, 0, 240, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
