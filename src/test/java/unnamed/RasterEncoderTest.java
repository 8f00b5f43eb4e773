package unnamed;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RasterEncoderTest {
    /** 10 x 2: row 0 black at x 0, 2 and 9; row 1 black at x 8. */
    private static Bitmap sample() {
        Bitmap bmp = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        bmp.setPixel(0, 0, Color.BLACK);
        bmp.setPixel(1, 0, Color.TRANSPARENT);
        bmp.setPixel(2, 0, 0xFF404040);
        bmp.setPixel(3, 0, 0xFFC0C0C0);
        bmp.setPixel(9, 0, Color.BLACK);
        bmp.setPixel(8, 1, Color.BLACK);
        return bmp;
    }

    /** GS v 0 header, 2 bytes a row, leftmost dot in the high bit, dark = 1, transparent = white. */
    @Test
    public void escPosRasterEncodesTheRequestedRows() {
        Bitmap bmp = sample();
        assertArrayEquals(new byte[]{29, 118, 48, 0, 2, 0, 2, 0, (byte) 0xA0, 0x40, 0x00, (byte) 0x80},
                EscPosEncoder.encode(bmp, 0, 2, 10));
        assertArrayEquals(new byte[]{29, 118, 48, 0, 2, 0, 1, 0, 0x00, (byte) 0x80},
                EscPosEncoder.encode(bmp, 1, 1, 10));
    }

    /** TSPL bitmap data is inverted: a 1 bit prints no dot, so the padding bits are 1 too. */
    @Test
    public void tsplBitmapUsesOneForNoDot() {
        byte[] label = TsplEncoder.encode(sample());
        byte[] head = "SIZE 1 mm,0 mm\nCLS\nBITMAP 0,0,2,2,0,".getBytes(StandardCharsets.US_ASCII);
        byte[] tail = "\nPRINT 1,1\n".getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(head, Arrays.copyOf(label, head.length));
        assertArrayEquals(new byte[]{0x5F, (byte) 0xBF, (byte) 0xFF, 0x7F},
                Arrays.copyOfRange(label, head.length, head.length + 4));
        assertArrayEquals(tail, Arrays.copyOfRange(label, head.length + 4, label.length));
    }
}
