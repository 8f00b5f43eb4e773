/*
 * An Android print service that renders queued PDF print jobs and sends them to printers
 * configured by name. onPrintJobQueued registers a PrintSession for each job id in activeJobs and
 * hands the work to a cached thread pool. renderAndPrint looks up the printer's settings, makes
 * the document seekable, opens a PdfRenderer and passes it, with a target pixel width, to the
 * transport. writeThrottled sends bytes in chunks sized by connection type and checks the session
 * for cancellation between writes. A cancel sets the session's flag and interrupts its thread, and
 * onDestroy does this for every registered session before shutting the pool down.
 */
package com.brasatia.santaprinter;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.print.PrintJobId;
import android.print.PrinterId;
import android.printservice.PrintJob;
import android.printservice.PrintService;
import android.printservice.PrinterDiscoverySession;
import android.system.Os;
import android.system.OsConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrintSession;
import unnamed.DiscoverySession;
import unnamed.CancelCheck;
import unnamed.CancelCheckRef;
import unnamed.ThrottleSpec;
import unnamed.StreamWriter;
import unnamed.PauseWaiter;
import unnamed.SwitchingReceiver;
import kotlin.io.CloseableKt;
import unnamed.JobLogHelper;
import kotlin.jdk7.AutoCloseableKt;
import unnamed.Failures;
import unnamed.BluetoothTransport;
import unnamed.PrintThreadFactory;
import unnamed.PrintJobTask;
import unnamed.PrintConnectionHandler;
import unnamed.JobRunnable;
import unnamed.ReceiverCompat;
import unnamed.JobStartTask;
import unnamed.PrintCancelledException;
import unnamed.PrintEventLogger;

public final class SantaPrintService extends PrintService {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds each discovery session created in onCreatePrinterDiscoverySession; emptied in
     * onDestroy.
     */
    public final CopyOnWriteArraySet sessions = new CopyOnWriteArraySet();
    public final ExecutorService executor = Executors.newCachedThreadPool(new PrintThreadFactory());
    public final ConcurrentHashMap<String, ReentrantLock> printerLocks = new ConcurrentHashMap<>();
    /**
     * Maps a PrintJobId to its PrintSession; putIfAbsent on queue stops duplicate runs, and a
     * cancel request uses it to find the running job.
     */
    public final ConcurrentHashMap activeJobs = new ConcurrentHashMap();
    /**
     * Registered in onCreate for the registry-changed broadcast and unregistered in onDestroy.
     */
    public final SwitchingReceiver registryReceiver = new SwitchingReceiver(this, (byte)3);

