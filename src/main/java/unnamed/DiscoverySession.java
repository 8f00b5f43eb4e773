/*
 * Keeps the system print dialog's printer list in step with the app's saved printers. Every
 * discovery, validation or state-tracking request reloads the whole list. Saved printers that have
 * an id are added again with fresh capabilities, and any shown printer that is no longer saved is
 * removed. On destruction the session removes itself from the service's sessions collection.
 */
package unnamed;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrinterCapabilitiesInfo;
import android.print.PrinterId;
import android.print.PrinterInfo;
import android.printservice.PrinterDiscoverySession;

import com.brasatia.santaprinter.SantaPrintService;
import com.brasatia.santaprinter.SantaPrintServiceKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * The system print dialog's view of the saved printers. Every saved printer is listed, with one
 * media size from its paper width (and label height), 203 dpi, monochrome and no margins.
 */
public final class DiscoverySession extends PrinterDiscoverySession {
    public final Context context;
    public final SantaPrintService service;

    public DiscoverySession(Context context, SantaPrintService service) {
        this.context = context;
        this.service = service;
    }

    /** Lists the saved printers again; runs on the main thread, as addPrinters requires. */
    public final void refreshPrinters() {
        // A destroyed session may no longer add or remove printers, so a late refresh does
        // nothing.
        if (isDestroyed()) {
            return;
        }
        List<PrinterInfo> printers = new ArrayList<>();
        HashSet<PrinterId> saved = new HashSet<>();
        for (JSONObject printer : JobLogHelper.loadPrinters(this.context)) {
            String id = printer.optString("id");
            // Entries with a blank id are skipped and never reach the dialog.
            if (id.trim().isEmpty()) {
                continue;
            }
            PrinterId printerId = SantaPrintServiceKt.generatePrinterId(this.context, id);
            // Collected so the loop below can find printers that were shown before but are no
            // longer saved.
            saved.add(printerId);
            String name = printer.optString("name");
            // A blank name falls back to the id. The description defaults to "LAN ESC/POS" when
            // type and protocol are missing.
            printers.add(new PrinterInfo.Builder(printerId, name.trim().isEmpty() ? id : name, PrinterInfo.STATUS_IDLE)
                    .setDescription(printer.optString("type", "LAN") + " " + printer.optString("protocol", "ESC/POS"))
                    .setCapabilities(capabilities(printerId, printer))
                    .build());
        }
        // Compared against getPrinters before adding, so printers that are still saved are updated
        // in place by addPrinters rather than removed.
        List<PrinterId> gone = new ArrayList<>();
        for (PrinterInfo shown : getPrinters()) {
            if (!saved.contains(shown.getId())) {
                gone.add(shown.getId());
            }
        }
        if (!gone.isEmpty()) {
            removePrinters(gone);
        }
        addPrinters(printers);
    }

    /**
     * Roll paper gets a 297 mm page; a label printer ("height" above 0) gets its label size.
     * The service prints at 8 dots per mm, which is 203 dpi.
     */
    private static PrinterCapabilitiesInfo capabilities(PrinterId printerId, JSONObject printer) {
        // Sizes are in millimetres; with both keys missing the printer counts as an 80 mm roll.
        // Example: size 58 with height 40 gives id santa_58x40, label "58 x 40 mm" and 2283 by
        // 1575 mils. Size 80 alone gives santa_80x297, label "80 mm" and 3150 by 11693 mils. A
        // height of 0 or below counts as a roll.
        int width = printer.optInt("size", 80);
        int height = printer.optInt("height", 0);
        String label = height > 0 ? width + " x " + height + " mm" : width + " mm";
        int length = height > 0 ? height : 297;
        return new PrinterCapabilitiesInfo.Builder(printerId)
                .addMediaSize(new PrintAttributes.MediaSize("santa_" + width + "x" + length, label, mils(width), mils(length)), true)
                .addResolution(new PrintAttributes.Resolution("dpi203", "203 dpi", 203, 203), true)
                .setColorModes(PrintAttributes.COLOR_MODE_MONOCHROME, PrintAttributes.COLOR_MODE_MONOCHROME)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
    }

    private static int mils(int millimetres) {
        // The integer product comes first, then float division, rounded to the nearest mil (a
        // thousandth of an inch); for example, 25 mm gives 984.
        return Math.round(millimetres * 1000 / 25.4f);
    }

    @Override
    public final void onStartPrinterDiscovery(List<PrinterId> priorityList) {
        refreshPrinters();
    }

    @Override
    public final void onStopPrinterDiscovery() {
    }

    @Override
    public final void onValidatePrinters(List<PrinterId> printerIds) {
        refreshPrinters();
    }

    @Override
    public final void onStartPrinterStateTracking(PrinterId printerId) {
        refreshPrinters();
    }

    @Override
    public final void onStopPrinterStateTracking(PrinterId printerId) {
    }

    @Override
    public final void onDestroy() {
        // Takes this session out of the service's collection so the service stops holding it.
        this.service.sessions.remove(this);
    }
}
