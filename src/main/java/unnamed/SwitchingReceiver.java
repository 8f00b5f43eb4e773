/*
 * Broadcast receiver that picks one of two handlers by kind and casts the stored target to match.
 * Kind 2 drives Bluetooth printer discovery in the main activity. It adds found printers to the
 * activity's list once per address, restores the scan controls when discovery ends, and reacts to
 * bond changes for the device awaiting pairing. Kind 3 handles a printer-registry-changed
 * broadcast in the print service: it logs the saved printer count and asks each discovery session
 * to refresh. Any other kind, and any action not listed, does nothing.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brasatia.santaprinter.MainActivity;
import com.brasatia.santaprinter.R;
import com.brasatia.santaprinter.SantaPrintService;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchingReceiver extends BroadcastReceiver {
    /**
     * Selects the handler in onReceive. The target must be of the class that handler casts to, or
     * the cast throws ClassCastException.
     */
    public final byte kind;
    public final Object target;

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 2: {
                MainActivity activity = (MainActivity) (this.target);
                ArrayList list = activity.discoveredDevices;
                // A null intent or action skips the whole kind 2 handler, so the intent is
                // non-null in every case below.
                String action = intent != null ? intent.getAction() : null;
                if (action != null) {
                    switch (action) {
                        case "android.bluetooth.device.action.FOUND": {
                            // On Android 13 (API 33, TIRAMISU) and later, the typed
                            // getParcelableExtra overload is used; earlier releases use the
                            // untyped one.
                            BluetoothDevice device = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class) : intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            if (device != null) {
                                boolean atLeastOneMatchesExistingAddress = false;
                                // Skips the scan when the list is empty, because no address can
                                // match then.
                                if (list == null || !list.isEmpty()) {
                                    int size = list.size();
                                    for (int i = 0; i < size; i++) {
                                        BluetoothDevice d = (BluetoothDevice) list.get(i);
                                        // Matches by hardware address rather than by object, so
                                        // two device objects for the same printer count as one.
                                        if (Intrinsics.areEqual(d.getAddress(), device.getAddress())) {
                                            atLeastOneMatchesExistingAddress = true;
                                            break;
                                        }
                                    }
                                }

                                if (atLeastOneMatchesExistingAddress) {
                                    // This break leaves the action switch, so a repeated address
                                    // neither adds the device again nor refreshes the dialog.
                                    break;
                                }

                                // Only devices that pass the activity's printer test join the
                                // list. The dialog is refreshed only when something was added.
                                if (MainActivity.isPrinterDevice(device)) {
                                    list.add(device);
                                    activity.refreshDeviceDialog();
                                }
                            }
                            break;
                        }
                        case "android.bluetooth.adapter.action.DISCOVERY_FINISHED": {
                            View view = activity.pbScanning;
                            // The activity's view fields are late-initialised. Reading one before
                            // it is set throws an uninitialised-property error instead of going on
                            // with null.
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pbScanning");
                                throw null;
                            }
                            // Hides the scanning progress indicator once discovery ends.
                            view.setVisibility(View.GONE);
                            // The status text depends on whether the list holds any device: an
                            // empty list shows the not-found message, otherwise the scan-complete
                            // message.
                            boolean empty = list.isEmpty();
                            TextView textView = activity.tvStatus;
                            if (empty) {
                                if (textView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
                                    throw null;
                                }
                                textView.setText(activity.getString(R.string.bluetooth_printer_not_found));
                            } else {
                                if (textView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
                                    throw null;
                                }
                                textView.setText(activity.getString(R.string.bluetooth_scan_complete));
                            }

                            View scanButton = activity.btnScan;
                            if (scanButton == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("btnScan");
                                throw null;
                            }
                            // Turns scanning back on so the user can start another discovery.
                            scanButton.setEnabled(true);
                            break;
                        }
                        case "android.bluetooth.device.action.BOND_STATE_CHANGED": {
                            BluetoothDevice device = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class) : intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            // A missing bond state defaults to BOND_NONE, which the code below
                            // treats as a failed pairing.
                            int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                            if (device == null) {
                                break;
                            }

                            BluetoothDevice pendingDevice = activity.pendingDevice;
                            // Compares addresses. With no pending device, null is compared against
                            // the broadcast device's address, so bond changes for devices this
                            // screen did not start pairing are ignored.
                            boolean addressMatchesPending = Intrinsics.areEqual(pendingDevice != null ? pendingDevice.getAddress() : null, device.getAddress());
                            if (addressMatchesPending) {
                                switch (bondState) {
                                    case BluetoothDevice.BOND_NONE: {
                                        // Duration 0 is Toast.LENGTH_SHORT. Clearing pendingDevice
                                        // makes later bond broadcasts for this device be ignored.
                                        Toast.makeText(activity, activity.getString(R.string.bluetooth_pairing_failed), 0).show();
                                        activity.pendingDevice = null;
                                        break;
                                    }
                                    case BluetoothDevice.BOND_BONDING: {
                                        // Still bonding: pendingDevice is kept, and the status
                                        // shows a pairing request with the device name or a
                                        // generic printer label.
                                        TextView statusView = activity.tvStatus;
                                        if (statusView == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
                                            throw null;
                                        }
                                        String deviceName2 = device.getName();
                                        if (deviceName2 == null) {
                                            deviceName2 = activity.getString(R.string.bluetooth_printer);
                                        }

                                        statusView.setText(activity.getString(R.string.bluetooth_pairing_request, deviceName2));
                                        break;
                                    }
                                    case BluetoothDevice.BOND_BONDED: {
                                        String deviceName = device.getName();
                                        // The success toast names the device, or uses its address
                                        // when the device reports no name.
                                        String s = activity.getString(R.string.bluetooth_pairing_success, deviceName != null ? deviceName : device.getAddress());
                                        Toast.makeText(activity, s, 0).show();
                                        TextView etPrinterIp = activity.etPrinterIp;
                                        if (etPrinterIp == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("etPrinterIp");
                                            throw null;
                                        }
                                        // The Bluetooth address is written into the printer
                                        // address field, etPrinterIp.
                                        etPrinterIp.setText(device.getAddress());
                                        EditText etPrinterName = activity.etPrinterName;
                                        if (etPrinterName == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("etPrinterName");
                                            throw null;
                                        }
                                        CharSequence currentName = etPrinterName.getText();
                                        // Fills in the name only when the field is empty, so a
                                        // name the user typed is kept.
                                        if (currentName.length() == 0) {
                                            TextView nameView = activity.etPrinterName;
                                            if (nameView == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("etPrinterName");
                                                throw null;
                                            }
                                            String deviceName3 = device.getName();
                                            if (deviceName3 == null) {
                                                deviceName3 = activity.getString(R.string.bluetooth_printer);
                                            }

                                            nameView.setText(deviceName3);
                                        }

                                        TextView statusView = activity.tvStatus;
                                        if (statusView == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
                                            throw null;
                                        }
                                        statusView.setText(activity.getString(R.string.string_selected, device.getAddress()));
                                        // Clearing pendingDevice ends this pairing flow. The
                                        // device dialog is dismissed only if the activity holds
                                        // one.
                                        activity.pendingDevice = null;
                                        AppDialog deviceDialog = activity.deviceDialog;
                                        if (deviceDialog != null) {
                                            deviceDialog.dismiss();
                                        }
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            }
            case 3: {
                SantaPrintService service = (SantaPrintService) (this.target);
                // The action check accepts null: a null intent or action compares unequal, and the
                // handler does nothing.
                if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "com.brasatia.santaprinter.PRINTER_REGISTRY_CHANGED")) {
                    // Logs the number of saved printers loaded for the service before any session
                    // is told to refresh.
                    PrintEventLogger.logInfo(service, "PRINTER_REGISTRY_CHANGED", null, "savedPrinters=" + JobLogHelper.loadPrinters(service).size());

                    // Iterating a CopyOnWriteArraySet walks a snapshot, so sessions added or
                    // removed during a refresh do not disturb this loop.
                    for (DiscoverySession session : (CopyOnWriteArraySet<DiscoverySession>) service.sessions) {
                        session.refreshPrinters();
                    }
                }
                break;
            }
        }
    }

    /**
     * The arguments come as target first and kind second, the reverse of the field order.
     */
    public SwitchingReceiver(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }
}
