/*
 * Exercises SantaPrintService through its IPrintService binder with a fake spooler client,
 * covering printer discovery, printing a queued PDF to a local LAN listener, a job for an unknown
 * printer and a job cancelled while queued. setUp stores two printers, creates and binds the
 * service, attaches the fake and gives it the PDF to hand over for each job. Jobs are registered
 * in the fake before they are queued, and the service reports state changes back through
 * setPrintJobState, so tests read outcomes from the fake's maps. waitForEnd and
 * TestPrinter.waitFor run the main looper until a job reaches an end state.
 */
package com.brasatia.santaprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.graphics.drawable.Icon;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrinterCapabilitiesInfo;
import android.print.PrinterId;
import android.print.PrinterInfo;
import android.printservice.IPrintService;
import android.printservice.IPrintServiceClient;
import android.printservice.PrintService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.EscPosCommands;
import unnamed.JobLogHelper;

/**
 * The print service driven through its binder, as the system print spooler drives it. The spooler
 * is a small fake client; the LAN printer is a listener on 127.0.0.1:9100 that records what it
 * receives.
 */
@RunWith(RobolectricTestRunner.class)
public class SantaPrintServiceTest {
    private static final String KITCHEN = "{\"id\":\"kitchen\",\"name\":\"Kitchen\",\"type\":\"LAN\",\"address\":\"127.0.0.1\",\"size\":58,\"protocol\":\"ESC/POS\"}";
    /**
     * A 50 by 30 TSPL label printer on Bluetooth, used only to check how label sizes are turned
     * into media sizes.
     */
    private static final String LABELS = "{\"id\":\"labels\",\"name\":\"Labels\",\"type\":\"BLUETOOTH\",\"address\":\"00:11:22:33:44:55\",\"size\":50,\"height\":30,\"protocol\":\"TSPL\"}";

    private final FakeSpooler spooler = new FakeSpooler();
    private ServiceController<SantaPrintService> controller;
    private SantaPrintService service;
    private IPrintService binder;
    /**
     * Only tests that print open a listener; tearDown closes it when one was created.
     */
    private TestPrinter printer;

    @Before
    public void setUp() throws Exception {
        // Printers are stored before the service is created, so the first discovery already sees
        // both.
        JobLogHelper.savePrinters(RuntimeEnvironment.getApplication(), new JSONArray().put(new JSONObject(KITCHEN)).put(new JSONObject(LABELS)), false);
        controller = Robolectric.buildService(SantaPrintService.class).create();
        service = controller.get();
        // The binder is wrapped in its interface proxy so calls pass through the same AIDL entry
        // points the system spooler uses.
        binder = IPrintService.Stub.asInterface(service.onBind(new Intent(PrintService.SERVICE_INTERFACE)));
        binder.setClient(spooler);
        // The PDF bytes that writePrintJobData hands to the service for each job.
        spooler.document = TestPrinter.pdf(1);
        // Runs the work that setClient posted to the main looper before any test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws IOException {
        controller.destroy();
        if (printer != null) {
            printer.close();
        }
    }

    @Test
    public void discoveryListsSavedPrintersAndFollowsSaves() throws Exception {
        // Discovery needs a session first; the null argument gives startPrinterDiscovery no list
        // of printers to prioritise.
        binder.createPrinterDiscoverySession();
        binder.startPrinterDiscovery(null);
        shadowOf(Looper.getMainLooper()).idle();

        PrinterInfo kitchen = spooler.printers.get(service.generatePrinterId("kitchen"));
        assertEquals("Kitchen", kitchen.getName());
        PrinterCapabilitiesInfo caps = kitchen.getCapabilities();
        // Widths are in thousandths of an inch: 58 mm × 1000 / 25.4 ≈ 2283.5, asserted as 2283.
        assertEquals(2283, caps.getMediaSizes().get(0).getWidthMils());
        assertEquals(203, caps.getResolutions().get(0).getHorizontalDpi());
        assertEquals(PrintAttributes.COLOR_MODE_MONOCHROME, caps.getColorModes());
        assertEquals(PrintAttributes.Margins.NO_MARGINS, caps.getMinMargins());
        PrintAttributes.MediaSize label = spooler.printers.get(service.generatePrinterId("labels")).getCapabilities().getMediaSizes().get(0);
        // 50 mm ≈ 1968.5 mils and 30 mm ≈ 1181.1 mils, asserted as 1969 and 1181.
        assertEquals(Arrays.asList(1969, 1181), Arrays.asList(label.getWidthMils(), label.getHeightMils()));

        // The app saves: the label printer is deleted and a bar printer added.
        JSONObject bar = new JSONObject(KITCHEN).put("id", "bar").put("name", "Bar").put("size", 80);
        // Saving with true through the service's own context makes the open discovery session
        // update; after idling, the spooler holds exactly kitchen and bar.
        JobLogHelper.savePrinters(service, new JSONArray().put(new JSONObject(KITCHEN)).put(bar), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new HashSet<>(Arrays.asList(service.generatePrinterId("kitchen"), service.generatePrinterId("bar"))), spooler.printers.keySet());
        // The bar copy changed only its size to 80, and 80 mm ≈ 3149.6 mils is asserted as 3150.
        assertEquals(3150, spooler.printers.get(service.generatePrinterId("bar")).getCapabilities().getMediaSizes().get(0).getWidthMils());
    }

