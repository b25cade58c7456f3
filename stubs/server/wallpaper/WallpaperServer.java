// Stand-in for the wallpaper server (getWallPapers.do and the wallpaper zips and previews it links).
package wallpaper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serves dir/0/NAME.zip (type 0) and dir/1/NAME.zip (type 1, packageName com.nordetix.NAME), each
 * with its preview NAME.png beside it, as https://wallpapers.example/wallpapers/TYPE/NAME.zip|png.
 * Ids number the zips in that order from 1. It answers over TLS with the certificate for
 * wallpapers.example in KEYSTORE, and is reached through its port as an HTTPS proxy (CONNECT).
 */
public class WallpaperServer {
    private static final String HOST = "https://wallpapers.example";
    public static final String KEYSTORE = "stubs/server/wallpapers.example.p12", PASSWORD = "wallpapers";
    private final File dir;
    private final HttpsServer server;
    private final ServerSocket proxy;
    private final SSLContext ssl;

    public static WallpaperServer start(File dir, int port) throws IOException {
        return new WallpaperServer(dir, port);
    }

    private WallpaperServer(File dir, int port) throws IOException {
        this.dir = dir;
        ssl = sslContext();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/StickerWeb/wallpaper/getWallPapers.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                ex.getRequestBody().readAllBytes();
                reply(ex, 200, list().getBytes("UTF-8"));
            }
        });
        server.createContext("/wallpapers/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                File f = new File(WallpaperServer.this.dir, ex.getRequestURI().getPath().substring(12));
                if (f.isFile()) {
                    reply(ex, 200, Files.readAllBytes(f.toPath()));
                } else {
                    reply(ex, 404, new byte[0]);
                }
            }
        });
        server.start();
        proxy = new ServerSocket(port, 50, java.net.InetAddress.getByName("127.0.0.1"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        tunnel(proxy.accept());
                    }
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }).start();
    }

    /** The server's key and certificate; a client that trusts them reaches it as wallpapers.example. */
    public SSLContext ssl() {
        return ssl;
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return ctx;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Answers a CONNECT request (whatever host it names) with a tunnel to the TLS server. */
    private void tunnel(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        for (int n = 0, b; n < 4 && (b = in.read()) != -1; ) {
            n = b == '\r' || b == '\n' ? n + 1 : 0;
        }
        Socket target = new Socket("127.0.0.1", server.getAddress().getPort());
        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
        pipe(client, target);
        pipe(target, client);
    }

    private static void pipe(final Socket from, final Socket to) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[8192];
                try {
                    InputStream in = from.getInputStream();
                    OutputStream out = to.getOutputStream();
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        out.flush();
                    }
                } catch (IOException e) {
                    // the other side closed
                }
                try {
                    from.close();
                    to.close();
                } catch (IOException e) {
                }
            }
        }).start();
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private String list() throws IOException {
        StringBuilder sb = new StringBuilder("{\"stat\":10000,\"list\":[");
        int id = 0;
        for (int type = 0; type < 2; type++) {
            File[] zips = new File(dir, "" + type).listFiles();
            java.util.Arrays.sort(zips);
            for (File zip : zips) {
                if (!zip.getName().endsWith(".zip")) {
                    continue;
                }
                String name = zip.getName().replace(".zip", ""), url = HOST + "/wallpapers/" + type + "/" + name;
                byte[] data = Files.readAllBytes(zip.toPath());
                sb.append(id++ > 0 ? "," : "").append(String.format("{\"id\":%d,\"type\":%d,\"md5\":\"%s\",\"size\":%d,"
                                + "\"previewUrl\":\"%s.png\",\"zipUrl\":\"%s.zip\",\"shortUrl\":\"%s/s/%s\",\"packageName\":\"%s\"}",
                        id, type, md5(data), data.length, url, url, HOST, name, type == 1 ? "com.nordetix." + name : ""));
            }
        }
        return sb.append("]}").toString();
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() {
        server.stop(0);
        try {
            proxy.close();
        } catch (IOException e) {
        }
    }

    public static void main(String[] args) throws IOException {
        WallpaperServer s = start(new File(args.length > 0 ? args[0] : "stubs/server/data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("wallpaper server on port " + s.port());
    }
}
