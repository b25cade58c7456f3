/*
 * Shared setup for Robolectric app tests. Every test starts with HTTPS routed to port 1 on
 * localhost. serve copies stubs/server/data into a temporary folder, starts a WallpaperServer on
 * it, and points the proxy and default SSL factory there. cleanUp stops the server and empties
 * DownLoadService's static task list, which would otherwise carry into the next test.
 */
package com.nordetix.livewp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.GridView;
import com.nordetix.livewp.activitys.MainActivity;
import com.nordetix.livewp.utils.downloadTask.DownLoadService;
import java.nio.file.*;
import java.util.function.BooleanSupplier;
import javax.net.ssl.HttpsURLConnection;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import wallpaper.WallpaperServer;

/** Starts the launcher activity; serves a copy of the server stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    WallpaperServer server;
    Path data;

    @Before public void noServer() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
    }

    @After public void cleanUp() {
        if (server != null) server.stop();
        DownLoadService.getTaskListData().clear();
    }

    void serve() throws Exception {
        data = tmp.newFolder().toPath();
        Path src = Paths.get("stubs/server/data");
        // Files.walk lists a folder before its contents, so each directory exists before its files
        // are copied; the root maps onto data itself.
        for (Path p : (Iterable<Path>) Files.walk(src)::iterator)
            Files.copy(p, data.resolve(src.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
        // Port 0 lets the server choose a port, which is read back for the proxy.
        server = WallpaperServer.start(data.toFile(), 0);
        System.setProperty("https.proxyPort", "" + server.port());
        // Makes HttpsURLConnection accept the server's certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(server.ssl().getSocketFactory());
    }

    static Application app() { return RuntimeEnvironment.getApplication(); }

    static MainActivity start() { return Robolectric.buildActivity(MainActivity.class).setup().get(); }

    static GridView grid(MainActivity a) { return a.findViewById(R.id.gv_gridview); }

    /**
     * A null convertView makes the adapter build a fresh view for item i.
     */
    static View item(MainActivity a, int i) { return grid(a).getAdapter().getView(i, null, grid(a)); }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 300 rounds of 20 ms, about 6 s in all, executing queued main-looper work each
        // round; fails if the condition is still false.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
