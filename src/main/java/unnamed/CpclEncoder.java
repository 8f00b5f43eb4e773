package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** One CPCL label holding a bitmap, at 200 dpi. */
public final class CpclEncoder {
    private CpclEncoder() {
    }

    /** Page header, PAGE-WIDTH, CG (binary graphics, 1 = black) at 0,0, FORM, PRINT. */
    public static byte[] encode(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int bytesPerRow = (width + 7) / 8;
        byte[] rows = new byte[bytesPerRow * height];
        EscPosEncoder.packRows(bmp, 0, height, width, rows, 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream(rows.length + 64);
        String head = "! 0 200 200 " + height + " 1\nPAGE-WIDTH " + width + "\nCG " + bytesPerRow + " " + height + " 0 0 ";
        out.write(head.getBytes(StandardCharsets.US_ASCII), 0, head.length());
        out.write(rows, 0, rows.length);
        byte[] tail = "\nFORM\nPRINT\n".getBytes(StandardCharsets.US_ASCII);
        out.write(tail, 0, tail.length);
        return out.toByteArray();
    }
}
