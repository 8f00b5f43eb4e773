package unnamed;

import android.graphics.Bitmap;

/** The ESC/POS raster image command (GS v 0) of bitmap rows. */
public final class EscPosEncoder {
    private EscPosEncoder() {
    }

    /**
     * Encodes rows firstRow..firstRow+rowCount-1, widthPx dots wide, as one GS v 0 command:
     * 29,118,48,0, bytes per row and row count as 16-bit little-endian, then the rows.
     */
    public static byte[] encode(Bitmap bmp, int firstRow, int rowCount, int widthPx) {
        int bytesPerRow = (widthPx + 7) / 8;
        byte[] command = new byte[8 + bytesPerRow * rowCount];
        command[0] = 29;
        command[1] = 118;
        command[2] = 48;
        command[3] = 0;
        command[4] = (byte) (bytesPerRow & 0xff);
        command[5] = (byte) (bytesPerRow >> 8 & 0xff);
        command[6] = (byte) (rowCount & 0xff);
        command[7] = (byte) (rowCount >> 8 & 0xff);
        packRows(bmp, firstRow, rowCount, widthPx, command, 8);
        return command;
    }

    /**
     * Writes each row as (widthPx+7)/8 bytes, leftmost dot in the high bit, 1 = black. A pixel is
     * black when its luminance over white paper is below 128, so transparent pixels are white.
     * Dots past the bitmap's width stay white.
     */
    static void packRows(Bitmap bmp, int firstRow, int rowCount, int widthPx, byte[] out, int offset) {
        int bytesPerRow = (widthPx + 7) / 8;
        int width = Math.min(widthPx, bmp.getWidth());
        int[] pixels = new int[width];
        for (int row = 0; row < rowCount; row++) {
            bmp.getPixels(pixels, 0, width, 0, firstRow + row, width, 1);
            int rowStart = offset + row * bytesPerRow;
            for (int x = 0; x < width; x++) {
                int pixel = pixels[x];
                int alpha = pixel >>> 24;
                int luminance = (299 * (pixel >> 16 & 0xff) + 587 * (pixel >> 8 & 0xff) + 114 * (pixel & 0xff)) / 1000;
                int onWhite = 255 - (255 - luminance) * alpha / 255;
                if (onWhite < 128) {
                    out[rowStart + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
    }
}
