/*
 * Runs on the delete dialog's confirm button. It rewrites the saved printer list without the
 * matching entries, clears the edit form's state if that printer was open, logs the deletion and
 * refreshes the on-screen lists.
 */
package unnamed;

import android.content.DialogInterface;

import com.brasatia.santaprinter.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

// Removes the printer from the store once the user confirms.
public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final JSONObject printer;

    public ConfirmDeleteListener(MainActivity activity, JSONObject printer) {
        this.activity = activity;
        this.printer = printer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        // optString gives an empty string when the printer has no id, so saved entries that also
        // lack an id match and are removed.
        String id = this.printer.optString("id");
        // Load, filter and save happen under one lock, so another writer cannot slip in between
        // reading and saving and lose either change.
        synchronized (JobLogHelper.LOCK) {
            JSONArray printers = JobLogHelper.loadArray(activity);
            JSONArray kept = new JSONArray();
            for (int i = 0; i < printers.length(); i++) {
                JSONObject saved = printers.optJSONObject(i);
                // Slots that are not JSON objects are dropped, and every entry sharing the id is
                // removed, not just the first.
                if (saved != null && !id.equals(saved.optString("id"))) {
                    kept.put(saved);
                }
            }
            JobLogHelper.savePrinters(activity, kept, true);
        }
        // A printer deleted while it was being edited is no longer edited.
        if (id.equals(activity.editingPrinterId)) {
            activity.editingPrinterId = null;
            activity.usbIdentity = null;
        }
        PrintEventLogger.logInfo(activity, "PRINTER_DELETED", this.printer, null);
        activity.refreshPrinterLists();
    }
}
