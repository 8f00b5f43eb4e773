package unnamed;

import android.graphics.Bitmap;

/** One CPCL label holding a bitmap, at 200 dpi. */
public final class CpclEncoder {
    private CpclEncoder() {
    }

    /** Page header, PAGE-WIDTH, CG (binary graphics, 1 = black) at 0,0, FORM, PRINT. */
    public static byte[] encode(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        return TsplEncoder.join("! 0 200 200 " + height + " 1\nPAGE-WIDTH " + width + "\nCG " + (width + 7) / 8 + " " + height + " 0 0 ",
                TsplEncoder.packAll(bmp), "\nFORM\nPRINT\n");
    }
}
