/*
 * Holds a print request until a runtime permission is granted; the permission callback runs it
 * once, or drops it if the permission is denied. The type of argument follows mode: a String for
 * modes 0 and 1, a Uri for mode 2.
 */
package unnamed;

import android.net.Uri;

import com.brasatia.santaprinter.MainActivity;

import org.json.JSONObject;

// mode 0 prints text, mode 1 prints text as an image, mode 2 prints a PDF, once permitted.
public final class DeferredPrintAction implements PendingAction {
    public final MainActivity activity;
    public final Object argument;
    public final JSONObject printer;
    public final byte mode;

    public DeferredPrintAction(MainActivity activity, Object argument, JSONObject printer, byte mode) {
        this.activity = activity;
        this.argument = argument;
        this.printer = printer;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (this.mode == 0) {
            this.activity.printText((String) this.argument, this.printer);
        } else if (this.mode == 1) {
            this.activity.printImage((String) this.argument, this.printer);
        } else {
            this.activity.printPdf((Uri) this.argument, this.printer);
        }
    }
}
