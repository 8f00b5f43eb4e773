/*
 * Robolectric tests that feed PDFs into the main screen through the file picker, a SEND share and
 * a VIEW intent, then check the preview and the page-range fields. They also print page ranges to
 * saved LAN printers. Printers are written to storage with JobLogHelper before the activity is
 * built. A TestPrinter listener captures each job's bytes, which helpers split into ESC/POS
 * rasters and cuts or search as TSPL and CPCL text. Results appear asynchronously, so checks first
 * poll with TestPrinter.waitFor until the screen shows them.
 */
package com.brasatia.santaprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.EscPosCommands;
import unnamed.JobLogHelper;

/** The PDF tab: open a PDF (picker, share, view), preview it, print a page range to a saved printer. */
@RunWith(RobolectricTestRunner.class)
public class PdfTabTest {
    /**
     * Holds the PDF and text files handed to the activity; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String printer(String protocol, String address, int size) {
        return "{\"id\":\"" + protocol + size + address + "\",\"name\":\"" + protocol + "\",\"type\":\"LAN\",\"address\":\"" + address + "\",\"size\":" + size + ",\"height\":40,\"protocol\":\"" + protocol + "\"}";
    }

    /**
     * Writes the bytes to a new temporary file and returns its file Uri, the form the picker
     * results and intents below carry.
     */
    private Uri file(byte[] bytes) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), bytes);
        return Uri.fromFile(file);
    }

    private static MainActivity start(Intent intent, String... printers) throws Exception {
        JSONArray array = new JSONArray();
        for (String p : printers) {
            array.put(new JSONObject(p));
        }
        // Saving before the activity is built lets setup find these printers. Passing none leaves
        // the PDF print button disabled, as the share test shows.
        JobLogHelper.savePrinters(RuntimeEnvironment.getApplication(), array, false);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Waits for the preview of a PDF and checks what the tab shows. */
    private static void assertPreview(MainActivity activity, int pages) throws InterruptedException {
        // Polls until the total-pages label reads the formatted count, since the PDF is read
        // asynchronously.
        String total = activity.getString(R.string.pdf_total_pages, pages);
        TestPrinter.waitFor(() -> total.equals(activity.tvTotalPages.getText().toString()));
        assertEquals(View.VISIBLE, activity.layoutPageSelection.getVisibility());
        Bitmap preview = ((BitmapDrawable) activity.ivPdfPreview.getDrawable()).getBitmap();
        // 164 x 113 pt fitted into 800 x 1600; the box in the page's middle is black, its corner white.
        assertEquals(800, preview.getWidth());
        // 113 x 800 / 164 is about 551.2, so the fitted preview is 551 pixels high, and (400, 275)
        // lies at its centre.
        assertEquals(551, preview.getHeight());
        assertEquals(0xFF000000, preview.getPixel(400, 275));
        assertEquals(0xFFFFFFFF, preview.getPixel(5, 5));
        // The range fields default to the whole document, from 1 to the page count.
        assertEquals("1", activity.etFromPage.getText().toString());
        assertEquals(String.valueOf(pages), activity.etToPage.getText().toString());
    }

    @Test
    public void fileButtonOpensPickedPdf() throws Exception {
        MainActivity activity = start(new Intent(), printer("ESC/POS", "127.0.0.1", 58));
        assertFalse(activity.btnPrintPdfDirectly.isEnabled());
        activity.btnSelectFileToPrint.performClick();
        // Robolectric records the started picker instead of showing it, so the test reads its
        // intent and answers it with receiveResult.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("application/pdf", picker.intent.getType());
        // Backing out of the picker picks nothing.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNull(activity.selectedPdfUri);
        activity.btnSelectFileToPrint.performClick();
        picker = shadowOf(activity).getNextStartedActivityForResult();
        Uri uri = file(TestPrinter.pdf(2));
        // A picked file arrives as the result intent's data Uri.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertPreview(activity, 2);
        assertEquals(uri, activity.selectedPdfUri);
        assertTrue(activity.btnPrintPdfDirectly.isEnabled());
    }

    @Test
    public void sharedAndViewedPdfsOpen() throws Exception {
        Uri shared = file(TestPrinter.pdf(2));
        // A share carries the PDF in EXTRA_STREAM rather than in the data field.
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, shared);
        MainActivity activity = start(send);
        // An incoming PDF opens the screen on the test-print tab instead of the printers tab.
        assertEquals(View.VISIBLE, activity.layoutTabTestPrint.getVisibility());
        assertPreview(activity, 2);
        assertEquals(shared, activity.selectedPdfUri);
        // No printer saved: nothing to print to.
        assertFalse(activity.btnPrintPdfDirectly.isEnabled());

        Uri viewed = file(TestPrinter.pdf(3));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(viewed, "application/pdf");
        // A second document reaching the running screen goes through onNewIntent and replaces the
        // first.
        activity.onNewIntent(view);
        assertPreview(activity, 3);
        assertEquals(viewed, activity.selectedPdfUri);
        // The system starts this screen for both (a viewed document comes as a content Uri).
        view.setDataAndType(Uri.parse("content://files/a.pdf"), "application/pdf");
        for (Intent intent : new Intent[]{send, view}) {
            // Resolving through the package manager checks the manifest's intent filters rather
            // than the activity code.
            assertEquals(MainActivity.class.getName(), activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        }
    }

    @Test
    public void sharedPdfIsNotReopenedWhenTheScreenComesBack() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, file(TestPrinter.pdf(2)));
        // The controller is kept so the screen can later be taken through a stop and restart.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, send).setup();
        MainActivity activity = controller.get();
        assertPreview(activity, 2);
        activity.btnSelectFileToPrint.performClick();
        Uri picked = file(TestPrinter.pdf(3));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertPreview(activity, 3);
        // The user leaves and comes back: the picked PDF stays.
        controller.pause().stop().restart().start().resume();
        assertEquals(picked, activity.selectedPdfUri);
    }

    @Test
    public void fileThatIsNoPdfCannotBeRead() throws Exception {
        Uri text = file("not a pdf".getBytes());
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW).setDataAndType(text, "application/pdf"), printer("ESC/POS", "127.0.0.1", 58));
        // The failed read shows up as a toast, which is polled for because reading runs
        // asynchronously.
        TestPrinter.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.err_cannot_read_pdf), ShadowToast.getTextOfLatestToast());
        // After a failed read, no PDF is selected, printing stays off and the range controls stay
        // hidden.
        assertNull(activity.selectedPdfUri);
        assertFalse(activity.btnPrintPdfDirectly.isEnabled());
        assertEquals(View.GONE, activity.layoutPageSelection.getVisibility());
    }

    /** Opens a PDF of the given pages through a VIEW intent, with the printers saved. */
    private MainActivity open(int pages, String... printers) throws Exception {
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW).setDataAndType(file(TestPrinter.pdf(pages)), "application/pdf"), printers);
        assertPreview(activity, pages);
        return activity;
    }

    private static void print(MainActivity activity, int printer, String from, String to) throws InterruptedException {
        // Selects the saved printer by its list index, in the order the printers were passed to
        // start.
        activity.spinnerSavedPrinters.setSelection(printer);
        activity.etFromPage.setText(from);
        activity.etToPage.setText(to);
        activity.btnPrintPdfDirectly.performClick();
        // Polls until the print button is enabled again before the caller checks the bytes and the
        // status.
        TestPrinter.waitFor(activity.btnPrintPdfDirectly::isEnabled);
    }

    /** The bytes as text, one char per byte. */
    private static String text(byte[] data) {
        // ISO-8859-1 maps every byte 0 to 255 to the char of the same value. Raster data therefore
        // survives intact, and charAt can compare it with (char) 0xFF or (char) 0.
        return new String(data, StandardCharsets.ISO_8859_1);
    }

    private static int count(String text, String part) {
        int n = 0;
        // Searching again from i + 1 also counts overlapping matches, so "aa" is found twice in
        // "aaa".
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }

    /**
     * The ESC/POS job as parts: after ESC @, GS v 0 rows of the given bytes per row (a "box" when
     * any dot is black, else a blank "feed") and cuts.
     */
    private static String escPos(byte[] data, int bytesPerRow) {
        // Bytes 0 to 2 are skipped. Bytes 3 to 6 must be ESC @ twice (27, 64), and parsing starts
        // right after them at index 7.
        assertArrayEquals(new byte[]{27, 64, 27, 64}, Arrays.copyOfRange(data, 3, 7));
        StringBuilder parts = new StringBuilder();
        int at = 7;
        while (at < data.length) {
            // 29, 118, 48 is GS v 0. The next byte is skipped, the fifth is the low byte of the
            // row width in bytes, and the seventh and eighth give the row count, low byte first.
            if (data[at] == 29 && data[at + 1] == 118 && data[at + 2] == 48) {
                assertEquals(bytesPerRow, data[at + 4]);
                // For example, 48 bytes per row with count bytes 0x10 and 0x01 gives 48 x (16 +
                // 256) = 13056 data bytes after the 8-byte header.
                int size = bytesPerRow * ((data[at + 6] & 0xff) | (data[at + 7] & 0xff) << 8);
                boolean ink = false;
                for (int i = at + 8; i < at + 8 + size; i++) {
                    ink |= data[i] != 0;
                }
                parts.append(ink ? "box," : "feed,");
                at += 8 + size;
            } else {
                assertArrayEquals(EscPosCommands.PAGE_CUT, Arrays.copyOfRange(data, at, at + EscPosCommands.PAGE_CUT.length));
                parts.append("cut,");
                at += EscPosCommands.PAGE_CUT.length;
            }
        }
        return parts.toString();
    }

    @Test
    public void printsChosenPagesAsEscPosRastersAndCuts() throws Exception {
        try (TestPrinter lan = new TestPrinter()) {
            MainActivity activity = open(3, printer("ESC/POS", "127.0.0.1", 58), printer("ESC/POS", "127.0.0.1", 80));
            // From page 2; a "to" past the end stops at the last page. 58 mm paper is 384 dots (48 bytes) wide.
            print(activity, 0, "2", "9");
            // Pages 2 and 3 each come out as an inked raster, then a blank raster, then a cut; the
            // width byte of 48 checks the 58 mm mapping.
            assertEquals("box,feed,cut,box,feed,cut,", escPos(lan.next(), 48));
            assertEquals(activity.getString(R.string.msg_pdf_print_success), activity.tvStatus.getText().toString());
            // Once the job is done, the progress bar is hidden again.
            assertEquals(View.GONE, activity.pbScanning.getVisibility());
            // Any other paper is 576 dots (72 bytes) wide.
            print(activity, 1, "1", "1");
            // The single-page range "1" to "1" gives the parts of one page.
            assertEquals("box,feed,cut,", escPos(lan.next(), 72));
        }
    }

    @Test
    public void labelPrintersGetOneBitmapCommandPerPage() throws Exception {
        try (TestPrinter lan = new TestPrinter()) {
            MainActivity activity = open(2, printer("TSPL", "127.0.0.1", 58), printer("CPCL", "127.0.0.1", 58));
            // 58 mm at 8 dots per mm: 464 dots (58 bytes) wide, the 164 x 113 pt page 319 rows high.
            // A "from" below 1 starts at page 1; an empty "to" ends at the last page.
            print(activity, 0, "0", "2");
            // 113 x 464 / 164 is about 319.7, giving 319 rows. Both pages go into one job, each
            // with its own CLS, BITMAP and PRINT.
            String tspl = text(lan.next());
            assertEquals(2, count(tspl, "CLS\nBITMAP 0,0,58,319,0,"));
            assertEquals(2, count(tspl, "PRINT 1,1"));
            // TSPL prints no dot for a 1 bit: the white top row is all ones.
            assertEquals((char) 0xFF, tspl.charAt(tspl.indexOf("319,0,") + 6));
            // "2" to "" prints only page 2, hence the single CG header below.
            print(activity, 1, "2", "");
            String cpcl = text(lan.next());
            assertEquals(1, count(cpcl, "PAGE-WIDTH 464\nCG 58 319 0 0 "));
            // CPCL prints a dot for a 1 bit: the white top row is all zeros.
            assertEquals((char) 0, cpcl.charAt(cpcl.indexOf("CG 58 319 0 0 ") + 14));
            // The CPCL job closes with FORM and then PRINT.
            assertTrue(cpcl.endsWith("FORM\nPRINT\n"));
            assertEquals(activity.getString(R.string.msg_pdf_print_success), activity.tvStatus.getText().toString());
        }
    }

    @Test
    public void badRangeSendsNothingAndUnreachablePrinterShowsTransportError() throws Exception {
        try (TestPrinter lan = new TestPrinter()) {
            MainActivity activity = open(2, printer("ESC/POS", "127.0.0.1", 58), printer("ESC/POS", "127.0.0.2", 58));
            // A from page above the to page is refused with a toast before anything is sent, and
            // the progress bar stays hidden.
            print(activity, 0, "2", "1");
            assertEquals(activity.getString(R.string.err_invalid_page_range), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, activity.pbScanning.getVisibility());
            // Nothing listens on 127.0.0.2:9100.
            print(activity, 1, "1", "2");
            // The connect failure appears inside the general print-error text.
            assertEquals(activity.getString(R.string.err_print, activity.getString(R.string.err_lan_connect_failed)), activity.tvStatus.getText().toString());
            // Neither the refused range nor the failed connect produced any bytes at the listener.
            assertTrue(lan.received.isEmpty());
        }
    }
}

