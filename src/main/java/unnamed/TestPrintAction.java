/*
 * A PendingAction that, when run, calls MainActivity.printTestPage with the printer JSON it stored
 * at construction.
 */
package unnamed;

import com.brasatia.santaprinter.MainActivity;

import org.json.JSONObject;

public final class TestPrintAction implements PendingAction {
    public final MainActivity activity;
    public final JSONObject printer;

    public TestPrintAction(MainActivity activity, JSONObject printer) {
        this.activity = activity;
        this.printer = printer;
    }

    @Override
    public final void run() {
        this.activity.printTestPage(this.printer);
    }
}
