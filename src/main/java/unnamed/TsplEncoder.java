package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** One TSPL label holding a bitmap, at 8 dots per mm. */
public final class TsplEncoder {
    private TsplEncoder() {
    }

    /** SIZE, CLS, BITMAP 0,0 in overwrite mode (in TSPL data a 1 bit prints no dot), PRINT 1,1. */
    public static byte[] encode(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        byte[] rows = packAll(bmp);
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (byte) ~rows[i];
        }
        return join("SIZE " + width / 8 + " mm," + height / 8 + " mm\nCLS\nBITMAP 0,0," + (width + 7) / 8 + "," + height + ",0,", rows, "\nPRINT 1,1\n");
    }

    /** The whole bitmap as rows of (width+7)/8 bytes, 1 = black (EscPosEncoder's packing). */
    static byte[] packAll(Bitmap bmp) {
        byte[] rows = new byte[(bmp.getWidth() + 7) / 8 * bmp.getHeight()];
        EscPosEncoder.packRows(bmp, 0, bmp.getHeight(), bmp.getWidth(), rows, 0);
        return rows;
    }

    /** An ASCII command head, the binary rows, an ASCII tail. */
    static byte[] join(String head, byte[] rows, String tail) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(rows.length + 64);
        out.write(head.getBytes(StandardCharsets.US_ASCII), 0, head.length());
        out.write(rows, 0, rows.length);
        out.write(tail.getBytes(StandardCharsets.US_ASCII), 0, tail.length());
        return out.toByteArray();
    }
}
