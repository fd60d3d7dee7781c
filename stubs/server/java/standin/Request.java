// Stand-in for the app's remote servers, for running and testing the app here:
// one HTTP request as the stand-in read it (request line, headers, parameters, files, body).
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request {

    /** A file sent in a multipart/form-data body. */
    public static final class Upload {
        public final String field, filename, contentType;
        public final byte[] data;

        Upload(String field, String filename, String contentType, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public String requestLine, method, target, version, host, path, query = "";
    public int port = 80;
    /** Header names in lower case; repeated headers joined with ", ". */
    public final Map<String, String> headers = new LinkedHashMap<>();
    /** Query parameters, then form parameters (url-encoded or multipart), all values per name. */
    public final Map<String, List<String>> params = new LinkedHashMap<>();
    public final List<Upload> files = new ArrayList<>();
    public byte[] body = new byte[0];

    /** First value of a parameter, or null. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public String param(String name, String otherwise) {
        String v = param(name);
        return v == null ? otherwise : v;
    }

    public List<String> params(String name) {
        return params.getOrDefault(name, List.of());
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** First uploaded file of a field, or null. */
    public Upload file(String field) {
        for (Upload u : files) if (u.field.equals(field)) return u;
        return null;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** Reads one request; null if the stream ends before a request line. */
    static Request read(InputStream in, OutputStream out, String socksHost, int socksPort) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b, state = 0;
        while (true) {
            b = in.read();
            if (b < 0) {
                if (head.size() == 0) return null;
                break;
            }
            if (head.size() == 0 && (b == '\r' || b == '\n')) continue;
            head.write(b);
            if (head.size() > 65536) throw new IOException("request head too long");
            state = b == '\n' ? (state == 1 ? 2 : 1) : (b == '\r' ? state : 0);
            if (state == 2) break;
        }
        String[] lines = head.toString(StandardCharsets.UTF_8).split("\r?\n");
        Request r = new Request();
        r.requestLine = lines[0].trim();
        int s1 = r.requestLine.indexOf(' '), s2 = r.requestLine.lastIndexOf(' ');
        if (s1 < 0) throw new IOException("bad request line: " + r.requestLine);
        r.method = r.requestLine.substring(0, s1).toUpperCase();
        if (s2 > s1 && r.requestLine.substring(s2 + 1).startsWith("HTTP/")) {
            r.version = r.requestLine.substring(s2 + 1);
            r.target = r.requestLine.substring(s1 + 1, s2).trim();
        } else {
            r.version = "HTTP/1.0";
            r.target = r.requestLine.substring(s1 + 1).trim();
        }
        for (int i = 1; i < lines.length; i++) {
            int c = lines[i].indexOf(':');
            if (c <= 0) continue;
            String k = lines[i].substring(0, c).trim().toLowerCase(), v = lines[i].substring(c + 1).trim();
            r.headers.merge(k, v, (a, x) -> a + ", " + x);
        }

        String t = r.target, authority = null;
        int hash = t.indexOf('#');
        if (hash >= 0) t = t.substring(0, hash);
        int scheme = t.indexOf("://");
        if (scheme > 0 && !t.substring(0, scheme).contains("/") && !t.substring(0, scheme).contains("?")) {
            String rest = t.substring(scheme + 3);
            int slash = indexOfAny(rest, "/?");
            authority = slash < 0 ? rest : rest.substring(0, slash);
            t = slash < 0 ? "/" : rest.substring(slash);
            if (authority.contains("@")) authority = authority.substring(authority.lastIndexOf('@') + 1);
        }
        if (authority == null) authority = r.header("host");
        if (authority != null && !authority.isEmpty()) {
            int colon = authority.lastIndexOf(':');
            if (colon > authority.lastIndexOf(']')) {
                r.host = authority.substring(0, colon);
                try {
                    r.port = Integer.parseInt(authority.substring(colon + 1));
                } catch (NumberFormatException e) {
                    r.port = 80;
                }
            } else {
                r.host = authority;
            }
            if (r.host.startsWith("[") && r.host.endsWith("]")) r.host = r.host.substring(1, r.host.length() - 1);
        } else {
            r.host = socksHost;
            r.port = socksPort;
        }
        int q = t.indexOf('?');
        r.path = q < 0 ? t : t.substring(0, q);
        if (q >= 0) r.query = t.substring(q + 1);
        if (!r.path.startsWith("/")) r.path = "/" + r.path;
        parseForm(r.query, r.params);

        if ("100-continue".equalsIgnoreCase(r.header("expect"))) {
            out.write((r.version + " 100 Continue\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        String te = r.header("transfer-encoding"), cl = r.header("content-length");
        if (te != null && te.toLowerCase().contains("chunked")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in).trim();
                int semi = size.indexOf(';');
                int n = Integer.parseInt(semi < 0 ? size : size.substring(0, semi).trim(), 16);
                if (n == 0) break;
                body.write(StandInServer.readN(in, n));
                readLine(in);
            }
            while (!readLine(in).isEmpty()) { } // trailers
            r.body = body.toByteArray();
        } else if (cl != null) {
            r.body = StandInServer.readN(in, Integer.parseInt(cl.trim()));
        }

        String ct = r.header("content-type") == null ? "" : r.header("content-type");
        if (ct.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parseForm(r.bodyText(), r.params);
        } else if (ct.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(r, ct);
        }
        return r;
    }

    private static int indexOfAny(String s, String chars) {
        for (int i = 0; i < s.length(); i++) if (chars.indexOf(s.charAt(i)) >= 0) return i;
        return -1;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') if (c != '\r') b.write(c);
        if (c < 0 && b.size() == 0) throw new IOException("unexpected end of chunked body");
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    /** Parses a=b&c=d (form encoding) into the map. */
    public static void parseForm(String s, Map<String, List<String>> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** Form decoding as UTF-8: '+' is a space, %XX a byte; a stray '%' and raw characters stay as they are. */
    public static String decode(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                b.write(' ');
            } else if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                b.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 2;
            } else {
                int end = Character.isHighSurrogate(c) && i + 1 < s.length() ? i + 2 : i + 1;
                b.writeBytes(s.substring(i, end).getBytes(StandardCharsets.UTF_8));
                i = end - 1;
            }
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }

    private static final Pattern DISPOSITION = Pattern.compile("(?i)\\b(name|filename)\\s*=\\s*(\"([^\"]*)\"|([^;\\s]*))");

    private static void parseMultipart(Request r, String contentType) {
        Matcher bm = Pattern.compile("(?i)boundary=(\"([^\"]+)\"|([^;\\s]+))").matcher(contentType);
        if (!bm.find()) return;
        byte[] delim = ("--" + (bm.group(2) != null ? bm.group(2) : bm.group(3))).getBytes(StandardCharsets.ISO_8859_1);
        byte[] d = r.body;
        int pos = indexOf(d, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < d.length && d[start] == '-' && d[start + 1] == '-') break;
            while (start < d.length && d[start] != '\n') start++;
            start++;
            int next = indexOf(d, delim, start);
            if (next < 0) break;
            int end = next;
            if (end > start && d[end - 1] == '\n') end--;
            if (end > start && d[end - 1] == '\r') end--;
            int sep = indexOf(d, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int bodyStart = sep + 4;
            if (sep < 0 || sep > end) {
                sep = indexOf(d, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                bodyStart = sep + 2;
            }
            if (sep >= 0 && sep <= end) {
                String name = null, filename = null, type = null;
                for (String h : new String(d, start, sep - start, StandardCharsets.UTF_8).split("\r?\n")) {
                    String lower = h.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        Matcher m = DISPOSITION.matcher(h.substring(h.indexOf(':') + 1));
                        while (m.find()) {
                            String v = m.group(3) != null ? m.group(3) : m.group(4);
                            if (m.group(1).equalsIgnoreCase("name")) name = v; else filename = v;
                        }
                    } else if (lower.startsWith("content-type:")) {
                        type = h.substring(h.indexOf(':') + 1).trim();
                    }
                }
                byte[] content = java.util.Arrays.copyOfRange(d, Math.min(bodyStart, end), end);
                if (name != null && filename != null) {
                    r.files.add(new Upload(name, filename, type, content));
                } else if (name != null) {
                    r.params.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] x, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (a[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }
}
