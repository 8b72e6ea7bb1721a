/*
 * Each digit takes a 5x7 dot cell plus one blank column, inside a one-dot margin, and every dot is
 * scaled to 6 pixels. For 4 digits the 8-bit RGB image is (4*6+1)*6 = 150 pixels wide and 9*6 = 54
 * high.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The picture of an image (captcha) code: the digits drawn in a 5x7 dot font, written as a PNG
 * without java.awt (the backend also runs where no display or fonts exist).
 */
final class CodeImage {
    private static final String[] FONT = {
            "01110100011001110101110011000101110", // 0
            "00100011000010000100001000010001110", // 1
            "01110100010000100010001000100011111", // 2
            "11111000100010000010000011000101110", // 3
            "00010001100101010010111110001000010", // 4
            "11111100001111000001000011000101110", // 5
            "00110010001000011110100011000101110", // 6
            "11111000010001000100010000100001000", // 7
            "01110100011000101110100011000101110", // 8
            "01110100011000101111000010001001100", // 9
    };
    private static final int SCALE = 6;

    private CodeImage() {
    }

    static byte[] png(String digits) {
        int w = (digits.length() * 6 + 1) * SCALE;
        int h = 9 * SCALE;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            int row = y * (1 + w * 3);
            for (int x = 0; x < w; x++) {
                boolean ink = false;
                int cx = x / SCALE - 1;
                int cy = y / SCALE - 1;
                if (cx >= 0 && cy >= 0 && cy < 7 && cx % 6 < 5 && cx / 6 < digits.length()) {
                    String glyph = FONT[digits.charAt(cx / 6) - '0'];
                    ink = glyph.charAt(cy * 5 + cx % 6) == '1';
                }
                int p = row + 1 + x * 3;
                raw[p] = (byte) (ink ? 0x20 : 0xF0);
                raw[p + 1] = (byte) (ink ? 0x40 : 0xF0);
                raw[p + 2] = (byte) (ink ? 0x90 : 0xF0);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                z.write(raw);
            }
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