    /**
     * Sleeps in steps of at most 100 ms and checks for cancellation before each step, so 250 ms
     * runs as 100, 100 and 50. A zero or negative time returns at once without any check.
     */
    public static void sleepWithCancel(long remainingMs, PrintSession session) {
        try {
            while (remainingMs > 0L) {
                session.throwIfCancellationRequested();
                long step = Math.min(remainingMs, 100L);

                try {
                    Thread.sleep(step);
                } catch (InterruptedException e) {
                    // An interrupt caused by a cancel becomes PrintCancelledException. Any other
                    // interrupt keeps the thread's interrupt flag and rethrows the
                    // InterruptedException unchecked.
                    if (session.cancelled.get()) {
                        throw new PrintCancelledException();
                    }

                    Thread.currentThread().interrupt();
                    throw e;
                }

                remainingMs -= step;
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Posts a JobRunnable for the job to the main looper, so it runs later on the main thread, not
     * on the caller's.
     */
    public final void postJobTask(PrintJob job) {
        JobRunnable task = new JobRunnable(job, (byte)1);
        this.mainHandler.post(task);
    }

    /**
     * Stops through Failures.raise when no config matches the name or its address is empty. Type
     * defaults to LAN, size to 80 and protocol to ESC/POS.
     */
    public final void renderAndPrint(String printerName, ParcelFileDescriptor fd, PrintSession session) throws IOException, JSONException {
        PrintEventLogger diag = PrintEventLogger.LOGGER;
        session.throwIfCancellationRequested();
        PrintEventLogger.reconcileUsbPrinters(this);
        JSONObject cfg = JobLogHelper.findPrinter(this, printerName);
        if (cfg == null) { Failures.raise(this.getString(R.string.err_printer_config_not_found)); return; }
        String address  = cfg.optString("address");
        String type     = cfg.optString("type","LAN");
        int sizeMm      = cfg.optInt("size", 80);
        String protocol = cfg.optString("protocol", "ESC/POS");
        if (address.length()==0) { Failures.raise(this.getString(R.string.err_printer_config_not_found)); return; }

        diag.info(this, "PRINT_PIPELINE_BEGIN", cfg, "protocol=" + protocol);
        // startTime feeds the prepareMs value logged at PDF_READY. For the width below, ESC/POS at
        // 58 mm gives 384 px, ESC/POS at any other size gives 576, and another protocol at 80 mm
        // gives 80 * 8 = 640.
        long startTime = SystemClock.elapsedRealtime();
        // ESC/POS uses fixed dot widths per paper size; other protocols use 8 dots per millimetre.
        int targetPx = "ESC/POS".equals(protocol) ? (sizeMm == 58 ? 384 : 576) : sizeMm * 8;

        // Reuse the document descriptor when it can be rewound; otherwise copy it to a temp file first.
        File cacheFile = new File(this.getCacheDir(), "print_job_" + System.currentTimeMillis() + "_" + printerName.hashCode() + ".pdf");

        // The finally block deletes the temp file on success and on failure, whether or not the
        // copy path created it.
        try {
            ParcelFileDescriptor seekableFd;
            session.throwIfCancellationRequested();
            try {
                // Rewinding fails on a descriptor that cannot seek, such as a pipe, which sends
                // control to the copy path. dup gives the renderer its own descriptor, which is
                // closed after rendering.
                Os.lseek(fd.getFileDescriptor(), 0L, OsConstants.SEEK_SET);
                seekableFd = ParcelFileDescriptor.dup(fd.getFileDescriptor());
                seekableFd.getClass();
            } catch (Exception e) {
                PrintEventLogger.logInfo(this, "PDF_COPY_REQUIRED", cfg, null);
                // Copies in 64 KiB reads with a cancellation check before each one, so a long copy
                // stops soon after a cancel. The auto-close stream closes fd when it is closed.
                ParcelFileDescriptor.AutoCloseInputStream inStream = new ParcelFileDescriptor.AutoCloseInputStream(fd);
                try {
                    FileOutputStream outStream = new FileOutputStream(cacheFile);
                    try {
                        byte[] buffer = new byte[65536]; int n;
                        while (true) {
                            session.throwIfCancellationRequested();
                            n = inStream.read(buffer);
                            if (n < 0) break;
                            outStream.write(buffer, 0, n);
                        }
                        outStream.flush();
                    } catch (Throwable t) {
                        CloseableKt.closeFinally(outStream, t);
                        throw t;
                    }
                    outStream.close();
                } catch (Throwable t) {
                    CloseableKt.closeFinally(inStream, t);
                    throw t;
                }
                inStream.close();
                // The copied file is reopened read-only because PdfRenderer needs a seekable
                // descriptor.
                seekableFd = ParcelFileDescriptor.open(cacheFile, ParcelFileDescriptor.MODE_READ_ONLY);
                seekableFd.getClass();
            }
            session.throwIfCancellationRequested();
            try {
                PdfRenderer renderer = new PdfRenderer(seekableFd);
                try {
                    session.throwIfCancellationRequested();
                    long prepareMs = SystemClock.elapsedRealtime() - startTime;
                    diag.info(this, "PDF_READY", cfg, "pages=" + renderer.getPageCount() + " prepareMs=" + prepareMs);
                    // The whole send runs while the renderer is open. The renderer is closed after
                    // sendViaTransport returns or throws, and the descriptor after that.
                    BluetoothTransport.sendViaTransport(this, type, address, cfg, new PrintConnectionHandler(this, renderer, targetPx, protocol, type, session, cfg));
                } catch (Throwable t) {
                    AutoCloseableKt.closeFinally(renderer, t);
                    throw t;
                }
                AutoCloseableKt.closeFinally(renderer, null);
            } catch (Throwable t) {
                CloseableKt.closeFinally(seekableFd, t);
                throw t;
            }
            seekableFd.close();
        } finally { if (cacheFile.exists()) cacheFile.delete(); }
    }

    /**
     * An empty array writes nothing. Each chunk is flushed right after it is written.
     */
    public final void writeThrottled(OutputStream stream, byte[] data, String type, PrintSession session, JSONObject config) throws IOException {
        if (type.equalsIgnoreCase("BLUETOOTH")) {
            // For Bluetooth, chunk size and delay come from the printer's speed profile. For
            // example, 1000 bytes with a chunk of 300 go out as 300, 300, 300 and 100, with three
            // pauses.
            ThrottleSpec spec = PrintEventLogger.speedProfile(config);
            // Wraps session.throwIfCancellationRequested so it runs before each chunk.
            CancelCheck cancelCheck = new CancelCheckRef(0, session, PrintSession.class, "throwIfCancellationRequested", "throwIfCancellationRequested()V", 0, (byte)1);
            PauseWaiter waiter = new PauseWaiter(this, session);
            stream.getClass(); data.getClass();
            int offset = 0;
            while (offset < data.length) {
                cancelCheck.check();
                int chunkLen = Math.min(spec.chunkSize, data.length - offset);
                stream.write(data, offset, chunkLen); stream.flush(); offset += chunkLen;
                // The pause comes only between chunks, never after the last one.
                if (offset < data.length && spec.delayMillis > 0L) waiter.pause(spec.delayMillis);
            }
        } else {
            // Types other than Bluetooth reach this branch. LAN is sent in 4096-byte writes and
            // any other type in 16384-byte writes, with a cancellation check before each write.
            String upperType = type.toUpperCase(Locale.ROOT);
            int chunk = upperType.equals("BLUETOOTH") ? 512 : upperType.equals("LAN") ? 4096 : 16384;
            int writtenOffset = 0;
            while (writtenOffset < data.length) {
                session.throwIfCancellationRequested();
                int l = Math.min(chunk, data.length - writtenOffset);
                stream.write(data, writtenOffset, l); stream.flush(); writtenOffset += l;
                if (type.toUpperCase(Locale.ROOT).equals("BLUETOOTH")) sleepWithCancel(30L, session);
            }
        }
    }

    /**
     * Posts a JobStartTask to the main thread and waits on the latch in 100 ms slices. Each slice
     * checks cancellation, so a cancel ends the wait by throwing. The return value is whatever the
     * task stored in result before counting down.
     */
    public final boolean runOnMainAndWait(PrintJob job, PrintSession session) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1); AtomicBoolean result = new AtomicBoolean(false);
        JobStartTask task = new JobStartTask(session, job, result, latch); this.mainHandler.post(task);
        while (!latch.await(100L, TimeUnit.MILLISECONDS)) {
            session.throwIfCancellationRequested();
        }
        return result.get();
    }

    @Override public final void onCreate() {
        super.onCreate();
        PrintEventLogger.logInfo(this, "PRINT_SERVICE_CREATED", null, null);
        IntentFilter filter = new IntentFilter("com.brasatia.santaprinter.PRINTER_REGISTRY_CHANGED");
        // The receiver is registered not exported, so only this app's broadcasts of the
        // registry-changed action reach it.
        ReceiverCompat.registerReceiver(this, this.registryReceiver, filter, null, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final PrinterDiscoverySession onCreatePrinterDiscoverySession() {
        // Each new discovery session is tracked so onDestroy can drop them.
        DiscoverySession session = new DiscoverySession(this, this);
        sessions.add(session);
        return session;
    }

    @Override
    public final void onDestroy() {
        Iterable values;
        // An unregister failure is ignored so shutdown still cancels the jobs.
        try { unregisterReceiver(this.registryReceiver); } catch (Exception ignored) {}
        values = activeJobs.values(); values.getClass();
        // Every running session is flagged and interrupted before the map is cleared. shutdownNow
        // then interrupts the pool threads as well.
        for (Object value : values) {
            PrintSession session = (PrintSession) value;
            session.cancelled.set(true);
            Thread thread = session.thread;
            if (thread != null) thread.interrupt();
        }
        activeJobs.clear(); this.executor.shutdownNow(); this.printerLocks.clear(); sessions.clear();
        PrintEventLogger.logInfo(this, "PRINT_SERVICE_DESTROYED", null, null);
        super.onDestroy();
    }

    @Override
    public final void onPrintJobQueued(PrintJob job) {
        job.getClass();
        // Only jobs still in the queued state are started; other callbacks are ignored.
        if (!job.isQueued()) return;
        PrinterId printerId = job.getInfo().getPrinterId();
        String printerName = printerId != null ? printerId.getLocalId() : null;
        // A job with no printer id, or with no document data below, is failed at once and never
        // registered.
        if (printerName == null) { job.fail(this.getString(R.string.err_printer_config_not_found)); return; }
        ParcelFileDescriptor fd = job.getDocument().getData();
        if (fd == null) { job.fail(this.getString(R.string.err_print_document_missing)); return; }
        PrintJobId jobId = job.getId();
        PrintSession token = new PrintSession();
        // The session is registered before the task is submitted, so a cancel request that arrives
        // early can find it. A second queue callback for the same id starts nothing and closes the
        // descriptor it fetched.
        if (this.activeJobs.putIfAbsent(jobId, token) != null) { try { fd.close(); } catch (IOException ignored) {} return; }
        // The config may be null here and is logged as it is. The task gets the fetched descriptor
        // and the session token.
        JSONObject config = JobLogHelper.findPrinter(this, printerName);
        PrintEventLogger.LOGGER.info(this, "PRINT_JOB_QUEUED", config, "job=" + jobId);
        PrintJobTask task = new PrintJobTask(this, job, jobId, printerName, fd, token);
        this.executor.execute(task);
    }

    @Override
    public final void onRequestCancelPrintJob(PrintJob job) {
        job.getClass();
        PrintEventLogger.logInfo(this, "PRINT_JOB_CANCEL_REQUEST", null, "job=" + job.getId());
        // With no registered session, nothing is running for the job, so it is cancelled straight
        // away.
        PrintSession session = (PrintSession)this.activeJobs.get(job.getId());
        if (session == null) { job.cancel(); return; }
        session.cancelled.set(true);
        Thread thread = session.thread;
        if (thread != null) thread.interrupt();
        // Queued or blocked jobs are cancelled at once. A started job only gets the cancelling
        // status, and its worker ends it after it sees the flag.
        if (job.isQueued() || job.isBlocked()) job.cancel();
        else if (job.isStarted()) job.setStatus(R.string.print_status_cancelling);
    }

    // Lets checked exceptions pass through methods that do not declare them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The return type
        // lets callers write throw rethrowUnchecked(t) to end a path.
        throw (T) thrown;
    }
}
