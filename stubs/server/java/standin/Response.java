// Stand-in for the app's remote servers, for running and testing the app here:
// an answer built by a handler (status, content type, body, extra headers).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Response {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private int status = 200;
    private final String contentType;
    private final byte[] body;
    private final Map<String, String> headers = new LinkedHashMap<>();

    private Response(byte[] body, String contentType) {
        this.body = body;
        this.contentType = contentType;
    }

    /** Text in UTF-8; a charset is added to the content type unless it names one. */
    public static Response text(String s, String contentType) {
        String ct = contentType.toLowerCase().contains("charset") ? contentType : contentType + "; charset=utf-8";
        return new Response(s.getBytes(StandardCharsets.UTF_8), ct);
    }

    public static Response html(String s) {
        return text(s, "text/html");
    }

    /** JSON given as text. */
    public static Response json(String json) {
        return text(json, "application/json");
    }

    /** JSON serialised with Gson (a JsonElement, Map, List or plain object). */
    public static Response json(Object o) {
        return json(GSON.toJson(o));
    }

    public static Response bytes(byte[] b, String contentType) {
        return new Response(b, contentType);
    }

    public Response status(int code) {
        status = code;
        return this;
    }

    public Response header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    void write(OutputStream out, String version, boolean headOnly) throws IOException {
        StringBuilder h = new StringBuilder();
        h.append("HTTP/1.0".equals(version) ? "HTTP/1.0" : "HTTP/1.1").append(' ').append(status).append(' ').append(reason(status)).append("\r\n");
        h.append("Content-Type: ").append(contentType).append("\r\n");
        h.append("Content-Length: ").append(body.length).append("\r\n");
        // Each connection carries one request and is then closed, so HTTP/1.1 keep-alive, which
        // real servers offer by default, is never used here.
        h.append("Connection: close\r\n");
        headers.forEach((k, v) -> h.append(k).append(": ").append(v).append("\r\n"));
        h.append("\r\n");
        out.write(h.toString().getBytes(StandardCharsets.UTF_8));
        if (!headOnly) out.write(body);
        out.flush();
    }

    private static String reason(int code) {
        switch (code) {
            case 200: return "OK";
            case 204: return "No Content";
            case 301: return "Moved Permanently";
            case 302: return "Found";
            case 304: return "Not Modified";
            case 400: return "Bad Request";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 500: return "Internal Server Error";
            // Any code not listed, such as 201 or 401, gets the reason phrase "Status" instead of
            // its standard phrase.
            default: return "Status";
        }
    }
}
