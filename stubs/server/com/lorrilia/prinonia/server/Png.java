package com.lorrilia.prinonia.server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/** PNG pictures made in code: the placeholder for /img/** (one colour per path) and the captcha image of digits. */
final class Png {

    /** 3x5 glyphs of the digits 0-9, rows top to bottom. */
    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
    private static final int SCALE = 6;
    /** Hues that tell pictures apart on the app's white and grey pages. */
    private static final int[] COLOURS = {0xEF9A9A, 0x90CAF9, 0xA5D6A7, 0xFFCC80, 0xCE93D8, 0x80CBC4, 0xF48FB1, 0xBCAAA4};
    private static final int PLACEHOLDER_SIZE = 48;

    private Png() {
    }

    /** A square of one colour, the same for the same path. */
    static byte[] placeholder(String path) {
        int colour = COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)];
        byte[] pixels = new byte[PLACEHOLDER_SIZE * PLACEHOLDER_SIZE * 3];
        for (int i = 0; i < pixels.length; i += 3) {
            pixels[i] = (byte) (colour >> 16);
            pixels[i + 1] = (byte) (colour >> 8);
            pixels[i + 2] = (byte) colour;
        }
        return encode(pixels, PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, 3);
    }

    /** Dark digits on a light ground. */
    static byte[] digits(String text) {
        int width = (text.length() * 4 + 1) * SCALE;
        int height = 7 * SCALE;
        byte[] pixels = new byte[width * height];
        java.util.Arrays.fill(pixels, (byte) 0xEE);
        for (int c = 0; c < text.length(); c++) {
            String glyph = DIGITS[text.charAt(c) - '0'];
            for (int i = 0; i < 15; i++) {
                if (glyph.charAt(i) == '1') {
                    int x0 = (c * 4 + 1 + i % 3) * SCALE;
                    int y0 = (1 + i / 3) * SCALE;
                    for (int y = y0; y < y0 + SCALE; y++) {
                        java.util.Arrays.fill(pixels, y * width + x0, y * width + x0 + SCALE, (byte) 0x22);
                    }
                }
            }
        }
        return encode(pixels, width, height, 1);
    }

    static MockResponse response(byte[] png) {
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
    }

    /** An 8-bit PNG of the pixels (row by row): greyscale with one channel, RGB with three. */
    private static byte[] encode(byte[] pixels, int width, int height, int channels) {
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(rows)) {
            for (int y = 0; y < height; y++) {
                deflater.write(0);
                deflater.write(pixels, y * width * channels, width * channels);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) (channels == 3 ? 2 : 0)).array());
        chunk(png, "IDAT", rows.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        png.writeBytes(typeBytes);
        png.writeBytes(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
