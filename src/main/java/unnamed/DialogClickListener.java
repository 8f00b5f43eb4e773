/*
 * Handles clicks for two dialogs in one class: the constructor used sets mode and fills first and
 * second with that dialog's objects. In mode 0 it reads width and height fields, builds a label
 * size such as "40x30", adds it to the activity's custom sizes if new (refreshing the adapter and
 * saving the list) and selects it in the size spinner, or shows a toast when either value is not a
 * positive integer. In mode 1 the clicked USB device is written into the printer address field,
 * its identity is stored on the activity, an empty printer name is filled from the product name or
 * vendor id, the status line is updated and a background connection coroutine is started. Any
 * activity view field still unset raises an uninitialized property exception.
 */
package unnamed;

import android.content.DialogInterface;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brasatia.santaprinter.MainActivity;
import com.brasatia.santaprinter.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// mode 0 handles the custom label size dialog, mode 1 the USB printer picker
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects how onClick casts first and second: EditTexts for mode 0, a device list and
     * UsbManager for mode 1.
     */
    public final byte mode;
    public final MainActivity activity;
    public final Object first;
    public final Object second;
    public DialogClickListener(EditText wEdit, EditText hEdit, MainActivity activity) {
        this.mode = 0;
        this.first = wEdit;
        this.second = hEdit;
        this.activity = activity;
    }
    public DialogClickListener(List devices, MainActivity activity, UsbManager usbManager) {
        this.mode = 1;
        this.first = devices;
        this.activity = activity;
        this.second = usbManager;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.mode == 0) {
            EditText wEdit = (EditText) this.first;
            EditText hEdit = (EditText) this.second;
            // Empty or non-numeric text leaves the value at 0, which fails the positive check
            // below.
            int w = 0;
            Integer parsedWidth = StringsKt.toIntOrNull(wEdit.getText().toString());
            if (parsedWidth != null) {
                w = parsedWidth.intValue();
            }
            int h = 0;
            Integer parsedHeight = StringsKt.toIntOrNull(hEdit.getText().toString());
            if (parsedHeight != null) {
                h = parsedHeight.intValue();
            }
            if (w > 0 && h > 0) {
                String size = w + "x" + h;
                // A size already in the list is not added again but is still selected below.
                if (!activity.customLabelSizes.contains(size)) {
                    activity.customLabelSizes.add(size);
                    ArrayAdapter labelSizeAdapter = activity.labelSizeAdapter;
                    if (labelSizeAdapter != null) {
                        labelSizeAdapter.notifyDataSetChanged();
                        // The list is saved only after a new size was added and the adapter
                        // notified.
                        activity.saveCustomLabelSizes();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("labelSizeAdapter");
                        throw null;
                    }
                }
                AdapterView spLabelSize = activity.spLabelSize;
                if (spLabelSize != null) {
                    // The spinner position is the size's index in customLabelSizes.
                    spLabelSize.setSelection(activity.customLabelSizes.indexOf(size));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("spLabelSize");
                    throw null;
                }
            } else {
                // The 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, activity.getString(R.string.msg_invalid_size), 0).show();
            }
        } else {
            List devices = (List) this.first;
            // which is the clicked row, used directly as the index into the device list.
            UsbDevice device = (UsbDevice) devices.get(which);
            UsbManager usbManager = (UsbManager) this.second;
            TextView etPrinterIp = activity.etPrinterIp;
            if (etPrinterIp != null) {
                etPrinterIp.setText(device.getDeviceName());
                activity.usbIdentity = PrintEventLogger.readUsbInfo(device, usbManager);
                EditText etPrinterName = activity.etPrinterName;
                if (etPrinterName != null) {
                    CharSequence currentName = etPrinterName.getText();
                    // The name is filled in only when the field is empty, so text the user typed
                    // is kept.
                    if (currentName.length() == 0) {
                        String productName = null;
                        try {
                            // Any exception while reading the product name leaves it null, which
                            // falls back to the vendor id label.
                            productName = device.getProductName();
                        } catch (Exception e) {
                            // product name not readable; the vendor id is used instead
                        }
                        TextView nameView = activity.etPrinterName;
                        if (nameView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("etPrinterName");
                            throw null;
                        }
                        String displayName = productName;
                        if (productName != null) {
                            // A blank product name, such as "   ", is treated like a missing one
                            // and replaced by the vendor id label.
                            if (StringsKt.isBlank(productName)) {
                                displayName = null;
                            }
                            if (displayName == null) {
                                displayName = activity.getString(R.string.usb_printer, String.valueOf(device.getVendorId()));
                            }
                        } else {
                            displayName = activity.getString(R.string.usb_printer, String.valueOf(device.getVendorId()));
                        }

                        nameView.setText(displayName);
                    }
                    TextView tvStatus = activity.tvStatus;
                    if (tvStatus != null) {
                        String usb_printer_selected = activity.getString(R.string.usb_printer_selected, device.getDeviceName());
                        tvStatus.setText(usb_printer_selected);
                        // The connection work runs off the main thread on the background
                        // dispatcher, tied to the activity's scope.
                        TaskLauncher.launch(CompatUtils.scopeOf(activity), WorkDispatchers.background, new UsbConnectCoroutine(activity, usbManager, device), 2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("etPrinterName");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("etPrinterIp");
                throw null;
            }
        }
    }
}
