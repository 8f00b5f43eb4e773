/*
 * Times one MainActivity.writeData call on the elapsedRealtime clock and stores the milliseconds
 * in stats.writeMs. The returned value is always null, since this writer yields no result.
 */
package unnamed;

import android.os.SystemClock;

import com.brasatia.santaprinter.MainActivity;

import java.io.OutputStream;

import org.json.JSONObject;

// Writes prepared bytes to the open printer connection and times the write.
public final class RawSendTask implements StreamWriter {
    public final byte[] data;
    public final String type;
    public final JSONObject printer;
    public final WriteStats stats;

    public RawSendTask(byte[] data, String type, JSONObject printer, WriteStats stats) {
        this.data = data;
        this.type = type;
        this.printer = printer;
        this.stats = stats;
    }

    @Override
    public final Object write(OutputStream out) {
        // elapsedRealtime is monotonic, so wall-clock changes cannot skew the measurement.
        long start = SystemClock.elapsedRealtime();
        MainActivity.writeData(out, this.data, this.type, this.printer);
        this.stats.writeMs = SystemClock.elapsedRealtime() - start;
        return null;
    }
}
