/* Stand-in for the app's backend server: draws its pictures (materials, textures) as small PNGs,
 * one solid shape of one colour on white. */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Png {

    public static final String CIRCLE = "circle";
    public static final String SQUARE = "square";
    public static final String TRIANGLE = "triangle";
    public static final String DIAMOND = "diamond";
    public static final String RING = "ring";
    public static final String CROSS = "cross";
    public static final String FILL = "fill";

    /** A size x size RGB picture of shape in colour (0xRRGGBB) on white. */
    public static byte[] shape(int size, String shape, int colour) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
            double c = (size - 1) / 2.0;
            for (int y = 0; y < size; y++) {
                deflater.write(0); // filter: none
                for (int x = 0; x < size; x++) {
                    int rgb = inside(shape, (x - c) / c, (y - c) / c) ? colour : 0xFFFFFF;
                    deflater.write(rgb >> 16);
                    deflater.write(rgb >> 8);
                    deflater.write(rgb);
                }
            }
            deflater.finish();

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 2, 0, 0, 0}); // 8 bits, RGB, deflate, no filter method, no interlace
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** x, y from -1 to 1 across the picture. */
    private static boolean inside(String shape, double x, double y) {
        switch (shape) {
            case CIRCLE:
                return x * x + y * y <= 0.64;
            case SQUARE:
                return Math.abs(x) <= 0.7 && Math.abs(y) <= 0.7;
            case TRIANGLE:
                return y >= -0.75 && y <= 0.75 && Math.abs(x) <= (y + 0.75) / 1.5 * 0.8;
            case DIAMOND:
                return Math.abs(x) + Math.abs(y) <= 0.85;
            case RING:
                return x * x + y * y <= 0.72 && x * x + y * y >= 0.3;
            case CROSS:
                return (Math.abs(x) <= 0.25 && Math.abs(y) <= 0.8) || (Math.abs(y) <= 0.25 && Math.abs(x) <= 0.8);
            default:
                return true;
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
