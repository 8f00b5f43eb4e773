/*
 * Acts as the ByteSink while a PDF page is rasterized. Each encoded band is sent to the printer's
 * stream through MainActivity.writeData as soon as it is made. The shared FirstPayloadState
 * ensures only the first write made while its flag is set gets logged.
 */
package unnamed;

import android.os.SystemClock;

import com.brasatia.santaprinter.MainActivity;

import java.io.OutputStream;

import org.json.JSONObject;

// Sends each raster band of a PDF page to the printer; the first one is logged with its delay.
public final class EscPosChunkWriter implements ByteSink {
    public final FirstPayloadState state;
    public final MainActivity activity;
    public final JSONObject printer;
    public final long startMs;
    public final OutputStream out;
    public final String type;

    public EscPosChunkWriter(FirstPayloadState state, MainActivity activity, JSONObject printer, long startMs, OutputStream out, String type) {
        this.state = state;
        this.activity = activity;
        this.printer = printer;
        this.startMs = startMs;
        this.out = out;
        this.type = type;
    }

    @Override
    public final void write(byte[] chunk) {
        // The flag is cleared before logging, so later bands skip the log. Because the state
        // object is shared, any other writer built on the same state will not log again either.
        if (this.state.pending) {
            this.state.pending = false;
            // startMs must come from SystemClock.elapsedRealtime for the difference to be the real
            // delay. For example, a start at 1200 and a first band at 1650 logs elapsedMs=450.
            PrintEventLogger.logInfo(this.activity, "DIRECT_PDF_FIRST_PAYLOAD", this.printer, "elapsedMs=" + (SystemClock.elapsedRealtime() - this.startMs));
        }
        // Sent after the log line, so the logged delay runs up to the first band's encoding, not
        // to its sending.
        MainActivity.writeData(this.out, chunk, this.type, this.printer);
    }
}
