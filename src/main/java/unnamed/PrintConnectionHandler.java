package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import com.brasatia.santaprinter.SantaPrintService;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * Streams every page of a print-service document to the printer, as PdfPrintTask does for the
 * app's PDF tab: ESC/POS gets banded raster with a cut per page; TSPL, CPCL and other protocols
 * get one encoded bitmap per page. Data goes out through the service's throttled writer, and a
 * cancel is noticed between bands, chunks, pages and pauses.
 */
public final class PrintConnectionHandler implements StreamWriter {
    public final SantaPrintService service;
    public final PdfRenderer renderer;
    public final int targetPx;
    public final String protocol;
    public final String type;
    public final PrintSession session;
    public final JSONObject cfg;

    public PrintConnectionHandler(SantaPrintService service, PdfRenderer renderer, int targetPx, String protocol, String type, PrintSession session, JSONObject cfg) {
        this.service = service;
        this.renderer = renderer;
        this.targetPx = targetPx;
        this.protocol = protocol;
        this.type = type;
        this.session = session;
        this.cfg = cfg;
    }

    @Override
    public final Object write(OutputStream out) throws IOException {
        boolean escPos = Intrinsics.areEqual(this.protocol, "ESC/POS");
        boolean tspl = Intrinsics.areEqual(this.protocol, "TSPL");
        // The same preamble as PdfPrintTask: ESC @ resets for ESC/POS, blank lines for TSPL.
        if (escPos) {
            out.write(new byte[]{0, 0, 0, 27, 64, 27, 64});
        } else if (tspl) {
            out.write("\r\n\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        }
        int pageCount = this.renderer.getPageCount();
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
            this.session.throwIfCancellationRequested();
            try (PdfRenderer.Page page = this.renderer.openPage(pageIndex)) {
                if (escPos) {
                    CompatUtils.renderPageAsRaster(page, this.targetPx, this.session::throwIfCancellationRequested, band -> send(out, band));
                    out.write(EscPosCommands.PAGE_CUT);
                    out.flush();
                } else {
                    int height = Math.max(1, (int) (page.getHeight() * ((float) this.targetPx / page.getWidth())));
                    Bitmap bitmap = Bitmap.createBitmap(this.targetPx, height, Bitmap.Config.ARGB_8888);
                    try {
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, new Rect(0, 0, this.targetPx, height), null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                        if (hasInk(bitmap)) {
                            byte[] payload = tspl ? TsplEncoder.encode(bitmap)
                                    : Intrinsics.areEqual(this.protocol, "CPCL") ? CpclEncoder.encode(bitmap)
                                    : EscPosEncoder.encode(bitmap, 0, height, this.targetPx);
                            this.service.writeThrottled(out, payload, this.type, this.session, this.cfg);
                        }
                    } finally {
                        bitmap.recycle();
                    }
                }
            }
            // PdfPrintTask's pauses between label pages (not after the last), but cancellable.
            if (!escPos && pageIndex < pageCount - 1) {
                boolean bluetooth = this.type.equalsIgnoreCase("BLUETOOTH");
                SantaPrintService.sleepWithCancel(bluetooth ? (tspl ? 3500L : 1200L) : (tspl ? 1000L : 300L), this.session);
            }
        }
        out.flush();
        return Unit.INSTANCE;
    }

    // Writes one raster band; IOException passes through the ByteSink, which declares none.
    private void send(OutputStream out, byte[] band) {
        try {
            this.service.writeThrottled(out, band, this.type, this.session, this.cfg);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // As in PdfPrintTask, ink is a pixel with a channel below 240, and ink only in the top row counts as none.
    private static boolean hasInk(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int[] pixels = new int[width];
        for (int row = 1; row < bitmap.getHeight(); row++) {
            bitmap.getPixels(pixels, 0, width, 0, row, width, 1);
            for (int pixel : pixels) {
                if ((pixel >> 16 & 0xff) < 240 || (pixel >> 8 & 0xff) < 240 || (pixel & 0xff) < 240) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
