/*
 * One click handler serves every main-screen button, with actionId choosing the action. The
 * actions are: printing typed text, opening dial and web intents, copying, sharing or deleting
 * diagnostics, adding or deleting label sizes, searching LAN, Bluetooth or USB printers, saving a
 * printer, and picking or printing a PDF. Each branch reads its inputs from MainActivity's view
 * fields and lists and hands the real work to activity methods such as printText,
 * runWithPermission or refreshPrinterLists. View fields are checked like Kotlin lateinit
 * properties and raise UninitializedPropertyAccessException if unset. Any throwable, checked JSON
 * exceptions included, leaves onClick unchanged through sneakyThrow.
 */
package unnamed;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brasatia.santaprinter.MainActivity;
import com.brasatia.santaprinter.R;
import com.brasatia.santaprinter.UsbPrinterBinding;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PrinterScreenClickListener implements View.OnClickListener {

    // Selects which button of the main screen this listener handles.
    public final byte actionId;
    /**
     * Every branch reads and writes state on this activity; the listener itself holds nothing but
     * the activity and the action id.
     */
    public final MainActivity activity;

    public PrinterScreenClickListener(MainActivity activity, byte actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The whole switch sits in one try so that checked exceptions, such as those declared by
        // JSONObject.put, can leave onClick even though it declares none.
        try {
            // Ids 0 to 10 have their own branch; every other value falls to default, which prints
            // the picked PDF.
            switch (this.actionId) {
                case 0: {
                    EditText textField = activity.etTextToPrint;
                    if (textField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etTextToPrint");
                        throw null;
                    }
                    String text = textField.getText().toString();
                    // Empty text stops before any printer lookup, with a short toast (duration 0
                    // is Toast.LENGTH_SHORT).
                    if (text.length() == 0) {
                        Toast.makeText(activity, activity.getString(R.string.err_empty_text), 0).show();
                        return;
                    }
                    AdapterView printerSpinner = activity.spinnerTextPrinters;
                    if (printerSpinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spinnerTextPrinters");
                        throw null;
                    }
                    int selectedItemPosition = printerSpinner.getSelectedItemPosition();
                    ArrayList printers = activity.escPosPrinters;
                    // The spinner position indexes escPosPrinters directly, so both must list
                    // printers in the same order. Position -1 (nothing selected) or an index past
                    // the list's end returns silently.
                    if (selectedItemPosition < 0 || selectedItemPosition >= printers.size()) {
                        return;
                    }
                    JSONObject printer = (JSONObject) printers.get(selectedItemPosition);
                    CompoundButton printAsImage = activity.cbPrintAsImage;
                    if (printAsImage == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cbPrintAsImage");
                        throw null;
                    }
                    // The checkbox picks how the text is rendered: checked goes to printImage,
                    // unchecked to printText, both with the same printer JSON.
                    if (printAsImage.isChecked()) {
                        activity.printImage(text, printer);
                        return;
                    } else {
                        activity.printText(text, printer);
                        return;
                    }
                }
                case 1: {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    Intent intent = new Intent("android.intent.action.DIAL");
                    Uri uri = Uri.parse("tel:0900000000");
                    // getClass() here and in later branches acts only as a null check, throwing
                    // NullPointerException before the value is used.
                    uri.getClass();
                    intent.setData(uri);
                    activity.startActivity(intent);
                    return;
                }
                case 2: {
                    // Opens a fixed web page in whichever app handles VIEW for that URI.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    Uri uri = Uri.parse("https://vendor-site.example/");
                    uri.getClass();
                    intent.setData(uri);
                    activity.startActivity(intent);
                    return;
                }
                case 3: {
                    // Diagnostics text is rebuilt from the logger on each click, then copied as
                    // plain text under a localized label.
                    String diagnostics = PrintEventLogger.LOGGER.buildDiagnostics(activity);
                    Object clipboardService = activity.getSystemService("clipboard");
                    clipboardService.getClass();
                    ((ClipboardManager) clipboardService).setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.diagnostics_clip_label), diagnostics));
                    Toast.makeText(activity, activity.getString(R.string.diagnostics_copied), 0).show();
                    activity.refreshDiagnosticsStatus();
                    return;
                }
                case 4: {
                    // The same diagnostics text is shared as a plain-text SEND through a chooser,
                    // with the label as subject and the text as body.
                    String diagnostics = PrintEventLogger.LOGGER.buildDiagnostics(activity);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.diagnostics_clip_label));
                    intent.putExtra("android.intent.extra.TEXT", diagnostics);
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.diagnostics_share_title)));
                    return;
                }
                case 5: {
                    // Deletion holds the logger's monitor, so it cannot interleave with code that
                    // synchronizes on the same logger. A failed delete or a missing file is
                    // ignored, and the confirmation toast and status refresh still run.
                    synchronized (PrintEventLogger.LOGGER) {
                        try {
                            new File(activity.getNoBackupFilesDir(), "santa_printer_diagnostics.log").delete();
                        } catch (Exception ignored) {
                        }
                    }
                    Toast.makeText(activity, activity.getString(R.string.diagnostics_cleared), 0).show();
                    activity.refreshDiagnosticsStatus();
                    return;
                }
                case 6: {
                    LinearLayout linearLayout = new LinearLayout(activity);
                    // Builds a vertical form (orientation 1) with two fields that accept only
                    // numbers (input type 2 is TYPE_CLASS_NUMBER). Padding and margin are raw
                    // pixels.
                    linearLayout.setOrientation(1);
                    linearLayout.setPadding(64, 32, 64, 32);
                    EditText widthField = new EditText(activity);
                    widthField.setHint(activity.getString(R.string.hint_width_mm));
                    widthField.setInputType(2);
                    EditText heightField = new EditText(activity);
                    heightField.setHint(activity.getString(R.string.hint_height_mm));
                    heightField.setInputType(2);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the top margin separates the
                    // height field from the width field above it.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.topMargin = 32;
                    heightField.setLayoutParams(layoutParams);
                    linearLayout.addView(widthField);
                    linearLayout.addView(heightField);
                    DialogBuilder builder = new DialogBuilder(activity);
                    String title = activity.getString(R.string.title_add_custom_size);
                    DialogParams params = builder.params;
                    params.title = title;
                    params.view = linearLayout;
                    String addText = activity.getString(R.string.btn_add);
                    // The Add listener receives both fields and the activity and does the reading
                    // and adding; Cancel gets a null listener.
                    DialogClickListener addListener = new DialogClickListener(widthField, heightField, activity);
                    params.positiveButtonText = addText;
                    params.positiveButtonListener = addListener;
                    params.negativeButtonText = activity.getString(R.string.string_cancel);
                    params.negativeButtonListener = null;
                    builder.create().show();
                    return;
                }
                case 7: {
                    ArrayList labelSizes = activity.customLabelSizes;
                    // At least one label size must remain: with one entry or none, nothing is
                    // removed and a toast explains why.
                    if (labelSizes.size() <= 1) {
                        Toast.makeText(activity, activity.getString(R.string.msg_keep_one_size), 0).show();
                        return;
                    }
                    AdapterView sizeSpinner = activity.spLabelSize;
                    if (sizeSpinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spLabelSize");
                        throw null;
                    }
                    Object selectedItem = sizeSpinner.getSelectedItem();
                    String sizeLabel;
                    // A null selection becomes an empty label. ArrayList.remove(Object) then drops
                    // the first equal entry, or nothing if none matches. The adapter refresh, save
                    // and toast run either way.
                    if (selectedItem == null || (sizeLabel = selectedItem.toString()) == null) {
                        sizeLabel = "";
                    }
                    labelSizes.remove(sizeLabel);
                    ArrayAdapter arrayAdapter = activity.labelSizeAdapter;
                    if (arrayAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("labelSizeAdapter");
                        throw null;
                    }
                    // The adapter is told its backing list changed before saving, so the spinner
                    // stops showing the removed size.
                    arrayAdapter.notifyDataSetChanged();
                    activity.saveCustomLabelSizes();
                    Toast.makeText(activity, activity.getString(R.string.msg_deleted_size, sizeLabel), 0).show();
                    return;
                }
                case 8: {
                    RadioGroup radioGroup = activity.rgConnectionType;
                    if (radioGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rgConnectionType");
                        throw null;
                    }
                    // The checked connection button decides the search. LAN hands a
                    // PrinterSearchTask to runWithPermission, and USB and Bluetooth are handled
                    // below. No selection (id -1) or any other id returns without action.
                    int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                    if (checkedRadioButtonId == R.id.rbLan) {
                        activity.runWithPermission(new PrinterSearchTask(activity, (byte) 0));
                        return;
                    }
                    if (checkedRadioButtonId != R.id.rbBluetooth) {
                        if (checkedRadioButtonId == R.id.rbUsb) {
                            Object usbService = activity.getSystemService("usb");
                            usbService.getClass();
                            UsbManager usbManager = (UsbManager) usbService;
                            HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
                            // With no attached USB device, the status line says so and no picker
                            // opens.
                            if (deviceList.isEmpty()) {
                                TextView notFoundStatus = activity.tvStatus;
                                if (notFoundStatus != null) {
                                    notFoundStatus.setText(activity.getString(R.string.usb_printer_not_found));
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
                                    throw null;
                                }
                            }
                            Collection<UsbDevice> deviceValues = deviceList.values();
                            deviceValues.getClass();
                            // The map values are copied into one list so that the picker's item
                            // index and usbDevices share the same order. The item listener gets
                            // this list and the manager to resolve the chosen index.
                            List usbDevices = CollectionsKt.toList(deviceValues);
                            ArrayList deviceLabels = new ArrayList(usbDevices.size());
                            Iterator it = usbDevices.iterator();
                            while (it.hasNext()) {
                                UsbDevice usbDevice = (UsbDevice) it.next();
                                String productName;
                                try {
                                    // Any exception from getProductName is treated like a missing
                                    // name.
                                    productName = usbDevice.getProductName();
                                } catch (Exception ignored) {
                                    productName = null;
                                }
                                // A null, blank or failing product name all end up as the fallback
                                // label "USB Device".
                                if (productName != null) {
                                    if (StringsKt.isBlank(productName)) {
                                        productName = null;
                                    }
                                    if (productName == null) {
                                        productName = "USB Device";
                                    }
                                } else {
                                    productName = "USB Device";
                                }
                                int vendorId = usbDevice.getVendorId();
                                int productId = usbDevice.getProductId();
                                String deviceName = usbDevice.getDeviceName();
                                // Each label is name (vendorId:productId), then the device name on
                                // a second line. Ids are printed in decimal: vendor 1155 and
                                // product 22304 give "USB Device (1155:22304)" followed by the
                                // device path.
                                StringBuilder sb = new StringBuilder(productName);
                                sb.append(" (");
                                sb.append(vendorId);
                                sb.append(":");
                                sb.append(productId);
                                sb.append(")\n");
                                sb.append(deviceName);
                                deviceLabels.add(sb.toString());
                            }
                            String[] labelArray = (String[]) deviceLabels.toArray(new String[0]);
                            DialogBuilder usbBuilder = new DialogBuilder(activity);
                            String usbTitle = activity.getString(R.string.usb_printer_selection);
                            DialogParams usbParams = usbBuilder.params;
                            usbParams.title = usbTitle;
                            DialogClickListener usbListener = new DialogClickListener(usbDevices, activity, usbManager);
                            usbParams.items = labelArray;
                            usbParams.onClickListener = usbListener;
                            usbBuilder.create().show();
                            return;
                        }
                        return;
                    }
                    // Bluetooth search steps, in order: permission check, adapter state, bonded
                    // printers, then discovery.
                    ArrayList foundDevices = activity.discoveredDevices;
                    if (!activity.hasBluetoothPermission()) {
                        // Android 12 (S) and later request BLUETOOTH_CONNECT and BLUETOOTH_SCAN;
                        // earlier versions request fine location. This click ends after the
                        // request without searching.
                        ActivityCompat.requestPermissions(activity, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN} : new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001);
                        return;
                    }
                    BluetoothAdapter bluetoothAdapter = activity.bluetoothAdapter;
                    if (bluetoothAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bluetoothAdapter");
                        throw null;
                    }
                    // A disabled adapter stops with a toast before the device list is touched.
                    if (!bluetoothAdapter.isEnabled()) {
                        Toast.makeText(activity, activity.getString(R.string.please_turn_on_bluetooth), 0).show();
                        return;
                    }
                    // The list is cleared only once the search goes ahead. It is then seeded with
                    // bonded devices that isPrinterDevice accepts, so paired printers are listed
                    // before discovery runs.
                    foundDevices.clear();
                    BluetoothAdapter bondedAdapter = activity.bluetoothAdapter;
                    if (bondedAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bluetoothAdapter");
                        throw null;
                    }
                    Iterable<BluetoothDevice> bondedDevices = bondedAdapter.getBondedDevices();
                    bondedDevices.getClass();
                    for (BluetoothDevice bluetoothDevice : bondedDevices) {
                        bluetoothDevice.getClass();
                        if (MainActivity.isPrinterDevice(bluetoothDevice)) {
                            foundDevices.add(bluetoothDevice);
                        }
                    }
                    // Any running discovery is cancelled before a new one starts. If
                    // startDiscovery returns false, the status reports it and no dialog opens,
                    // leaving only the bonded printers in the list.
                    activity.cancelDiscovery();
                    BluetoothAdapter scanAdapter = activity.bluetoothAdapter;
                    if (scanAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bluetoothAdapter");
                        throw null;
                    }
                    if (!scanAdapter.startDiscovery()) {
                        TextView failedStatus = activity.tvStatus;
                        if (failedStatus != null) {
                            failedStatus.setText(activity.getString(R.string.can_not_search_bluetooth_printer));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
                            throw null;
                        }
                    }
                    View scanProgress = activity.pbScanning;
                    if (scanProgress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pbScanning");
                        throw null;
                    }
                    // Visibility 0 is View.VISIBLE, showing the scan progress indicator.
                    scanProgress.setVisibility(0);
                    TextView searchingStatus = activity.tvStatus;
                    if (searchingStatus == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
                        throw null;
                    }
                    searchingStatus.setText(activity.getString(R.string.searching_bluetooth_printer));
                    // The dialog starts on an empty adapter. It is stored in activity.deviceDialog
                    // and shown before refreshDeviceDialog runs, so that method can reach it.
                    ArrayAdapter deviceAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList());
                    DialogBuilder bluetoothBuilder = new DialogBuilder(activity);
                    DialogParams bluetoothParams = bluetoothBuilder.params;
                    bluetoothParams.title = activity.getString(R.string.bluetooth_printer_found);
                    // Both listeners are BluetoothDialogListener, told apart by their byte: 1 for
                    // a list item, 2 for Cancel.
                    BluetoothDialogListener itemListener = new BluetoothDialogListener(activity, (byte) 1);
                    bluetoothParams.adapter = deviceAdapter;
                    bluetoothParams.onClickListener = itemListener;
                    String cancelText = activity.getString(R.string.string_cancel);
                    BluetoothDialogListener cancelListener = new BluetoothDialogListener(activity, (byte) 2);
                    bluetoothParams.negativeButtonText = cancelText;
                    bluetoothParams.negativeButtonListener = cancelListener;
                    (activity.deviceDialog = bluetoothBuilder.create()).show();
                    activity.refreshDeviceDialog();
                    return;
                }
                case 9: {
                    EditText nameField = activity.etPrinterName;
                    if (nameField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etPrinterName");
                        throw null;
                    }
                    String printerName = nameField.getText().toString();
                    EditText addressField = activity.etPrinterIp;
                    if (addressField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etPrinterIp");
                        throw null;
                    }
                    String printerAddress = addressField.getText().toString();
                    RadioGroup connectionGroup = activity.rgConnectionType;
                    if (connectionGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rgConnectionType");
                        throw null;
                    }
                    int connectionId = connectionGroup.getCheckedRadioButtonId();
                    // Any id other than LAN or Bluetooth, including no selection, is saved as USB.
                    // Likewise, any protocol other than TSPL or CPCL counts as ESC/POS.
                    String connectionType = connectionId == R.id.rbLan ? "LAN" : connectionId == R.id.rbBluetooth ? "Bluetooth" : "USB";
                    RadioGroup protocolGroup = activity.rgProtocol;
                    if (protocolGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rgProtocol");
                        throw null;
                    }
                    int protocolId = protocolGroup.getCheckedRadioButtonId();
                    String protocol = protocolId == R.id.rbTspl ? "TSPL" : protocolId == R.id.rbCpcl ? "CPCL" : "ESC/POS";
                    // Defaults are width 80 and height 0. ESC/POS uses only the paper radio group
                    // (58 when rb58 is checked, otherwise 80) and keeps height 0.
                    int paperWidth = 80;
                    int paperHeight = 0;
                    if (protocol.equals("ESC/POS")) {
                        RadioGroup paperGroup = activity.rgPaperSize;
                        if (paperGroup == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rgPaperSize");
                            throw null;
                        }
                        if (paperGroup.getCheckedRadioButtonId() == R.id.rb58) {
                            paperWidth = 58;
                        }
                    } else {
                        AdapterView sizeSpinner = activity.spLabelSize;
                        if (sizeSpinner == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("spLabelSize");
                            throw null;
                        }
                        Object selectedSize = sizeSpinner.getSelectedItem();
                        String sizeText;
                        if (selectedSize == null || (sizeText = selectedSize.toString()) == null) {
                            sizeText = "";
                        }
                        // Label protocols parse the selected size as WIDTHxHEIGHT, split on
                        // lowercase x. "50x30" gives 50 and 30, and "50x" gives 50 and 0. "50X30"
                        // or "50x30x2" do not split into two parts, so they keep 80 and 0. An
                        // unparsable width keeps 80; an unparsable height becomes 0.
                        List sizeParts = StringsKt.split(sizeText, new String[]{"x"}, false, 0);
                        if (sizeParts.size() == 2) {
                            Integer parsedWidth = StringsKt.toIntOrNull((String) sizeParts.get(0));
                            if (parsedWidth != null) {
                                paperWidth = parsedWidth;
                            }
                            Integer parsedHeight = StringsKt.toIntOrNull((String) sizeParts.get(1));
                            paperHeight = parsedHeight != null ? parsedHeight : 0;
                        }
                    }
                    // Name and address are required. This check runs after sizes are read but
                    // before any USB lookup or storage write.
                    if (printerName.length() == 0 || printerAddress.length() == 0) {
                        Toast.makeText(activity, activity.getString(R.string.please_input_required_information), 0).show();
                        return;
                    }
                    // A null editingPrinterId means a new printer.
                    String editingPrinterId = activity.editingPrinterId;
                    UsbPrinterBinding.Identity usbDeviceInfo = activity.usbIdentity;
                    String[] speedProfiles = activity.speedProfiles;
                    AdapterView speedSpinner = activity.spBluetoothSpeed;
                    if (speedSpinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spBluetoothSpeed");
                        throw null;
                    }
                    int speedPosition = speedSpinner.getSelectedItemPosition();
                    // The spinner position is clamped to the last profile. With three profiles,
                    // position 5 reads index 2.
                    String speedProfile = speedProfiles[Math.min(speedPosition, speedProfiles.length - 1)];
                    // For USB, an identity already on the activity is kept. Otherwise the attached
                    // device whose device name equals the address text is found, and its details
                    // are read through readUsbInfo. Other connection types carry no identity.
                    if (connectionType.equalsIgnoreCase("USB")) {
                        if (usbDeviceInfo == null) {
                            Object usbService = activity.getSystemService("usb");
                            usbService.getClass();
                            UsbManager usbManager = (UsbManager) usbService;
                            Iterator deviceIterator = usbManager.getDeviceList().values().iterator();
                            UsbDevice matchingDevice = null;
                            while (deviceIterator.hasNext()) {
                                UsbDevice candidate = (UsbDevice) deviceIterator.next();
                                if (Intrinsics.areEqual(candidate.getDeviceName(), printerAddress)) {
                                    matchingDevice = candidate;
                                    break;
                                }
                            }
                            if (matchingDevice == null) {
                                usbDeviceInfo = null;
                            } else {
                                usbDeviceInfo = PrintEventLogger.readUsbInfo(matchingDevice, usbManager);
                            }
                        }
                    } else {
                        usbDeviceInfo = null;
                    }
                    JSONObject printer;
                    // A null editing id, or one with no stored record, starts a new record with
                    // the id "printer_" plus a random UUID. A found record is updated in place, so
                    // keys not written below keep their values.
                    if (editingPrinterId == null || (printer = JobLogHelper.findPrinter(activity, editingPrinterId)) == null) {
                        printer = new JSONObject();
                        printer.put("id", "printer_" + UUID.randomUUID());
                    }
                    printer.put("name", printerName);
                    printer.put("address", printerAddress);
                    printer.put("type", connectionType);
                    printer.put("size", paperWidth);
                    printer.put("height", paperHeight);
                    printer.put("protocol", protocol);
                    // The speed profile is kept only for Bluetooth printers and removed otherwise,
                    // so changing a printer's type leaves no profile behind.
                    if (connectionType.equalsIgnoreCase("Bluetooth")) {
                        printer.put("bluetoothSpeedProfile", speedProfile);
                    } else {
                        printer.remove("bluetoothSpeedProfile");
                    }
                    if (connectionType.equalsIgnoreCase("USB")) {
                        // Without an identity from an attached device, parseUsbInfo is applied to
                        // the record itself. Only a non-null identity is written back.
                        if (usbDeviceInfo == null) {
                            usbDeviceInfo = PrintEventLogger.parseUsbInfo(printer);
                        }
                        if (usbDeviceInfo != null) {
                            PrintEventLogger.putUsbInfo(printer, usbDeviceInfo);
                        }
                    } else {
                        // Non-USB printers have every USB binding key listed here removed.
                        Iterator usbKeys = Arrays.asList(new String[]{"usbBindingVersion", "usbVendorId",
                                "usbProductId", "usbSerial", "usbManufacturer", "usbProduct", "usbDeviceClass",
                                "usbDeviceSubclass", "usbDeviceProtocol", "usbInterfaceSignature"}).iterator();
                        while (usbKeys.hasNext()) {
                            printer.remove((String) usbKeys.next());
                        }
                    }
                    // Load, upsert and save run under JobLogHelper.LOCK, so writers using the same
                    // lock cannot interleave. The record replaces the stored entry with the same
                    // id, or is appended if none matches. A blank id skips the store entirely.
                    synchronized (JobLogHelper.LOCK) {
                        String printerId = printer.optString("id");
                        printerId.getClass();
                        if (!StringsKt.isBlank(printerId)) {
                            JSONArray storedPrinters = JobLogHelper.loadArray(activity);
                            int length = storedPrinters.length();
                            int index = 0;
                            while (true) {
                                if (index >= length) {
                                    // Each stored entry is a new JSONObject parsed from the
                                    // record's text, so later changes to printer do not reach the
                                    // array.
                                    storedPrinters.put(new JSONObject(printer.toString()));
                                    break;
                                }
                                JSONObject storedPrinter = storedPrinters.optJSONObject(index);
                                if (storedPrinter != null && Intrinsics.areEqual(storedPrinter.optString("id"), printerId)) {
                                    storedPrinters.put(index, new JSONObject(printer.toString()));
                                    break;
                                }
                                index++;
                            }
                            JobLogHelper.savePrinters(activity, storedPrinters, true);
                        }
                    }
                    // The event name depends only on whether an editing id was set, even if that
                    // id had no stored record and a new one was created.
                    PrintEventLogger.logInfo(activity, editingPrinterId == null ? "PRINTER_ADDED" : "PRINTER_UPDATED", printer, null);
                    activity.refreshPrinterLists();
                    Toast.makeText(activity, activity.getString(R.string.printer_saved), 1).show();
                    // The form returns to add mode. It clears the editing id and USB identity,
                    // sets the speed spinner to position 2, empties name and address, and relabels
                    // the save button.
                    activity.editingPrinterId = null;
                    activity.usbIdentity = null;
                    AdapterView speedSpinnerReset = activity.spBluetoothSpeed;
                    if (speedSpinnerReset == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spBluetoothSpeed");
                        throw null;
                    }
                    speedSpinnerReset.setSelection(2);
                    EditText nameFieldReset = activity.etPrinterName;
                    if (nameFieldReset == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etPrinterName");
                        throw null;
                    }
                    nameFieldReset.getText().clear();
                    EditText addressFieldReset = activity.etPrinterIp;
                    if (addressFieldReset == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etPrinterIp");
                        throw null;
                    }
                    addressFieldReset.getText().clear();
                    TextView saveButton = activity.btnSave;
                    if (saveButton != null) {
                        saveButton.setText(activity.getString(R.string.add_printer));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("btnSave");
                        throw null;
                    }
                }
                case 10:
                    // Opens the document picker limited to the PDF MIME type, with no launch
                    // options; the result returns through the launcher's registered callback.
                    activity.documentLauncher.launch("application/pdf", null);
                    return;
                default: {
                    // Prints only when a PDF has been picked and the saved-printer spinner holds a
                    // valid position; otherwise the click does nothing.
                    Uri pdfUri = activity.selectedPdfUri;
                    ArrayList savedPrinters = activity.savedPrinters;
                    if (pdfUri != null) {
                        AdapterView savedPrinterSpinner = activity.spinnerSavedPrinters;
                        if (savedPrinterSpinner == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("spinnerSavedPrinters");
                            throw null;
                        }
                        int selectedPosition = savedPrinterSpinner.getSelectedItemPosition();
                        if (selectedPosition >= 0 && selectedPosition < savedPrinters.size()) {
                            activity.printPdf(pdfUri, (JSONObject) savedPrinters.get(selectedPosition));
                        }
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws; its RuntimeException return type only lets this line be
            // written as a throw statement.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSON errors) unchanged from a method that cannot declare them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails at run time and the original
        // throwable propagates as is.
        throw (T) thrown;
    }
}
