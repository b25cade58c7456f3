/*
 * Plays an animated gif as one moving picture: loadGifTexture decodes every frame and uploads each
 * as a texture, and drawFrame picks a texture by uptime, puts it on the first PicMoveData, then
 * draws through MoveBitmapProgram. setGifFrameTime, a successful load and setDrawData must come
 * before the first frame.
 */
package com.nordetix.livewp.program;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import com.nordetix.livewp.data.PicMoveData;
import com.nordetix.livewp.utils.op.ConfigUtil;
import com.nordetix.livewp.utils.op.OpenGLUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A moving gif: shows frame (time / frameTime) % frames. The gif is decoded here because
 * android.graphics.Movie gives no frames and does not decode under Robolectric.
 */
public class MoveGifProgram extends MoveBitmapProgram {

    private int[] textures;
    private int frameTime;
    int frame;

    public MoveGifProgram(Context context) {
        super(context);
    }

    public void loadGifTexture(Context context, String wpName, String texture, boolean isDownload) {
        try {
            InputStream in = ConfigUtil.openFile(context, wpName, texture, isDownload);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            ArrayList<Bitmap> frames = decodeGif(out.toByteArray());
            textures = new int[frames.size()];
            for (int i = 0; i < textures.length; i++) {
                textures[i] = OpenGLUtils.loadTexture(frames.get(i), -1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setGifFrameTime(int frameTime) {
        this.frameTime = frameTime;
    }

    public void setDrawData(PicMoveData data) {
        moveDataList.add(data);
    }

    @Override
    public void drawFrame() {
        // Example: uptime 1050 ms, frameTime 100 and 4 frames give 10 % 4, which is frame 2.
        frame = (int) (SystemClock.uptimeMillis() / frameTime % textures.length);
        moveDataList.get(0).setTextureId(textures[frame]);
        super.drawFrame();
    }

    // Each frame drawn over the previous ones (colour tables, transparency, disposal 2; no interlace).
    static ArrayList<Bitmap> decodeGif(byte[] b) {
        ArrayList<Bitmap> frames = new ArrayList<>();
        // Width and height come from the logical screen descriptor at offsets 6 and 8; blocks
        // start at 13, after the header and descriptor.
        int w = u16(b, 6), h = u16(b, 8), p = 13, trans = -1, dispose = 0;
        int[] canvas = new int[w * h], global = null;
        if ((b[10] & 0x80) != 0) {
            // The low three flag bits n give 2^(n+1) colours of 3 bytes each; for example n 7
            // gives 256 colours and 768 bytes.
            global = colors(b, p, 2 << (b[10] & 7));
            p += 6 << (b[10] & 7);
        }
        // 0x3B is the gif trailer and 0x21 starts an extension; anything else here is read as an
        // image descriptor.
        while (b[p] != 0x3B) {
            if (b[p] == 0x21) {
                if ((b[p + 1] & 0xFF) == 0xF9) {
                    // A graphic control extension holds the disposal method and, when its low bit
                    // is set, the transparent colour index for the next image.
                    dispose = b[p + 3] >> 2 & 7;
                    trans = (b[p + 3] & 1) != 0 ? b[p + 6] & 0xFF : -1;
                }
                // Skips the label and every data sub-block up to the zero-length terminator.
                for (p += 2; b[p] != 0; p += (b[p] & 0xFF) + 1) ;
                p++;
                continue;
            }
            int x0 = u16(b, p + 1), y0 = u16(b, p + 3), fw = u16(b, p + 5), fh = u16(b, p + 7), f = b[p + 9];
            p += 10;
            int[] table = global;
            if ((f & 0x80) != 0) {
                table = colors(b, p, 2 << (f & 7));
                p += 6 << (f & 7);
            }
            // LZW setup: codes below clear are single colours, clear + 1 ends the data, new
            // entries start at clear + 2, and codes start min + 1 bits wide; for example min 8
            // gives 256, 257, 258 and 9 bits.
            int min = b[p++], clear = 1 << min, size = min + 1, next = clear + 2, acc = 0, bits = 0, n = 0;
            byte[] pix = new byte[fw * fh], prev = null;
            byte[][] dict = new byte[4096][];
            for (int i = 0; i < clear; i++) dict[i] = new byte[]{(byte) i};
            lzw:
            for (; b[p] != 0; p += (b[p] & 0xFF) + 1) {
                for (int i = p + 1; i <= p + (b[p] & 0xFF); i++) {
                    // Codes are packed least significant bit first and run across sub-blocks, so
                    // the leftover bits carry over.
                    acc |= (b[i] & 0xFF) << bits;
                    for (bits += 8; bits >= size; ) {
                        int code = acc & (1 << size) - 1;
                        acc >>= size;
                        bits -= size;
                        if (code == clear) {
                            size = min + 1;
                            next = clear + 2;
                            prev = null;
                            continue;
                        }
                        if (code == clear + 1) break lzw;
                        // A code not yet in the table stands for prev plus prev's first byte.
                        byte[] e = code < next ? dict[code] : Arrays.copyOf(prev, prev.length + 1);
                        if (code >= next) e[prev.length] = prev[0];
                        if (prev != null && next < 4096) {
                            byte[] d = Arrays.copyOf(prev, prev.length + 1);
                            d[prev.length] = e[0];
                            dict[next++] = d;
                            // The width grows when the next free code needs another bit, up to 12
                            // bits, and the table stops growing at 4096 entries.
                            if (next == 1 << size && size < 12) size++;
                        }
                        // Output beyond the frame size is dropped.
                        for (int k = 0; k < e.length && n < pix.length; k++) pix[n++] = e[k];
                        prev = e;
                    }
                }
            }
            while (b[p] != 0) p += (b[p] & 0xFF) + 1;
            p++;
            for (int i = 0; i < pix.length; i++) {
                // Pixel i sits at row i / fw and column i % fw of the frame, shifted by the frame
                // offset; for example fw 3, i 4 and x0 2 land in column 3 of row y0 + 1.
                if ((pix[i] & 0xFF) != trans) canvas[(y0 + i / fw) * w + x0 + i % fw] = table[pix[i] & 0xFF];
            }
            frames.add(Bitmap.createBitmap(canvas, w, h, Bitmap.Config.ARGB_8888));
            if (dispose == 2) {
                // Disposal 2 clears the frame's area to transparent before the next frame is
                // painted.
                for (int i = 0; i < pix.length; i++) canvas[(y0 + i / fw) * w + x0 + i % fw] = 0;
            }
            // Control extension values apply to one image only.
            trans = -1;
            dispose = 0;
        }
        return frames;
    }

    private static int u16(byte[] b, int i) {
        return b[i] & 0xFF | (b[i + 1] & 0xFF) << 8;
    }

    private static int[] colors(byte[] b, int p, int n) {
        int[] c = new int[n];
        for (int i = 0; i < n; i++) {
            // Each entry is an opaque ARGB colour built from three bytes in red, green, blue
            // order.
            c[i] = 0xFF000000 | (b[p + 3 * i] & 0xFF) << 16 | (b[p + 3 * i + 1] & 0xFF) << 8 | b[p + 3 * i + 2] & 0xFF;
        }
        return c;
    }
}