    @Test
    public void queuedPdfIsPrintedAndAJobForAnUnsavedPrinterFails() throws Exception {
        // The listener must be open before the job is queued, or the send would fail.
        printer = new TestPrinter();
        PrintJobInfo job = queue("kitchen");
        assertEquals(PrintJobInfo.STATE_COMPLETED, waitForEnd(job));
        byte[] data = printer.next();
        // Three NULs and ESC @ ESC @, a 384-dot (48-byte) GS v 0 raster holding the black box, the cut.
        assertArrayEquals(new byte[]{0, 0, 0, 0x1B, 0x40, 0x1B, 0x40}, Arrays.copyOf(data, 7));
        // Finds the raster command with a 48-byte row width; the header is six bytes plus a
        // two-byte height.
        int raster = TestPrinter.indexOf(data, new byte[]{0x1D, 0x76, 0x30, 0x00, 48, 0});
        assertTrue(raster > 0);
        // Skipping the eight header bytes, a run of 0xFF bytes is a stretch of fully black dots
        // from the black box in the PDF.
        assertTrue(TestPrinter.indexOf(Arrays.copyOfRange(data, raster + 8, data.length), new byte[]{-1, -1, -1, -1}) >= 0);
        assertArrayEquals(EscPosCommands.PAGE_CUT, Arrays.copyOfRange(data, data.length - EscPosCommands.PAGE_CUT.length, data.length));

        PrintJobInfo orphan = queue("deleted");
        assertEquals(PrintJobInfo.STATE_FAILED, waitForEnd(orphan));
        // The failure text reaches the fake through setPrintJobState's error argument.
        assertEquals(service.getString(R.string.err_print, service.getString(R.string.err_printer_config_not_found)), spooler.errors.get(orphan.getId()));
    }

    @Test
    public void jobCancelledWhileQueuedEndsCancelledAndSendsNothing() throws Exception {
        printer = new TestPrinter();
        PrintJobInfo job = newJob("kitchen");
        binder.onPrintJobQueued(job);
        // Cancelling right after queueing races the worker; the job must still end cancelled.
        binder.requestCancelPrintJob(job);
        assertEquals(PrintJobInfo.STATE_CANCELED, waitForEnd(job));
        // Waiting until no job is active lets any worker finish, so the empty-listener check below
        // is not early.
        TestPrinter.waitFor(service.activeJobs::isEmpty);
        assertTrue(printer.received.isEmpty());
    }

    /**
     * Registers a copy in the fake, so state set by the service lands on that copy and the
     * returned object stays as first queued.
     */
    private PrintJobInfo newJob(String printerId) {
        PrintJobInfo info = new PrintJobInfo();
        info.setId(new PrintJobId());
        info.setPrinterId(service.generatePrinterId(printerId));
        info.setState(PrintJobInfo.STATE_QUEUED);
        info.setLabel("document.pdf");
        info.setCopies(1);
        spooler.jobs.put(info.getId(), new PrintJobInfo(info));
        return info;
    }

    private PrintJobInfo queue(String printerId) throws Exception {
        PrintJobInfo info = newJob(printerId);
        binder.onPrintJobQueued(info);
        return info;
    }

    /** Runs the main looper (the service's handler and the worker's posts) until the job ends. */
    private int waitForEnd(PrintJobInfo job) throws InterruptedException {
        PrintJobInfo state = spooler.jobs.get(job.getId());
        // The end states COMPLETED, FAILED and CANCELED are the three highest PrintJobInfo state
        // values, so one comparison covers them all.
        TestPrinter.waitFor(() -> state.getState() >= PrintJobInfo.STATE_COMPLETED);
        return state.getState();
    }

    /**
     * Records job states, errors and announced printers in concurrent maps, so the test thread can
     * read them while the service writes.
     */
    private static final class FakeSpooler extends IPrintServiceClient.Stub {
        final Map<PrintJobId, PrintJobInfo> jobs = new ConcurrentHashMap<>();
        final Map<PrintJobId, String> errors = new ConcurrentHashMap<>();
        final Map<PrinterId, PrinterInfo> printers = new ConcurrentHashMap<>();
        byte[] document;

        @Override
        public List<PrintJobInfo> getPrintJobInfos() {
            return new ArrayList<>(jobs.values());
        }

        @Override
        public PrintJobInfo getPrintJobInfo(PrintJobId id) {
            PrintJobInfo info = jobs.get(id);
            // A copy is returned, so only setPrintJobState changes the stored state; an unknown id
            // gives null.
            return info != null ? new PrintJobInfo(info) : null;
        }

        @Override
        public boolean setPrintJobState(PrintJobId id, int state, String error) {
            jobs.get(id).setState(state);
            if (error != null) {
                // Only non-null errors are kept, so a job that ends without one has no entry.
                errors.put(id, error);
            }
            // Reports every state change as accepted.
            return true;
        }

        @Override
        public boolean setPrintJobTag(PrintJobId id, String tag) {
            return true;
        }

        /** Robolectric's pipe is a file, and getData() closes this end once the call returns. */
        @Override
        public void writePrintJobData(ParcelFileDescriptor fd, PrintJobId id) {
            try {
                // The whole stored PDF is written in one call; a missing document would fail here.
                new FileOutputStream(fd.getFileDescriptor()).write(document);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public void setProgress(PrintJobId id, float progress) {
        }

        @Override
        public void setStatus(PrintJobId id, CharSequence status) {
        }

        @Override
        public void setStatusRes(PrintJobId id, int res, CharSequence appPackageName) {
        }

        @Override
        public void onPrintersAdded(ParceledListSlice list) {
            for (Object info : list.getList()) {
                // Keyed by printer id, so a printer announced again replaces its earlier info.
                printers.put(((PrinterInfo) info).getId(), (PrinterInfo) info);
            }
        }

        @Override
        public void onPrintersRemoved(ParceledListSlice list) {
            for (Object id : list.getList()) {
                // Removal also goes by id, so a removed printer drops out of the key set that
                // discovery asserts.
                printers.remove(id);
            }
        }

        @Override
        public void onCustomPrinterIconLoaded(PrinterId id, Icon icon) {
        }
    }
}
