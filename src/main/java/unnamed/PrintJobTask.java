/*
 * Runs one print job on a worker thread: it waits for a per-printer lock, has the service start
 * the job on the main thread, renders the document to the printer and then posts completion.
 * Cancellation is checked between steps and can also arrive as an interrupt. Each outcome is
 * logged, and failures or cancellations are reported through the main handler. The finally block
 * closes the descriptor, releases the lock if it was taken and drops the session's registration.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.print.PrintJobId;
import android.printservice.PrintJob;

import com.brasatia.santaprinter.R;
import com.brasatia.santaprinter.SantaPrintService;

import java.util.concurrent.locks.ReentrantLock;

public final class PrintJobTask implements Runnable {
    public final SantaPrintService service;
    public final PrintJob printJob;
    public final PrintJobId jobId;
    public final String printerId;
    public final ParcelFileDescriptor descriptor;
    public final PrintSession session;

    public PrintJobTask(SantaPrintService service, PrintJob printJob, PrintJobId jobId, String printerId, ParcelFileDescriptor descriptor, PrintSession session) {
        this.service = service;
        this.printJob = printJob;
        this.jobId = jobId;
        this.printerId = printerId;
        this.descriptor = descriptor;
        this.session = session;
    }

    @Override
    public void run() {
        // One fair lock per printer keeps its jobs from running at the same time.
        var printerLock = service.printerLocks.computeIfAbsent(printerId, ignored -> new ReentrantLock(true));
        // Set only after the lock is taken, so finally never unlocks a lock this thread does not
        // hold.
        var lockAcquired = false;
        var currentThread = Thread.currentThread();
        // Records the worker thread in the session; if cancellation already happened, the thread
        // interrupts itself so lockInterruptibly fails at once instead of waiting.
        session.thread = currentThread;
        if (session.cancelled.get()) {
            currentThread.interrupt();
        }
        try {
            session.throwIfCancellationRequested();
            printerLock.lockInterruptibly();
            lockAcquired = true;
            // Checked again because the job may have been cancelled while waiting for the lock.
            session.throwIfCancellationRequested();
            // A refusal to start counts as cancellation if one is pending, otherwise as a
            // processing failure.
            if (!service.runOnMainAndWait(printJob, session)) {
                session.throwIfCancellationRequested();
                throw new IllegalStateException(service.getString(R.string.err_print_cannot_start));
            }
            PrintEventLogger.LOGGER.info(service, "PRINT_JOB_STARTED", JobLogHelper.findPrinter(service, printerId), "job=" + jobId);
            service.renderAndPrint(printerId, descriptor, session);
            session.throwIfCancellationRequested();
            service.postJobTask(printJob);
            PrintEventLogger.LOGGER.info(service, "PRINT_JOB_COMPLETED", JobLogHelper.findPrinter(service, printerId), "job=" + jobId);
        } catch (PrintCancelledException e) {
            PrintEventLogger.logWarning(service, "PRINT_JOB_CANCELLED", JobLogHelper.findPrinter(service, printerId), "job=" + jobId);
            service.mainHandler.post(new JobRunnable(printJob, (byte) 0));
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by the throw, then tells a cancel request apart
            // from an unrelated interrupt.
            Thread.currentThread().interrupt();
            if (session.cancelled.get()) {
                PrintEventLogger.logWarning(service, "PRINT_JOB_CANCELLED", JobLogHelper.findPrinter(service, printerId), "job=" + jobId + " interrupted=true");
                service.mainHandler.post(new JobRunnable(printJob, (byte) 0));
            } else {
                PrintEventLogger.LOGGER.writeLog(service, LogLevel.ERROR, "PRINT_JOB_INTERRUPTED", JobLogHelper.findPrinter(service, printerId), "job=" + jobId, e);
                String message = service.getString(R.string.err_print_interrupted);
                service.mainHandler.post(new ShowMessageTask(printJob, message, (byte) 4));
            }
        } catch (Exception e) {
            // Any failure after a cancel request is treated as cancellation; the return still runs
            // the finally block.
            if (session.cancelled.get()) {
                PrintEventLogger.LOGGER.writeLog(service, LogLevel.WARN, "PRINT_JOB_CANCELLED", JobLogHelper.findPrinter(service, printerId), "job=" + jobId, e);
                service.mainHandler.post(new JobRunnable(printJob, (byte) 0));
                return;
            }
            Throwable transportCause = e;
            // Walks the cause chain for a TransportException; when one is found, the user message
            // comes from the Bluetooth transport instead of the raw exception text.
            while (transportCause != null && !(transportCause instanceof TransportException)) {
                transportCause = transportCause.getCause();
            }
            boolean connectionError = transportCause != null;
            String safeMessage;
            if (connectionError) {
                safeMessage = BluetoothTransport.errorMessage(service, e);
            } else {
                safeMessage = e.getMessage();
                if (safeMessage == null) {
                    safeMessage = service.getString(R.string.err_process_short);
                }
            }
            String code = null;
            Throwable current = e;
            // Walks the chain again to pick a log code: the reason's enum name, or PROCESSING when
            // there is no transport cause or no reason, so a plain IOException logs
            // reason=PROCESSING.
            while (current != null && !(current instanceof TransportException)) {
                current = current.getCause();
            }
            if (current instanceof TransportException) {
                TransportError te = ((TransportException) current).reason;
                code = te != null ? te.name() : null;
            }
            if (code == null) {
                code = "PROCESSING";
            }
            PrintEventLogger.LOGGER.writeLog(service, LogLevel.ERROR, "PRINT_JOB_FAILED", JobLogHelper.findPrinter(service, printerId), "job=" + jobId + " reason=" + code, e);
            String message = service.getString(R.string.err_print, safeMessage);
            service.mainHandler.post(new ShowMessageTask(printJob, message, (byte) 4));
        } finally {
            try {
                // Closing failures are ignored so the lock and job cleanup below still run.
                descriptor.close();
            } catch (Exception ignored) {
            }
            if (lockAcquired) {
                printerLock.unlock();
            }
            session.thread = null;
            // The two-argument remove drops the entry only while it still maps to this session.
            service.activeJobs.remove(jobId, session);
        }
    }
}
