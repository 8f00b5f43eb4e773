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
        int bytesPerRow = (width + 7) / 8;
        byte[] rows = new byte[bytesPerRow * height];
        EscPosEncoder.packRows(bmp, 0, height, width, rows, 0);
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (byte) ~rows[i];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(rows.length + 64);
        String head = "SIZE " + width / 8 + " mm," + height / 8 + " mm\nCLS\nBITMAP 0,0," + bytesPerRow + "," + height + ",0,";
        out.write(head.getBytes(StandardCharsets.US_ASCII), 0, head.length());
        out.write(rows, 0, rows.length);
        byte[] tail = "\nPRINT 1,1\n".getBytes(StandardCharsets.US_ASCII);
        out.write(tail, 0, tail.length);
        return out.toByteArray();
    }
}
