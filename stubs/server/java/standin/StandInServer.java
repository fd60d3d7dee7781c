// Stand-in for the app's remote servers, for running and testing the app here.
// One port speaks SOCKS5 (first byte 0x05) or plain HTTP; requests are routed to
// handlers that the area classes register (see registerAreas below).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** Answers one request. */
    public interface Handler {
        Response handle(Request r) throws Exception;
    }

    public static final int DEFAULT_PORT = 18080;
    private static StandInServer running;

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final int port;

    private StandInServer(int port) {
        this.port = port;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.err.println("standin: listening on 127.0.0.1:" + running.port);
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM (daemon threads); returns when it is listening. */
    public static synchronized StandInServer start(int port) throws IOException {
        if (running != null) return running;
        System.setProperty("java.awt.headless", "true");
        Data.load();
        StandInServer s = new StandInServer(port);
        Pictures.register(s);
        s.registerAreas();
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 50);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-conn");
            t.setDaemon(true);
            return t;
        });
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket c = ss.accept();
                    pool.execute(() -> s.serve(c));
                } catch (IOException e) {
                    System.err.println("standin: accept failed: " + e);
                }
            }
        }, "standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        running = s;
        return s;
    }

    private void registerAreas() {
        HomeEndpoints.register(this);
        InfoEndpoints.register(this);
        LbsEndpoints.register(this);
        OfflineEndpoints.register(this);
        MailboxEndpoints.register(this);
        MessageEndpoints.register(this);
        AccountEndpoints.register(this);
    }

    /**
     * Registers a handler. Keys are tried in this order for a request on host H with path P:
     * "H" + P (e.g. "m.weather.com.cn/data/sk/1.html"), P, the last segment of P
     * (e.g. "comment.jsp"), then for each directory D of P from the deepest up:
     * "H" + D + "/*" and D + "/*" (e.g. "m.weather.com.cn/data/*", "/standin/pic/*").
     * H is the host name or IP without port, in lower case.
     */
    public void route(String key, Handler h) {
        routes.put(key, h);
    }

    Handler find(Request r) {
        String host = r.host == null ? "" : r.host.toLowerCase();
        String path = r.path;
        List<String> keys = new ArrayList<>(List.of(host + path, path, path.substring(path.lastIndexOf('/') + 1)));
        for (int i = path.lastIndexOf('/'); i >= 0; i = path.lastIndexOf('/', i - 1)) {
            String dir = path.substring(0, i);
            keys.add(host + dir + "/*");
            keys.add(dir + "/*");
        }
        for (String k : keys) {
            Handler h = routes.get(k);
            if (h != null && !k.isEmpty()) return h;
        }
        return null;
    }

    private void serve(Socket c) {
        try (c) {
            c.setSoTimeout(30000);
            PushbackInputStream in = new PushbackInputStream(c.getInputStream(), 1);
            OutputStream out = c.getOutputStream();
            int first = in.read();
            if (first < 0) return;
            String socksHost = null;
            int socksPort = 80;
            if (first == 0x05) {
                int n = in.read();
                byte[] methods = readN(in, n);
                boolean noAuth = false;
                for (byte m : methods) noAuth |= m == 0;
                // Only the SOCKS5 no-authentication method is accepted; a client that does not
                // offer it gets 0xFF and the connection closes, although SOCKS5 also defines
                // username and password authentication.
                out.write(new byte[] {5, (byte) (noAuth ? 0 : 0xFF)});
                out.flush();
                if (!noAuth) return;
                byte[] head = readN(in, 4); // ver, cmd, rsv, atyp
                if (head[3] == 1) {
                    socksHost = InetAddress.getByAddress(readN(in, 4)).getHostAddress();
                } else if (head[3] == 3) {
                    socksHost = new String(readN(in, in.read()), StandardCharsets.ISO_8859_1);
                } else if (head[3] == 4) {
                    socksHost = InetAddress.getByAddress(readN(in, 16)).getHostAddress();
                } else {
                    return;
                }
                byte[] p = readN(in, 2);
                socksPort = ((p[0] & 0xFF) << 8) | (p[1] & 0xFF);
                boolean connect = head[1] == 1;
                // The CONNECT reply reports success with a zero bound address and port, but no
                // connection to socksHost is ever opened: this server answers the HTTP request
                // that follows itself, and any other command, such as BIND or UDP ASSOCIATE, gets
                // code 7 (command not supported).
                out.write(new byte[] {5, (byte) (connect ? 0 : 7), 0, 1, 0, 0, 0, 0, 0, 0});
                out.flush();
                if (!connect) return;
            } else {
                in.unread(first);
            }
            Request r;
            try {
                r = Request.read(in, out, socksHost, socksPort);
            } catch (IOException e) {
                System.err.println("standin: bad request: " + e.getMessage());
                Response.text("bad request: " + e.getMessage(), "text/plain").status(400).write(out, "HTTP/1.1", false);
                return;
            }
            if (r == null) return;
            Response resp;
            Handler h = find(r);
            if (h == null) {
                System.err.println("standin: 404 " + r.requestLine + "  [host " + r.host + ":" + r.port + "]");
                resp = Response.text("stand-in: no route for " + r.host + r.path, "text/plain").status(404);
            } else {
                try {
                    resp = h.handle(r);
                    if (resp == null) throw new IllegalStateException("handler returned no response");
                } catch (Exception e) {
                    System.err.println("standin: 500 " + r.requestLine);
                    e.printStackTrace();
                    resp = Response.text("stand-in error: " + e, "text/plain").status(500);
                }
            }
            resp.write(out, r.version, "HEAD".equals(r.method));
        } catch (IOException e) {
            System.err.println("standin: connection failed: " + e);
        }
    }

    static byte[] readN(InputStream in, int n) throws IOException {
        if (n < 0) throw new IOException("unexpected end of stream");
        byte[] b = in.readNBytes(n);
        if (b.length < n) throw new IOException("unexpected end of stream");
        return b;
    }
}
