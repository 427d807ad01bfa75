package com.lorrilia.prinonia.server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/** PNG pictures made in code: the blank placeholder for /img/** and the captcha image of digits. */
final class Png {

    /** 3x5 glyphs of the digits 0-9, rows top to bottom. */
    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
    private static final int SCALE = 6;

    private Png() {
    }

    static byte[] placeholder() {
        return encode(new byte[]{(byte) 0xEE}, 1, 1);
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
        return encode(pixels, width, height);
    }

    static MockResponse response(byte[] png) {
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
    }

    /** An 8-bit greyscale PNG of the pixels (row by row). */
    private static byte[] encode(byte[] pixels, int width, int height) {
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(rows)) {
            for (int y = 0; y < height; y++) {
                deflater.write(0);
                deflater.write(pixels, y * width, width);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).array());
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
