/*
 * Handles clicks on a printer entry's buttons, with action choosing the response: 0 prints a test
 * page, 1 loads the printer's JSON into the main activity's edit form, and any other value asks
 * for confirmation before deleting. The JSON getters throw checked exceptions on missing keys, and
 * these propagate out of onClick unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;

import com.brasatia.santaprinter.MainActivity;
import com.brasatia.santaprinter.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PrinterActionListener implements View.OnClickListener {
    public final byte action;
    public final MainActivity activity;
    public final JSONObject printerJson;

    public PrinterActionListener(MainActivity mainActivity, JSONObject printer, byte action) {
        this.action = action;
        this.activity = mainActivity;
        this.printerJson = printer;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (this.action) {
                case 0: {
                    this.activity.printTestPage(this.printerJson);
                    return;
                }
                case 1: {
                    JSONObject printer = this.printerJson;
                    MainActivity mainActivity = this.activity;
                    ArrayList customLabelSizes = mainActivity.customLabelSizes;
                    // Records which printer the form is now editing; getString throws if the key
                    // is absent.
                    mainActivity.editingPrinterId = printer.getString("");
                    mainActivity.etPrinterName.setText(printer.getString("name"));
                    mainActivity.etPrinterIp.setText(printer.getString("address"));
                    // USB details are parsed only when the type matches USB ignoring case; for any
                    // other type the stored identity is cleared to null.
                    mainActivity.usbIdentity = StringsKt.equals(printer.optString("type"), "USB", true) ? PrintEventLogger.parseUsbInfo(printer) : null;
                    String type = printer.getString("type");
                    if (type != null) {
                        // The hash comparison picks a branch and equals then confirms the exact,
                        // case-sensitive string; an unmatched type leaves the connection radio
                        // group unchanged.
                        int hashCode = type.hashCode();
                        if (hashCode != -322116978) {
                            if (hashCode != 75129) {
                                if (hashCode == 84324 && type.equals("USB")) {
                                    mainActivity.rgConnectionType.check(R.id.rbUsb);
                                }
                            } else if (type.equals("")) {
                                mainActivity.rgConnectionType.check(R.id.rbLan);
                            }
                        } else if (type.equals("Bluetooth")) {
                            mainActivity.rgConnectionType.check(R.id.rbBluetooth);
                        }
                    }
                    // A missing profile defaults to "fast"; a profile absent from speedProfiles
                    // selects position 2.
                    String speedProfile = printer.optString("bluetoothSpeedProfile", "fast");
                    int speedIndex = Arrays.asList(mainActivity.speedProfiles).indexOf(speedProfile);
                    mainActivity.spBluetoothSpeed.setSelection(speedIndex >= 0 ? speedIndex : 2);
                    // The speed row is shown only for Bluetooth, compared ignoring case.
                    mainActivity.layoutBluetoothSpeed.setVisibility(StringsKt.equals(printer.optString("type"), "Bluetooth", true) ? View.VISIBLE : View.GONE);
                    String protocol = printer.optString("protocol", "");
                    // A matching protocol takes the label branch, which checks the protocol button
                    // and may register a custom label size; any other protocol is treated as
                    // ESC/POS.
                    if (Intrinsics.areEqual(protocol, "") || Intrinsics.areEqual(protocol, "")) {
                        RadioGroup radioGroup = mainActivity.rgProtocol;
                        radioGroup.check(Intrinsics.areEqual(protocol, "") ? R.id.rbTspl : R.id.rbCpcl);
                        int size = printer.getInt("size");
                        int height = printer.optInt("height", 0);
                        // A height of zero, or no height key, leaves the label size selection
                        // untouched.
                        if (height > 0) {
                            String labelSize = size + "" + height;
                            // A new size is added once, the adapter is told its data changed and
                            // the list is saved, so the indexOf below finds it.
                            if (!customLabelSizes.contains(labelSize)) {
                                customLabelSizes.add(labelSize);
                                ArrayAdapter arrayAdapter = mainActivity.labelSizeAdapter;
                                // An unset adapter throws here, after the size has already been
                                // added to the list.
                                if (arrayAdapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("labelSizeAdapter");
                                    throw null;
                                }
                                arrayAdapter.notifyDataSetChanged();
                                mainActivity.saveCustomLabelSizes();
                            }
                            mainActivity.spLabelSize.setSelection(customLabelSizes.indexOf(labelSize));
                        }
                    } else {
                        RadioGroup radioGroup = mainActivity.rgProtocol;
                        radioGroup.check(R.id.rbEscPos);
                        int size = printer.getInt("size");
                        RadioGroup paperSizeGroup = mainActivity.rgPaperSize;
                        // Only 58 picks rb58; any other size, such as 72, picks rb80.
                        if (size == 58) {
                            paperSizeGroup.check(R.id.rb58);
                        } else {
                            paperSizeGroup.check(R.id.rb80);
                        }
                    }
                    mainActivity.btnSave.setText(mainActivity.getString(R.string.update_printer));
                    mainActivity.etPrinterName.requestFocus();
                    return;
                }
                default: {
                    JSONObject printer = this.printerJson;
                    MainActivity mainActivity = this.activity;
                    // Builds a confirmation dialog in which only the positive button's
                    // ConfirmDeleteListener acts on the printer, while the cancel button has no
                    // listener.
                    DialogBuilder dialogBuilder = new DialogBuilder(mainActivity);
                    String title = mainActivity.getString(R.string.delete_printer);
                    DialogParams params = dialogBuilder.params;
                    params.title = title;
                    params.message = mainActivity.getString(R.string.msg_confirm_delete_printer, printer.getString("name"));
                    ConfirmDeleteListener deleteListener = new ConfirmDeleteListener(mainActivity, printer);
                    params.positiveButtonText = mainActivity.getString(R.string.btn_delete);
                    params.positiveButtonListener = deleteListener;
                    params.negativeButtonText = mainActivity.getString(R.string.string_cancel);
                    params.negativeButtonListener = null;
                    dialogBuilder.create().show();
                    return;
                }
            }
        } catch (Throwable th) {
            // JSONException from the getters, among other exceptions, leaves onClick unwrapped,
            // even though onClick declares no checked exceptions.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
