/*
 * Starts the app after serve(), waits until the served wallpapers join the 14 bundled ones, prints
 * one line per grid item (index, name, id, label or "-", lock state) and saves a PNG of the whole
 * window to target/main-screen.png. A bundled item is named by its asset file name, a downloaded
 * one by the file name of its URL.
 */
package com.nordetix.livewp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import com.nordetix.livewp.activitys.MainActivity;
import com.nordetix.livewp.bean.WallpaperBean;
import com.nordetix.livewp.manager.LockManager;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start: runs the app as Android starts it, with the wallpaper server stand-in; not a test. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2600dp") // tall enough to show the whole grid
public class MainScreenExample extends AppTestBase {
    @Test public void run() throws Exception {
        serve();
        MainActivity a = start();
        // More than the 14 bundled items means the served entries have been merged into the grid.
        await(() -> grid(a).getCount() > 14);
        for (int i = 0; i < grid(a).getCount(); i++) {
            WallpaperBean wb = (WallpaperBean) grid(a).getAdapter().getItem(i);
            String url = wb.getDownloadUrl();
            // For a URL ending in /0/name.zip the name is the text between the last slash and the
            // last dot: name.
            String name = wb.isDownload() ? url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.')) : wb.getAssertFileName();
            TextView label = item(a, i).findViewById(R.id.item_lableview);
            System.out.printf("%2d  %-22s id %-3d %-4s %s%n", i, name, wb.getId(),
                    label.getVisibility() == View.VISIBLE ? label.getText() : "-",
                    LockManager.getLockState(a, name) ? "unlocked" : "locked");
        }
        View root = a.getWindow().getDecorView();
        // NATIVE graphics mode makes draw put real pixels into this bitmap; the tall screen lets
        // every item be laid out.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");
    }
}
