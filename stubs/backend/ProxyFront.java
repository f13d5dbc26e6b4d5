// Stand-in for the app's servers: the proxy port that the app's HTTP clients are pointed at. Plain requests go
// on to the stand-in's HTTP server; a CONNECT (an https:// URL through the proxy) is answered, its TLS is
// ended here with the stand-in's own certificate (backend.p12, trusted by the tests) and the requests inside
// go on to the same HTTP server.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

class ProxyFront {

    static final String KEYSTORE = "stubs/backend/backend.p12";
    static final char[] PASSWORD = "backend".toCharArray();

    private final ServerSocket socket;
    private final int target;
    private SSLContext tls;

    ProxyFront(int port, int target) throws IOException {
        this.target = target;
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::accept, "backend-proxy");
        accept.setDaemon(true);
        accept.start();
    }

    /**
     * Made at the first CONNECT, with the security provider standing first then (under Robolectric its
     * Conscrypt: the JDK's own TLS code fails beside it).
     */
    private synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            try {
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(KEYSTORE)) {
                    keys.load(in, PASSWORD);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, PASSWORD);
                tls = SSLContext.getInstance("TLS");
                tls.init(kmf.getKeyManagers(), null, null);
            } catch (Exception e) {
                throw new IOException("backend certificate: " + e, e);
            }
        }
        return tls;
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() throws IOException {
        socket.close();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                Thread t = new Thread(() -> serve(client), "backend-proxy-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            byte[] head = readHead(in);
            String first = new String(head, StandardCharsets.ISO_8859_1).split("\r\n", 2)[0];
            Socket server = new Socket(InetAddress.getByName("127.0.0.1"), target);
            if (first.startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
                SSLSocket secure = (SSLSocket) tls().getSocketFactory().createSocket(client, null, client.getPort(), true);
                secure.setUseClientMode(false);
                pipe(secure.getInputStream(), server.getOutputStream(), server);
                pipe(server.getInputStream(), secure.getOutputStream(), secure);
            } else {
                server.getOutputStream().write(head);
                pipe(in, server.getOutputStream(), server);
                pipe(server.getInputStream(), client.getOutputStream(), client);
            }
        } catch (IOException | RuntimeException | Error e) {
            System.err.println("backend proxy: " + e);
            try {
                client.close();
            } catch (IOException ignored) {
                // already gone
            }
        }
    }

    /** The request line and headers, up to the blank line. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int state = 0;
        for (int b; state < 4 && (b = in.read()) != -1; ) {
            head.write(b);
            state = (b == '\r' && (state == 0 || state == 2)) || (b == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
        }
        return head.toByteArray();
    }

    /** Copies one way until the end, then closes the receiving side. */
    private static void pipe(InputStream from, OutputStream to, Socket toSocket) {
        Thread t = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                for (int n; (n = from.read(buffer)) != -1; ) {
                    to.write(buffer, 0, n);
                    to.flush();
                }
            } catch (IOException ignored) {
                // the other side closed
            }
            try {
                toSocket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }, "backend-proxy-pipe");
        t.setDaemon(true);
        t.start();
    }
}
