/*
 * Streams a range of PDF pages to a printer in the chosen command format. write first sends a
 * prelude for the format, then opens each page from startPage to lastPage. ESC/POS pages are
 * rendered as a raster through EscPosChunkWriter and followed by a page cut. Other formats are
 * drawn on a white bitmap, skipped if blank, and encoded as TSPL, CPCL or ESC/POS raster. The
 * shared FirstPayloadState lets only the first payload log its delay since startTimeMs, and the
 * pause between pages depends on the format and on Bluetooth.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.SystemClock;

import com.brasatia.santaprinter.MainActivity;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PdfPrintTask implements StreamWriter {
    public final String $connectionType;
    public final MainActivity $context;
    public final FirstPayloadState $firstPayloadState;
    public final String $format;
    /**
     * Zero-based index of the last page, inclusive.
     */
    public final int $lastPage;
    public final JSONObject $options;
    public final PdfRenderer $pdfRenderer;
    /**
     * Target raster width; page height is scaled by the same factor.
     */
    public final int $printWidthPx;
    public final long $startTimeMs;
    public final int $startPage;

    public PdfPrintTask(String format, int startPage, int lastPage, PdfRenderer pdfRenderer, String connectionType, int printWidthPx, MainActivity context, JSONObject options, FirstPayloadState firstPayloadState, long startTimeMs) {
        this.$format = format;
        this.$startPage = startPage;
        this.$lastPage = lastPage;
        this.$pdfRenderer = pdfRenderer;
        this.$connectionType = connectionType;
        this.$printWidthPx = printWidthPx;
        this.$context = context;
        this.$options = options;
        this.$firstPayloadState = firstPayloadState;
        this.$startTimeMs = startTimeMs;
    }

    @Override
    public final Object write(OutputStream outputStream) {
        try {
            PrintEventLogger logger = PrintEventLogger.LOGGER;
            // ESC/POS starts with a fixed byte prelude and TSPL with three blank lines; any other
            // format, such as CPCL, sends none.
            if (Intrinsics.areEqual(this.$format, "ESC/POS")) {
                byte[] resetBytes = {0, 0, 0, 27, 64, 27, 64};
                outputStream.write(resetBytes);
            } else if (Intrinsics.areEqual(this.$format, "TSPL")) {
                byte[] bytes = "\r\n\r\n\r\n".getBytes(StandardCharsets.UTF_8);
                outputStream.write(bytes);
            }
            int pageIndex = this.$startPage;
            int lastPage = this.$lastPage;
            // If startPage is above lastPage, no page is opened and only the final flush runs.
            if (pageIndex <= lastPage) {
                while (true) {
                    // PdfRenderer allows one open page at a time, so each page is closed in the
                    // finally below before the next opens.
                    PdfRenderer.Page page = this.$pdfRenderer.openPage(pageIndex);
                    Throwable failure = null;
                    try {
                        if (Intrinsics.areEqual(this.$format, "ESC/POS")) {
                            EscPosChunkWriter chunkWriter = new EscPosChunkWriter(this.$firstPayloadState, this.$context, this.$options, this.$startTimeMs, outputStream, this.$connectionType);
                            // The chunk writer is given the stream, connection type and shared
                            // first-payload state; the cut and flush follow only after rendering
                            // returns.
                            CompatUtils.renderPageAsRaster(page, this.$printWidthPx, new RenderOption((byte) 1), chunkWriter);
                            outputStream.write(EscPosCommands.PAGE_CUT);
                            outputStream.flush();
                            logger.logInfo(this.$context, "ESC_POS_PAGE_CUT", this.$options, "page=" + (pageIndex + 1) + "/" + (lastPage + 1));
                        } else {
                            int width = this.$printWidthPx;
                            // For example, a page 612 points wide at 384 px gives a scale of about
                            // 0.627, so a height of 792 becomes 496 rows.
                            float scale = (float) width / page.getWidth();
                            int height = (int) (page.getHeight() * scale);
                            // Bitmap.createBitmap rejects a zero height, so very flat pages are
                            // clamped to one row.
                            if (height < 1) {
                                height = 1;
                            }
                            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            try {
                                // A new ARGB bitmap is transparent black, which the scan below
                                // would read as ink everywhere. Filling it white first makes blank
                                // areas read as empty.
                                new Canvas(bitmap).drawColor(Color.WHITE);
                                page.render(bitmap, new Rect(0, 0, width, height), null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                                // find the lowest row that holds a pixel darker than near-white
                                int bitmapWidth = bitmap.getWidth();
                                int bitmapHeight = bitmap.getHeight();
                                int[] rowPixels = new int[bitmapWidth];
                                // Scans rows from the bottom up and stops at the first row holding
                                // ink.
                                int row = bitmapHeight - 1;
                                rowSearch:
                                while (true) {
                                    if (row < 0) {
                                        // A page with no ink at all ends with row 0.
                                        row = 0;
                                        break;
                                    }
                                    bitmap.getPixels(rowPixels, 0, bitmapWidth, 0, row, bitmapWidth, 1);
                                    for (int x = 0; x < bitmapWidth; x++) {
                                        int pixel = rowPixels[x];
                                        // Alpha is ignored; for example, a pixel whose blue is 239
                                        // counts as ink even if red and green are 255.
                                        if ((pixel >> 16 & 0xff) < 240 || (pixel >> 8 & 0xff) < 240 || (pixel & 0xff) < 240) {
                                            break rowSearch;
                                        }
                                    }
                                    row--;
                                }
                                // The scan only decides whether to print. Pages with no ink, or
                                // ink only in row 0, send nothing, and printed pages are still
                                // encoded at full height.
                                if (row > 0) {
                                    // Formats other than TSPL and CPCL in this branch fall back to
                                    // ESC/POS raster over the whole bitmap at print width.
                                    byte[] payload = Intrinsics.areEqual(this.$format, "TSPL") ? TsplEncoder.encode(bitmap)
                                            : Intrinsics.areEqual(this.$format, "CPCL") ? CpclEncoder.encode(bitmap)
                                            : EscPosEncoder.encode(bitmap, 0, bitmap.getHeight(), width);
                                    // The flag is shared with the ESC/POS path, so only the first
                                    // payload of the job logs its delay.
                                    if (this.$firstPayloadState.pending) {
                                        this.$firstPayloadState.pending = false;
                                        logger.logInfo(this.$context, "DIRECT_PDF_FIRST_PAYLOAD", this.$options,
                                                "elapsedMs=" + (SystemClock.elapsedRealtime() - this.$startTimeMs));
                                    }
                                    MainActivity.writeData(outputStream, payload, this.$connectionType, this.$options);
                                }
                            } finally {
                                // Recycled even if encoding or writing fails, which frees the
                                // pixel memory at once.
                                bitmap.recycle();
                            }
                        }
                    } catch (Throwable t) {
                        // closeFinally adds any close error to this failure as suppressed, so the
                        // close error cannot hide it.
                        failure = t;
                        throw t;
                    } finally {
                        AutoCloseableKt.closeFinally(page, failure);
                    }
                    // Only non-ESC/POS formats pause, and never after the last page. Over
                    // Bluetooth (matched ignoring case) TSPL waits 3500 ms and others 1200 ms; on
                    // other connections the waits are 1000 ms and 300 ms.
                    if (!Intrinsics.areEqual(this.$format, "ESC/POS") && pageIndex < lastPage) {
                        Thread.sleep(StringsKt.contains(this.$connectionType, "BLUETOOTH", true)
                                ? (Intrinsics.areEqual(this.$format, "TSPL") ? 3500L : 1200L)
                                : (Intrinsics.areEqual(this.$format, "TSPL") ? 1000L : 300L));
                    }
                    // Checking for the last page before incrementing ends the loop cleanly even
                    // when lastPage is Integer.MAX_VALUE.
                    if (pageIndex == lastPage) {
                        break;
                    }
                    pageIndex++;
                }
            }
            outputStream.flush();
            return Unit.INSTANCE;
        } catch (Throwable t) {
            // Checked exceptions from writing or sleeping pass through unchanged, even though write
            // does not declare them.
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException and the cast is erased, so the
        // throwable passes through unchanged. The RuntimeException return type only lets callers
        // write throw.
        throw (T) thrown;
    }
}
