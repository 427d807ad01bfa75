/*
 * Blurs a bitmap with a separable box blur: a horizontal pass writes into a scratch array and a
 * vertical pass writes back, each pixel averaging every channel over up to 2·radius+1 neighbours,
 * clipped at the edges.
 */
package com.nc.home.utils;

import android.graphics.Bitmap;

/**
 * 图片模糊: 横向、纵向各做一次半径为radius的均值模糊
 */
public class BlurUtils {

    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // Works in place only when allowed and the source is mutable; otherwise it uses an
        // ARGB_8888 copy, which is returned even when radius < 1.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // The horizontal pass treats rows as lines (length w, step 1, lineStep w); the vertical
        // pass swaps them (length h, lines w, step w, lineStep 1).
        boxBlur(pixels, out, w, h, 1, w, radius);
        boxBlur(out, pixels, h, w, w, 1, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // Blurs every line: a line has `length` pixels `step` apart, lines start `lineStep` apart
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends, so n varies: with radius 2, pixel 0 averages
                // 3 pixels and an inner pixel 5; each output costs up to 2·radius+1 reads.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[start + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
