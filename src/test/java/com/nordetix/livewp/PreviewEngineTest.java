/*
 * Opens PreviewActivity for a bundled or a downloaded wallpaper, calls its GL callbacks by hand
 * and reads the resulting programs by reflection to check quad vertices and alpha steps. open ends
 * after one onDrawFrame, so alpha values read right after it have already taken one step. A touch
 * goes through the GL view, whose own thread queues the work in addTaskOnDraw; the test waits for
 * that queue and then draws to run it. The last test drives the two alpha program classes
 * directly.
 */
package com.nordetix.livewp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.nordetix.livewp.activitys.PreviewActivity;
import com.nordetix.livewp.bean.WallpaperBean;
import com.nordetix.livewp.control.EffectProgramsControl;
import com.nordetix.livewp.control.TouchProgramsControl;
import com.nordetix.livewp.dao.WallpaperDaoImpl;
import com.nordetix.livewp.program.AlphaChangeForTouchProgram;
import com.nordetix.livewp.program.AlphaChangeProgram;
import com.nordetix.livewp.program.DrawBitmapProgram;
import com.nordetix.livewp.utils.op.ConfigUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.FloatBuffer;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// 360x640 px: scale 0.5, GL x = px/320 - 0.5625, GL y = 1 - px/320.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PreviewEngineTest {
    private static final String WP = "FireworksWP20160527a";
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * getDeclaredField sees only the named class's own fields, so callers pass the declaring
     * class; fields of an AlphaChangeProgram are read through AlphaChangeForTouchProgram.
     */
    private static Object get(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static float alpha(Object p) throws Exception {
        return (Float) get(p, AlphaChangeForTouchProgram.class, "alphaValue");
    }

    private static float[] vertex(Object p) throws Exception {
        // Reads the four x, y corners, then sets the position back to 0, since get advances it.
        float[] v = new float[8];
        ((FloatBuffer) get(p, AlphaChangeForTouchProgram.class, "mVertexBuffer")).get(v).position(0);
        return v;
    }

    private PreviewActivity open(String name, boolean isDownload) {
        // wallpaper_Id 5 matches the bean that downloadedPreviewReadsLocalDir saves.
        Intent i = new Intent(ctx, PreviewActivity.class).putExtra("currentPosition", 0)
                .putExtra("assertName", name).putExtra("shortUrl", "").putExtra("isDownload", isDownload)
                .putExtra("wallpaper_Id", 5).putExtra("source_type", 0).putExtra("packageName", "");
        PreviewActivity a = Robolectric.buildActivity(PreviewActivity.class, i).setup().get();
        // The surface callbacks are called directly with a 360x640 size, then one frame is drawn.
        a.onSurfaceCreated(null, null);
        a.onSurfaceChanged(null, 360, 640);
        a.onDrawFrame(null);
        return a;
    }

    private static List<?> programs(PreviewActivity a) throws Exception {
        return (List<?>) get(get(a, PreviewActivity.class, "control"), EffectProgramsControl.class, "programs");
    }

    @Test
    public void bundledPreviewDrawsConfigAndTouchAddsFadingLayer() throws Exception {
        PreviewActivity a = open(WP, false);
        List<?> ps = programs(a);
        assertEquals(DrawBitmapProgram.class, ps.get(0).getClass());
        // The background fills the whole GL rectangle: x ±0.5625, y ±1.
        assertArrayEquals(new float[]{-0.5625f, -1, 0.5625f, -1, -0.5625f, 1, 0.5625f, 1}, vertex(ps.get(0)), 1e-6f);
        Object glow = ps.get(1);
        assertEquals(AlphaChangeProgram.class, glow.getClass());
        // glow.json: 360x360 at 180,400, alpha 1..0.3 by 0.02
        assertArrayEquals(new float[]{-0.28125f, -0.1875f, 0.28125f, -0.1875f, -0.28125f, 0.375f, 0.28125f, 0.375f}, vertex(glow), 1e-6f);
        assertEquals(0.3f, (Float) get(glow, AlphaChangeForTouchProgram.class, "minAlphaValue"), 0);
        assertEquals(0.02f, (Float) get(glow, AlphaChangeForTouchProgram.class, "maxAlphaIncreate"), 0);
        // The frame drawn in open already took alpha from 1 to 0.98; each further frame takes 0.02
        // more.
        assertEquals(0.98f, alpha(glow), 1e-6f);
        a.onDrawFrame(null);
        assertEquals(0.96f, alpha(glow), 1e-6f);

        // The touch handler is the alone program under TOUCHEFFECTTYPE; its queue and layers are
        // read on its runtime class.
        Map<?, ?> alone = (Map<?, ?>) get(get(a, PreviewActivity.class, "control"), TouchProgramsControl.class, "alonePrograms");
        Object touch = alone.get(TouchProgramsControl.ProgramCacheType.TOUCHEFFECTTYPE);
        Queue<?> tasks = (Queue<?>) get(touch, touch.getClass(), "addTaskOnDraw");
        ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // the view's GL thread runs the queued touch; its drawing is done here
        for (int i = 0; i < 200 && tasks.isEmpty(); i++) Thread.sleep(10);
        a.onDrawFrame(null);
        List<?> layers = (List<?>) get(touch, touch.getClass(), "alphaChangePrograms");
        // The layer's x runs -0.34375..-0.15625, centred on -0.25 = 100/320 - 0.5625, and its y is
        // centred on 0.375 = 1 - 200/320, so the touch is placed in unscaled pixels; the width
        // 0.1875 is 60 px, 120 scaled by 0.5.
        assertEquals(1, layers.size());
        // touch.json: 120x120 centred on the touch
        assertArrayEquals(new float[]{-0.34375f, 0.28125f, -0.15625f, 0.28125f, -0.34375f, 0.46875f, -0.15625f, 0.46875f}, vertex(layers.get(0)), 1e-6f);
        // Touch layers fade 0.05 a frame: 0.95 after this draw, 0.9 after the next.
        assertEquals(0.95f, alpha(layers.get(0)), 1e-6f);
        a.onDrawFrame(null);
        assertEquals(0.9f, alpha(layers.get(0)), 1e-6f);
        assertNotNull(ConfigUtil.loadBitmap(ctx, "", "touch_star.png", false));
    }

    @Test
    public void downloadedPreviewReadsLocalDir() throws Exception {
        // Copies the bundled wallpaper's files into a local folder and registers it as downloaded
        // wallpaper 5.
        File dir = new File(ctx.getFilesDir(), "wallpaper/w5");
        dir.mkdirs();
        for (File f : new File("src/main/assets/" + WP).listFiles()) Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        WallpaperBean bean = new WallpaperBean();
        bean.setId(5);
        bean.setDownload(true);
        bean.setLocalDir(dir.getAbsolutePath());
        new WallpaperDaoImpl(ctx).saveWallpaperList(Collections.singletonList(bean));
        // With isDownload true and no asset name the programs come from the local folder: the same
        // two as the bundled case, glow alpha at 0.98.
        List<?> ps = programs(open(null, true));
        assertEquals(2, ps.size());
        assertEquals(0.98f, alpha(ps.get(1)), 1e-6f);
    }

    @Test
    public void alphaProgramPulsesWhileTouchLayerFadesOut() throws Exception {
        // AlphaChangeProgram extends AlphaChangeForTouchProgram; both get the range 0.5..1 and a
        // step of 0.25.
        AlphaChangeForTouchProgram[] ps = {new AlphaChangeProgram(ctx), new AlphaChangeForTouchProgram(ctx)};
        float[][] seen = new float[2][6];
        for (int p = 0; p < 2; p++) {
            ps[p].setMaxAlphaValue(1);
            ps[p].setMinAlphaValue(0.5f);
            ps[p].setAlphaIncreate(0.25f);
            for (int i = 0; i < 6; i++) {
                ps[p].drawFrame();
                seen[p][i] = alpha(ps[p]);
            }
        }
        // The plain program bounces between 0.5 and 1, stepping down first from 1.
        assertArrayEquals(new float[]{0.75f, 0.5f, 0.75f, 1, 0.75f, 0.5f}, seen[0], 0);
        // The touch program falls one step past its minimum, to 0.25, and then stays there.
        assertArrayEquals(new float[]{0.75f, 0.5f, 0.25f, 0.25f, 0.25f, 0.25f}, seen[1], 0);
    }
}
