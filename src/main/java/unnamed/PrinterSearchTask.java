package unnamed;

import android.view.View;

import com.brasatia.santaprinter.MainActivity;
import com.brasatia.santaprinter.R;

// mode 0 scans the local network for printers while a progress dialog shows.
public final class PrinterSearchTask implements PendingAction {
    public final MainActivity activity;
    public final byte mode;

    public PrinterSearchTask(MainActivity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.btnScan.setEnabled(false);
        activity.pbScanning.setVisibility(View.VISIBLE);
        DialogBuilder builder = new DialogBuilder(activity);
        builder.params.message = activity.getString(R.string.msg_scanning_network);
        AppDialog dialog = builder.create();
        // The scan cannot be stopped; ConnectionTask closes the dialog when it ends.
        dialog.dialog.setCancelable(false);
        activity.scanDialog = dialog;
        dialog.show();
        TaskLauncher.launch(CompatUtils.scopeOf(activity), null, new ConnectionTask(activity, (byte) 1), 3);
    }
}
