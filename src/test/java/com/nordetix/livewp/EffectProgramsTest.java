/*
 * Loads effect programs from bundled wallpaper configs into an EffectProgramsControl and checks,
 * frame by frame, how bitmaps, a GIF, particle emitters and the touch trail move. build replaces
 * the shared field c, so drawFrame, onTouchEvent and run act on the control of the latest build
 * call, and each test must build before it draws. The programs' private state (moveDataList,
 * frame, px, py, age, alive) is read by reflection after drawFrame. The expected values are
 * derived with the pixel to GL mapping in the class comment.
 */
package com.nordetix.livewp;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import com.nordetix.livewp.control.EffectProgramsControl;
import com.nordetix.livewp.control.TouchProgramsControl;
import com.nordetix.livewp.data.PicMoveData;
import com.nordetix.livewp.manager.ProgramManager;
import com.nordetix.livewp.program.*;
import com.nordetix.livewp.program.edit.*;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

// 360x640 px: scale 0.5, ratio 0.5625, GL x = px/320 - 0.5625, GL y = 1 - px/320.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EffectProgramsTest {
    /**
     * Set by build and reused by run and the tests; a second build in one test drops the first
     * control.
     */
    private EffectProgramsControl c;

    private List<BaseProgram> build(String name) {
        c = new EffectProgramsControl();
        ProgramManager.putProgramData(RuntimeEnvironment.getApplication(), c, "FireworksWP20160527" + name, false, false);
        // 0.5625 is the 360/640 width to height ratio of the configured screen, so GL x spans
        // -0.5625..0.5625; it is set after the data is loaded.
        c.initMatrix(0.5625f);
        // The list is read by reflection in config order; the tests that take get(1) check the
        // second program.
        return getField(c, "programs");
    }

    private static List<PicMoveData> items(Object p) { return getField(p, "moveDataList"); }

    // Draws 100 frames; per item: min and max angle, min and max of x + y less the first frame's.
    private float[][] run(List<PicMoveData> items) {
        // One row per item: {min angle, max angle, min drift, max drift, x + y after the first
        // frame}.
        float[][] r = new float[items.size()][];
        for (int k = 0; k < 100; k++) {
            c.drawFrame();
            for (int i = 0; i < r.length; i++) {
                float a = items.get(i).getAngle(), m = items.get(i).getX() + items.get(i).getY();
                // The sentinels 9 and -9 are replaced on this same pass, because drift is 0 on the
                // first frame, so every drift range includes 0.
                if (k == 0) r[i] = new float[]{a, a, 9, -9, m};
                // Drift is measured against column 4, the x + y read after the first drawFrame,
                // not before it.
                r[i] = new float[]{Math.min(r[i][0], a), Math.max(r[i][1], a), Math.min(r[i][2], m - r[i][4]), Math.max(r[i][3], m - r[i][4]), r[i][4]};
            }
        }
        return r;
    }

    @Test public void bitmapsMoveAndTurnWithinBoundsAndItemsSwing() {
        List<PicMoveData> l = items(build("h").get(1));
        // 0.46875 is 150/320, that is 300 px scaled by 0.5.
        assertEquals(0.46875f, l.get(0).getY(), 1e-6);  // 300 * 0.5 px up
        // -0.3125 = 80/320 - 0.5625, so the second item starts 80 px from the left edge.
        assertEquals(-0.3125f, l.get(1).getX(), 1e-6);
        float[][] r = run(l);
        // 100 frames at 2 degrees each give 200.
        assertEquals(200, l.get(0).getAngle(), 1e-3);  // spins 2 a frame
        // Item 0's x + y drift spans 0.6, from -0.31 to 0.29; item 1 turns between -20 and 20
        // degrees while its drift spans 0.2.
        assertArrayEquals(new float[]{-0.31f, 0.29f, -20, 20, -0.104f, 0.096f}, new float[]{r[0][2], r[0][3], r[1][0], r[1][1], r[1][2], r[1][3]}, 1e-3f);

        MoveControlProgram swing = (MoveControlProgram) build("m").get(1);
        l = items(swing);
        assertEquals(-0.3125f, l.get(0).getX(), 1e-6);  // pivot: top centre (160, 0) * 0.5
        assertEquals(1, l.get(0).getY(), 1e-6);
        assertEquals(320, l.get(0).getRect().top, 1e-6);  // hangs from the origin
        r = run(l);
        // Item 0 swings between -15 and 15 degrees, item 1 between -10 and 10.
        assertArrayEquals(new float[]{-15, 15, -10, 10}, new float[]{r[0][0], r[0][1], r[1][0], r[1][1]}, 1e-3f);
    }

    @Test public void gifShowsItsDecodedFramesByFrameTime() throws Exception {
        MoveGifProgram gif = (MoveGifProgram) build("i").get(1);
        // Four distinct texture ids mean each of four decoded frames has its own texture.
        int[] textures = getField(gif, "textures");
        assertEquals(4, Arrays.stream(textures).distinct().count());
        PicMoveData d = items(gif).get(0);
        // Only the first frame shown is taken from the program; each later one must follow it by
        // one step modulo 4.
        int f0 = 0;
        for (int k = 0; k < 8; k++) {
            c.drawFrame();
            int f = getField(gif, "frame");
            f0 = k == 0 ? f : f0;
            assertEquals((f0 + k) % 4, f);
            assertEquals(textures[f], d.getTextureId());
            // The item climbs 0.005 per drawFrame: 0.005 after the first draw, 0.04 after the
            // eighth.
            assertEquals(0.005f * (k + 1), d.getY(), 1e-5);
            // The frame assertion above expects one GIF frame per 100 ms step of the clock between
            // draws.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        byte[] b = RuntimeEnvironment.getApplication().getAssets().open("FireworksWP20160527i/fire.gif").readAllBytes();
        // decodeGif is called by reflection on the raw asset bytes, apart from any drawing.
        List<Bitmap> frames = ReflectionHelpers.callStaticMethod(MoveGifProgram.class, "decodeGif",
                ReflectionHelpers.ClassParameter.from(byte[].class, b));
        int[] colors = {0xFFFF3030, 0xFF30FF30, 0xFF3030FF, 0xFFFFFF30};
        for (int k = 0; k < 4; k++) {
            // Pixel (16, 16) carries each frame's own colour, in the order of colors.
            assertEquals(colors[k], frames.get(k).getPixel(16, 16));
            assertEquals(k == 0 ? colors[0] : 0, frames.get(k).getPixel(16, 4));  // earlier circles disposed
        }
    }

    @Test public void particlesAreEmittedMoveAndDie() {
        ParticleShaderProgram p = (ParticleShaderProgram) build("j").get(1);
        float[] px = getField(p, "px"), py = getField(p, "py");
        int[] age = getField(p, "age");
        // Frames 1 to 40 expect 5, 10, ... 200 alive; frames 41 to 45 expect 195.
        for (int k = 1; k <= 45; k++) {
            c.drawFrame();
            assertEquals(k <= 40 ? 5 * k : 195, (int) getField(p, "alive"));  // 200 at most, 40 frames each
        }
        for (int i = 0; i < 200; i++) {  // from (360, 1100) * 0.5 at 70..110 degrees, 0.04 a frame, gravity 0.001
            // Slots whose age is 40 are left out of both bounds.
            int a = age[i];
            // The emitter sits at x 0 (180/320 - 0.5625); at 70..110 degrees the sideways speed is
            // at most 0.04 * cos 70 ≈ 0.0137 a frame.
            assertTrue(a == 40 || Math.abs(px[i]) <= a * 0.0137 + 1e-5);
            // The emitter's y is 1 - 550/320 = -0.71875. The upward speed lies between 0.04 * sin
            // 70 ≈ 0.0376 and 0.04, so 0.0388 ± 0.0013 a frame covers it, and gravity of 0.001 a
            // frame takes off 0.001 * a(a-1)/2 in total.
            assertTrue(a == 40 || Math.abs(py[i] + 0.71875 - a * 0.0388 + 0.0005 * a * (a - 1)) <= a * 0.0013 + 1e-4);
        }

        AllScreenParticleProgram s = (AllScreenParticleProgram) build("k").get(1);
        for (int k = 0; k < 50; k++) c.drawFrame();
        // 100 alive after 50 frames.
        assertEquals(100, (int) getField(s, "alive"));
        float min = 9, max = -9;
        for (float x : (float[]) getField(s, "px")) {
            assertTrue(Math.abs(x) < 0.5625f + 0.25f);  // anywhere on screen, drifting 0.25 at most
            min = Math.min(min, x);
            max = Math.max(max, x);
        }
        // A spread over 0.8 of the 1.125 wide screen shows the particles are not bunched at one x.
        assertTrue(max - min > 0.8f);
    }

    @Test public void touchMovesEmitTrailingParticles() {
        List<BaseProgram> l = build("p");
        // The drawn programs of this config in order; the touch trail is not among them but kept
        // in alonePrograms.
        assertEquals(Arrays.asList(DrawBitmapProgram.class, MoveGifProgram.class, AllScreenParticleProgram.class, MoveControlProgram.class),
                l.stream().map(Object::getClass).toList());
        // The trail is the alone program stored under TOUCHEFFECTTYPE, and its emitter is its
        // field particles.
        Object trail = ((Map<?, ?>) getField(c, "alonePrograms")).get(TouchProgramsControl.ProgramCacheType.TOUCHEFFECTTYPE);
        ParticleShaderProgram p = getField(trail, "particles");
        float[] px = getField(p, "px"), py = getField(p, "py");
        c.drawFrame();
        // Nothing is emitted before the first touch.
        assertEquals(0, (int) getField(p, "alive"));
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < 3; k++) {
            // DOWN, MOVE and UP at x 64, 128, 192 and y 320; touch coordinates are screen pixels,
            // not scaled by 0.5: 64/320 - 0.5625 = -0.3625 and 1 - 320/320 = 0.
            c.onTouchEvent(MotionEvent.obtain(0, 0, actions[k], 64 + 64 * k, 320, 0));
            c.drawFrame();
            // DOWN and MOVE each add four particles, in slots 4k..4k+3; UP adds none, so 4, 8, 8.
            assertEquals(4 * Math.min(k + 1, 2), (int) getField(p, "alive"));
            if (k < 2) assertEquals(-0.3625f + 0.2f * k, px[4 * k], 1e-6);  // born at the touch
            if (k < 2) assertEquals(0, py[4 * k + 3], 1e-6);
        }
        // Particle 0 was born on the first draw and moved on the next two, 2 * 0.01 = 0.02 from
        // its birth point.
        assertEquals(0.02, Math.hypot(px[0] + 0.3625, py[0]), 1e-5);  // then moving on at 0.01 a frame
    }
}
