/*
 * Drives MainActivity's support tab and its diagnostics log under Robolectric, checking what the
 * log file and the clipboard or share text contain, with IP and MAC addresses and USB paths
 * masked. start stores the given printers and returns the controller, so a test can also pause,
 * stop or destroy the activity. Printing cases wait on the log or the status text with
 * TestPrinter.waitFor, since the results arrive after the click. The last test writes an oversized
 * log before launch to check trimming on open.
 */
package com.brasatia.santaprinter;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.JobLogHelper;

/** The support tab and the diagnostics log, and the review, ads and billing stand-ins around a test print. */
@RunWith(RobolectricTestRunner.class)
public class SupportTabTest {
    private static final String LAN = "{\"id\":\"printer_lan\",\"name\":\"Quay\",\"type\":\"LAN\",\"address\":\"127.0.0.1\",\"size\":58,\"protocol\":\"ESC/POS\"}";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The diagnostics log file the app keeps in the no-backup files directory.
     */
    private final File log = new File(app.getNoBackupFilesDir(), "santa_printer_diagnostics.log");

    /**
     * Returning the controller rather than the activity lets a test go through pause, stop and
     * destroy.
     */
    private ActivityController<MainActivity> start(String... printers) throws Exception {
        JSONArray saved = new JSONArray();
        for (String printer : printers) {
            saved.put(new JSONObject(printer));
        }
        JobLogHelper.savePrinters(app, saved, false);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private String log() throws IOException {
        // A missing file reads as an empty log, so checks after a clear or before the first write
        // do not throw.
        return log.exists() ? new String(Files.readAllBytes(log.toPath()), UTF_8) : "";
    }

    /**
     * The status text expected for a given number of logged events.
     */
    private String events(int count) {
        return app.getString(R.string.diagnostics_status_events, count);
    }

    private static void testPrint(MainActivity activity) {
        activity.llPrinterList.getChildAt(0).findViewById(R.id.btnTestPrint).performClick();
    }

    @Test
    public void logKeepsOpenAddedSendAndFailureWithAddressesMasked() throws Exception {
        MainActivity activity = start().get();
        // Opening the app writes exactly one event, the APP_OPEN line with the saved count.
        assertEquals(events(1), activity.tvDiagnosticsStatus.getText().toString());
        assertTrue(log().contains(" | INFO | APP_OPEN | savedPrinters=0"));
        activity.etPrinterName.setText("Bep");
        activity.etPrinterIp.setText("/dev/bus/usb/001/004");
        activity.rgConnectionType.check(R.id.rbUsb);
        activity.btnSave.performClick();
        testPrint(activity); // no USB device is attached
        TestPrinter.waitFor(() -> logHas("QUICK_TEST_FAIL"));
        String text = log();
        for (String event : new String[]{"PRINTER_ADDED", "RAW_SEND_BEGIN", "USB_RESOLVE_MISS", "RAW_SEND_FAIL", "QUICK_TEST_FAIL"}) {
            // Each event line names the printer and its id right after the event name.
            assertTrue(event, text.contains(" | " + event + " | printer=Bep id="));
        }
        // Only the last two path parts of the USB address are kept.
        assertTrue(text.contains("endpoint=usb/.../001/004"));
        assertTrue(text.contains("reason=USB_NOT_FOUND | error=TransportException"));
        // The raw device path appears nowhere in the log.
        assertFalse(text, text.contains("/dev/bus"));
    }

    private boolean logHas(String part) {
        // A read error counts as not found yet, so the polling keeps going instead of failing.
        try {
            return log().contains(part);
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void copyPutsMaskedDiagnosticsOnClipboardAndSaysSo() throws Exception {
        // Printers with a real-looking IP and MAC, so the copied text can be checked for masking.
        MainActivity activity = start(LAN.replace("127.0.0.1", "192.168.1.23"),
                "{\"id\":\"bt\",\"name\":\"Tem\",\"type\":\"BLUETOOTH\",\"address\":\"00:11:22:33:44:55\",\"size\":50,\"height\":30,\"protocol\":\"TSPL\"}").get();
        activity.btnCopyDiagnostics.performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        String clip = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(app.getString(R.string.diagnostics_copied), ShadowToast.getTextOfLatestToast());
        assertTrue(clip.startsWith("Santa Printer diagnostics\n"));
        assertTrue(clip.contains("Saved printers: 2\n"));
        assertTrue(clip.contains("APP_OPEN | savedPrinters=2"));
        // An IPv4 address keeps its first three parts and hides the last; a MAC keeps only its
        // last two pairs.
        assertTrue(clip.contains("endpoint=192.168.1.xxx"));
        assertTrue(clip.contains("endpoint=**:**:**:**:44:55"));
        for (String raw : new String[]{"192.168.1.23", "00:11:22"}) {
            assertFalse(raw, clip.contains(raw));
        }
        // Copying adds no event, so the count is still the single APP_OPEN.
        assertEquals(events(1), activity.tvDiagnosticsStatus.getText().toString());
    }

    @Test
    public void shareOpensChooserWithPlainTextDiagnostics() throws Exception {
        MainActivity activity = start().get();
        activity.btnShareDiagnostics.performClick();
        // Sharing starts a chooser, and the send intent it wraps carries the diagnostics as plain
        // text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.diagnostics_share_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("APP_OPEN"));
    }

    @Test
    public void clearDeletesLogAndStatusShowsNoEvents() throws Exception {
        MainActivity activity = start().get();
        // The launch has already written the log, so the delete below is observable.
        assertTrue(log.exists());
        activity.btnClearDiagnostics.performClick();
        assertFalse(log.exists());
        assertEquals(events(0), activity.tvDiagnosticsStatus.getText().toString());
        assertEquals(app.getString(R.string.diagnostics_cleared), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotlineDialsAndBuyPaperOpensTheShop() throws Exception {
        MainActivity activity = start().get();
        activity.btnCallHotline.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0900000000", dial.getDataString());
        activity.btnBuyPaper.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://vendor-site.example/", view.getDataString());
    }

    @Test
    public void successfulTestPrintAsksForReviewQuietlyOnlyInForegroundWithAdsEmptyAndUnpaid() throws Exception {
        // The listener takes both test prints; next() reads each send so the following one can be
        // checked.
        try (TestPrinter printer = new TestPrinter()) {
            ActivityController<MainActivity> controller = start(LAN);
            MainActivity activity = controller.get();
            // The ad view starts hidden and stays hidden and empty through both prints.
            assertEquals(View.GONE, activity.adView.getVisibility());
            testPrint(activity);
            printer.next();
            String success = app.getString(R.string.msg_test_print_success);
            TestPrinter.waitFor(() -> success.contentEquals(activity.tvStatus.getText()));
            assertEquals(success, activity.tvStatus.getText().toString());
            // The first success in the foreground asks for a review once; the request is logged as
            // unavailable.
            assertEquals(1, reviewLogs().size());
            assertEquals("In-app review is not available", reviewLogs().get(0).msg);

            controller.pause();
            // Clearing the status makes the wait below see the second success, not the text left
            // by the first.
            activity.tvStatus.setText("");
            testPrint(activity);
            printer.next();
            TestPrinter.waitFor(() -> success.contentEquals(activity.tvStatus.getText()));
            assertEquals(success, activity.tvStatus.getText().toString());
            // The print finished while paused, so no second review request is logged.
            assertEquals(1, reviewLogs().size());

            assertEquals(View.GONE, activity.adView.getVisibility());
            assertEquals(0, activity.adView.getChildCount());
            // No billing manager is created.
            assertNull(activity.billingManager);
            controller.stop().destroy();
            assertTrue(activity.isDestroyed());
        }
    }

    private static List<ShadowLog.LogItem> reviewLogs() {
        // Keeps only the app-tag log lines about the review request.
        return ShadowLog.getLogsForTag("SantaPrinter").stream().filter(item -> item.msg.startsWith("In-app review")).collect(Collectors.toList());
    }

    @Test
    public void bigLogIsTrimmedAtLineStartAndStatusCountsLast350Lines() throws Exception {
        StringBuilder old = new StringBuilder();
        for (int i = 0; i < 3000; i++) {
            // Each line is a five-digit number, 94 "x" and a newline, 100 bytes, so 3000 lines
            // make 300000 bytes.
            old.append(String.format("%05d", i)).append("x".repeat(94)).append('\n');
        }
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), old.toString().getBytes(UTF_8));
        MainActivity activity = start().get();
        List<String> lines = Files.readAllLines(log.toPath(), UTF_8);
        // Opening trims the log to between 150 KiB and 160 KiB plus room for the new line.
        assertTrue(log.length() <= 160 * 1024 + 200);
        assertTrue(log.length() > 150 * 1024);
        // The first kept line is whole, so the cut falls at a line start.
        assertTrue(lines.get(0).matches("\\d{5}x{94}"));
        assertTrue(lines.get(lines.size() - 1).contains("APP_OPEN"));
        // The trimmed log keeps far more than 350 lines, yet the status reports 350, so only the
        // last 350 are counted.
        assertEquals(events(350), activity.tvDiagnosticsStatus.getText().toString());
    }
}
