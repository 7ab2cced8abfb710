// Part of the stand-in for the app's server (see PartnerServer), for tests and local runs.
//
// Why this exists: the app puts raw JSON into some query strings (remote_branch.php/?name=[{...}],
// new_pjp.php/?newpjp=[{...}]). Its HTTP client percent-encodes only space, quote, ' < > and #,
// so '{', '}', '|', '^' and '`' arrive unencoded, and the JDK's HttpServer answers such a request
// line with "400 URISyntaxException thrown" before any handler runs. Picasso, on the JDK's
// HttpURLConnection here, also sends the spaces of meeting photo names raw. This front listens on the
// public port, percent-encodes those characters in the request line, and passes the connection
// on to the HttpServer, one request per connection ("Connection: close").
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class RawQueryFront {
    private static final int MAX_HEAD = 4 * 1024 * 1024;
    private final ServerSocket socket;
    private final InetSocketAddress backend;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "partner-front");
        t.setDaemon(true);
        return t;
    });

    RawQueryFront(int port, InetSocketAddress backend) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.backend = backend;
        pool.execute(this::acceptLoop);
    }

    int port() { return socket.getLocalPort(); }

    void close() {
        try { socket.close(); } catch (IOException ignored) { }
        pool.shutdownNow();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                pool.execute(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try (Socket c = client; Socket back = new Socket()) {
            back.connect(backend);
            InputStream in = new BufferedInputStream(c.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b, matched = 0;
            while (matched < 4 && (b = in.read()) >= 0) {   // read up to the blank line
                head.write(b);
                matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
                if (head.size() > MAX_HEAD) return;
            }
            if (matched < 4) return;
            String[] lines = head.toString(StandardCharsets.ISO_8859_1).split("\r\n");
            StringBuilder out = new StringBuilder();
            int from = lines[0].indexOf(' '), to = lines[0].lastIndexOf(' ');   // the target may hold raw spaces
            if (from < to) out.append(lines[0], 0, from + 1).append(fixTarget(lines[0].substring(from + 1, to))).append(lines[0].substring(to));
            else out.append(lines[0]);
            out.append("\r\n");
            for (int i = 1; i < lines.length; i++) {
                String l = lines[i].toLowerCase();
                if (lines[i].isEmpty() || l.startsWith("connection:") || l.startsWith("keep-alive:")) continue;
                out.append(lines[i]).append("\r\n");
            }
            out.append("Connection: close\r\n\r\n");
            OutputStream bout = back.getOutputStream();
            bout.write(out.toString().getBytes(StandardCharsets.ISO_8859_1));
            bout.flush();
            pool.execute(() -> {                              // request body, if any
                try { in.transferTo(bout); back.shutdownOutput(); } catch (IOException ignored) { }
            });
            back.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException ignored) {
            // client or backend went away; nothing to report
        }
    }

    /** Percent-encodes what java.net.URI rejects; a valid %XX escape is kept as it is. */
    static String fixTarget(String t) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < t.length(); i++) {
            char ch = t.charAt(i);
            boolean escape = ch == '%' && isHex(t, i + 1) && isHex(t, i + 2);
            if (!escape && (ch <= 0x20 || ch >= 0x7f || "\"<>{}|\\^`%".indexOf(ch) >= 0)) {
                sb.append('%').append(Character.toUpperCase(Character.forDigit((ch >> 4) & 0xF, 16)))
                  .append(Character.toUpperCase(Character.forDigit(ch & 0xF, 16)));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String s, int i) {
        return i < s.length() && Character.digit(s.charAt(i), 16) >= 0;
    }
}
