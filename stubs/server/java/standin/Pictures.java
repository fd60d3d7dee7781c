// Stand-in for the app's remote servers, for running and testing the app here:
// placeholder pictures, a solid colour from a hash of the name, computed on request
// at /standin/pic/NAME.png or NAME.jpg (optional ?w=&h=, default 240x160).
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

public final class Pictures {

    private Pictures() {
    }

    /** http://HOST/standin/pic/NAME.png (NAME may end in .png or .jpg to choose the format). */
    public static String url(String host, String name) {
        String n = name.endsWith(".png") || name.endsWith(".jpg") ? name : name + ".png";
        return "http://" + host + "/standin/pic/" + URLEncoder.encode(n, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static void register(StandInServer s) {
        s.route("/standin/pic/*", Pictures::serve);
    }

    private static Response serve(Request r) throws Exception {
        String name = Request.decode(r.path.substring(r.path.lastIndexOf('/') + 1).replace("+", "%2B"));
        boolean jpg = name.endsWith(".jpg") || name.endsWith(".jpeg");
        int w = size(r.param("w"), 240), h = size(r.param("h"), 160);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int hash = name.replaceFirst("\\.[A-Za-z]+$", "").hashCode();
        g.setColor(Color.getHSBColor((hash & 0xFFFF) / 65536f, 0.45f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, jpg ? "jpg" : "png", out);
        return Response.bytes(out.toByteArray(), jpg ? "image/jpeg" : "image/png");
    }

    private static int size(String v, int otherwise) {
        try {
            return v == null ? otherwise : Math.max(1, Math.min(2000, Integer.parseInt(v.trim())));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
