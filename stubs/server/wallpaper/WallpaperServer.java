// Stand-in for the wallpaper server (getWallPapers.do and the wallpaper zips and previews it links).
package wallpaper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Serves dir/0/NAME.zip (type 0) and dir/1/NAME.zip (type 1, packageName com.nordetix.NAME), each
 * with its preview NAME.png beside it, as http://wallpapers.example/wallpapers/TYPE/NAME.zip|png.
 * Ids number the zips in that order from 1.
 */
public class WallpaperServer {
    private static final String HOST = "http://wallpapers.example";
    private final File dir;
    private final HttpServer server;

    public static WallpaperServer start(File dir, int port) throws IOException {
        return new WallpaperServer(dir, port);
    }

    private WallpaperServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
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
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        WallpaperServer s = start(new File(args.length > 0 ? args[0] : "stubs/server/data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("wallpaper server on port " + s.port());
    }
}
