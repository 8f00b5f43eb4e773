/*
 * A dialog click handler that copies the chosen scan result's IP into MainActivity's form, and its
 * name only when the name field is empty, then shows the chosen IP in the status text.
 */
package unnamed;

import android.content.DialogInterface;

import com.brasatia.santaprinter.LanPrinter;
import com.brasatia.santaprinter.MainActivity;
import com.brasatia.santaprinter.R;

import java.util.List;

// Fills the form with the network printer picked from the scan results.
public final class NetworkPrinterChoiceListener implements DialogInterface.OnClickListener {
    public final List printers;
    public final MainActivity activity;

    public NetworkPrinterChoiceListener(List printers, MainActivity activity) {
        this.printers = printers;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the clicked item's position, so printers must hold LanPrinter objects in the
        // dialog's item order; any other element fails the cast.
        LanPrinter printer = (LanPrinter) this.printers.get(which);
        MainActivity activity = this.activity;
        activity.etPrinterIp.setText(printer.getIp());
        // A name the user typed is kept.
        if (activity.etPrinterName.getText().length() == 0) {
            activity.etPrinterName.setText(printer.getName());
        }
        activity.tvStatus.setText(activity.getString(R.string.string_selected, printer.getIp()));
    }
}
