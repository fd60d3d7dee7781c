// Stand-in for the app's remote servers, for running and testing the app here: Lbs endpoints.
// Weather of the cities in data/lbs.json: the six-day forecast (m.weather.com.cn/data/CODE.html)
// and the current conditions (www.weather.com.cn/data/sk/CODE.html), dated today (China time).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

final class LbsEndpoints {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    static void register(StandInServer s) {
        // The weather here is fixed data from data/lbs.json, with only the date and time taken
        // from the clock, unlike the live weather.com.cn service, which reports actual forecasts
        // and observations.
        s.route("m.weather.com.cn/data/*", LbsEndpoints::forecast);
        s.route("www.weather.com.cn/data/sk/*", LbsEndpoints::current);
    }

    /** The city of the code in the request path (/data/CODE.html), or null. */
    private static JsonObject city(Request r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        JsonElement c = Data.file("lbs").getAsJsonObject("weather").get(name.replace(".html", ""));
        return c == null ? null : c.getAsJsonObject();
    }

    /** {"weatherinfo":{city,cityid,date_y,week,temp1..6,weather1..6,wind1..6,img1..12}}; img of night = "99". */
    private static Response forecast(Request r) {
        JsonObject c = city(r);
        if (c == null) return Response.text("not found", "text/html").status(404);
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Asia/Shanghai"));
        JsonObject w = new JsonObject();
        w.addProperty("city", c.get("city").getAsString());
        w.addProperty("cityid", r.path.replaceAll(".*/|\\.html", ""));
        w.addProperty("date_y", now.format(DateTimeFormatter.ofPattern("yyyy年M月d日")));
        w.addProperty("week", WEEK[now.getDayOfWeek().getValue() - 1]);
        JsonArray days = c.getAsJsonArray("days");
        for (int i = 0; i < days.size(); i++) {
            JsonObject d = days.get(i).getAsJsonObject();
            w.addProperty("temp" + (i + 1), d.get("temp").getAsString());
            w.addProperty("weather" + (i + 1), d.get("weather").getAsString());
            w.addProperty("wind" + (i + 1), d.get("wind").getAsString());
            w.addProperty("img" + (2 * i + 1), d.get("img").getAsString());
            w.addProperty("img" + (2 * i + 2), "99");
        }
        return weatherinfo(w);
    }

    /** {"weatherinfo":{city,cityid,temp,WD,WS,SD,time}}. */
    private static Response current(Request r) {
        JsonObject c = city(r);
        if (c == null) return Response.text("not found", "text/html").status(404);
        JsonObject w = new JsonObject();
        w.addProperty("city", c.get("city").getAsString());
        w.addProperty("cityid", r.path.replaceAll(".*/|\\.html", ""));
        for (String k : new String[] {"temp", "WD", "WS", "SD"}) w.add(k, c.get(k));
        w.addProperty("time", ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).format(DateTimeFormatter.ofPattern("HH:mm")));
        return weatherinfo(w);
    }

    private static Response weatherinfo(JsonObject w) {
        JsonObject o = new JsonObject();
        o.add("weatherinfo", w);
        return Response.json(o);
    }
}
