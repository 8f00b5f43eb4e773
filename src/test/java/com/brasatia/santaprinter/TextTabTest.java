package com.brasatia.santaprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.JobLogHelper;

/** The text tab: text in each encoding, with a code page, and as an image, to a LAN printer on 127.0.0.1:9100. */
@RunWith(RobolectricTestRunner.class)
public class TextTabTest {
    // "Vietnamese: sometimes she thinks little", with the i-row tones í ỉ ĩ ị.
    private static final String SAMPLE = "Tiếng Việt: thỉnh thoảng chị nghĩ ít";
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Stored without a "protocol" key, so both pass the text tab's filter.
        JobLogHelper.savePrinters(RuntimeEnvironment.getApplication(), new JSONArray()
                .put(new JSONObject("{\"id\":\"a\",\"name\":\"Quầy\",\"type\":\"LAN\",\"address\":\"127.0.0.1\",\"size\":58}"))
                .put(new JSONObject("{\"id\":\"b\",\"name\":\"Bếp\",\"type\":\"LAN\",\"address\":\"127.0.0.1\",\"size\":80}")), false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNavigation.setSelectedItemId(R.id.nav_text_print);
        shadowOf(Looper.getMainLooper()).idle(); // lays the tab out: its spinner selects the first printer
        activity.etTextToPrint.setText(SAMPLE);
    }

    @Test
    public void printsTextInEachEncodingWithCodePage() throws Exception {
        Object[][] cases = {
                {R.id.rbEncodingDirect, "", SAMPLE.getBytes(StandardCharsets.UTF_8)},
                {R.id.rbEncodingNoAccents, "", bytes("Tieng Viet: thinh thoang chi nghi it")},
                // Windows-1258: ê + combining acute / dot below; tones ỉ ả ị ĩ as base + D2 / F2 / DE; í is precomposed ED.
                {R.id.rbEncodingWcp1258, "", bytes("Ti", 0xEA, 0xEC, "ng Vi", 0xEA, 0xF2, "t: thi", 0xD2, "nh thoa", 0xD2, "ng chi", 0xF2, " nghi", 0xDE, " ", 0xED, "t")},
                // TCVN3 (TCVN 5712 VN3): ế D5, ệ D6, ỉ D8, ả B6, ị DE, ĩ DC, í DD; ESC t 30 first.
                {R.id.rbEncodingTcvn3, "30", bytes(27, 116, 30, "Ti", 0xD5, "ng Vi", 0xD6, "t: th", 0xD8, "nh tho", 0xB6, "ng ch", 0xDE, " ngh", 0xDC, " ", 0xDD, "t")},
        };
        try (TestPrinter printer = new TestPrinter()) {
            for (Object[] c : cases) {
                activity.rgTextEncoding.check((int) c[0]);
                activity.etCodePage.setText((String) c[1]);
                activity.btnPrintText.performClick();
                assertEquals(activity.getString(R.string.msg_sending_text), activity.tvStatus.getText().toString());
                byte[] sent = printer.next();
                byte[] expected = (byte[]) c[2];
                assertTrue(Arrays.toString(sent), TestPrinter.indexOf(sent, expected) >= 0);
                assertEquals(!c[1].equals(""), TestPrinter.indexOf(sent, new byte[]{27, 116}) >= 0); // ESC t only with a code page
                TestPrinter.waitFor(activity.btnPrintText::isEnabled);
                assertEquals(activity.getString(R.string.msg_text_print_success), activity.tvStatus.getText().toString());
            }
        }
    }

    @Test
    public void printsTextAsImageOn58And80mmPaper() throws Exception {
        activity.cbPrintAsImage.performClick();
        assertEquals(View.GONE, activity.rgTextEncoding.getVisibility());
        assertEquals(View.GONE, activity.etCodePage.getVisibility());
        try (TestPrinter printer = new TestPrinter()) {
            for (int position = 0; position < 2; position++) {
                activity.spinnerTextPrinters.setSelection(position);
                activity.btnPrintText.performClick();
                byte[] sent = printer.next();
                int bytesPerRow = position == 0 ? 384 / 8 : 576 / 8;
                int rows = (sent[8] & 0xff) | (sent[9] & 0xff) << 8;
                assertTrue(rows > 40);
                assertArrayEquals(new byte[]{27, 64, 29, 118, 48, 0, (byte) bytesPerRow, 0}, Arrays.copyOf(sent, 8));
                assertEquals(10 + bytesPerRow * rows + 6, sent.length);
                assertArrayEquals(new byte[]{10, 10, 29, 86, 66, 0}, Arrays.copyOfRange(sent, sent.length - 6, sent.length));
                TestPrinter.waitFor(activity.btnPrintText::isEnabled);
                assertEquals(activity.getString(R.string.msg_text_print_success), activity.tvStatus.getText().toString());
            }
        }
        activity.cbPrintAsImage.performClick();
        assertEquals(View.VISIBLE, activity.rgTextEncoding.getVisibility());
    }

    @Test
    public void emptyTextSendsNothingAndRefusedConnectionShowsTheReason() throws Exception {
        CharSequence status = activity.tvStatus.getText();
        activity.etTextToPrint.setText("");
        activity.btnPrintText.performClick();
        assertEquals(activity.getString(R.string.err_empty_text), ShadowToast.getTextOfLatestToast());
        assertEquals(status, activity.tvStatus.getText());
        assertTrue(activity.btnPrintText.isEnabled());

        // Nothing listens on 9100 now: the print fails, the status names the reason and the button comes back.
        activity.etTextToPrint.setText(SAMPLE);
        activity.btnPrintText.performClick();
        TestPrinter.waitFor(activity.btnPrintText::isEnabled);
        assertEquals(activity.getString(R.string.err_print, activity.getString(R.string.err_lan_connect_failed)), activity.tvStatus.getText().toString());
    }

    /** ASCII text and byte values, in order. */
    private static byte[] bytes(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object part : parts) {
            if (part instanceof String) {
                out.writeBytes(((String) part).getBytes(StandardCharsets.US_ASCII));
            } else {
                out.write((Integer) part);
            }
        }
        return out.toByteArray();
    }
}
