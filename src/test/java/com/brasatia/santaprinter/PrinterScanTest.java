/*
 * Robolectric tests of the printers tab's scan button for each connection type chosen in
 * rgConnectionType. The LAN tests run the scan on a network whose only address is loopback, and
 * open the picker directly with found entries. The Bluetooth tests fake bonded and discovered
 * devices with shadows and send found, discovery-finished and bond-state broadcasts by hand. The
 * USB tests add devices to the shadow UsbManager and answer the permission request. Each pick is
 * checked by what it writes into the address, name and status fields, and the USB pick also by the
 * saved printer record.
 */
package com.brasatia.santaprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.PendingIntent;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.JobLogHelper;

/** The printers tab's three scans: LAN, Bluetooth (with pairing) and USB. */
@RunWith(RobolectricTestRunner.class)
public class PrinterScanTest {
    private MainActivity activity;

    @Before
    public void start() {
        // A new activity for each test keeps one test's fields and chosen connection type from
        // carrying into the next.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // ---- LAN ----

    @Test
    public void lanScanSkipsLoopbackAndSaysNoneFound() throws Exception {
        // The active network's only address is loopback, so the scanner has no subnet to probe,
        // even with a printer listening on 127.0.0.1:9100.
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // The test relies on Robolectric reporting an active network, whose link properties are
        // replaced next.
        assertNotNull(cm.getActiveNetwork());
        LinkProperties link = new LinkProperties();
        link.addLinkAddress(new LinkAddress(InetAddress.getByName("127.0.0.5"), 8));
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), link);
        try (TestPrinter unused = new TestPrinter()) {
            // The scan's first step locks its result list: holding that lock keeps the scan running
            // while its progress is checked (a scan with nothing to probe can end within the click).
            Field found = SmartNetworkScanner.class.getDeclaredField("foundPrinters");
            found.setAccessible(true);
            AlertDialog progress;
            synchronized (found.get(activity.networkScanner)) {
                activity.btnScan.performClick();
                progress = latestDialog();
                // While the lock is held, the progress dialog is up and cannot be dismissed, the
                // button is off and the bar shows.
                assertTrue(progress.isShowing());
                assertFalse(shadowOf(progress).isCancelable());
                assertFalse(activity.btnScan.isEnabled());
                assertEquals(View.VISIBLE, activity.pbScanning.getVisibility());
            }
            // Releasing the lock lets the scan finish and re-enable the button, which the test
            // polls for.
            TestPrinter.waitFor(() -> activity.btnScan.isEnabled());
            assertFalse(progress.isShowing());
            assertEquals(View.GONE, activity.pbScanning.getVisibility());
            String none = activity.getString(R.string.network_printer_not_found);
            // When nothing is found, the same message goes to the status line and to a toast.
            assertEquals(none, activity.tvStatus.getText().toString());
            assertEquals(none, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void lanPickerFillsAddressAndTheNameOnlyWhenEmpty() {
        // A found printer needs a probe outside 127.0.0.0/8 (loopback is skipped), so the picker is
        // opened with what ConnectionTask hands it.
        List<LanPrinter> found = Arrays.asList(new LanPrinter("127.0.0.7", "TSPL Printer @ 127.0.0.7", ""),
                new LanPrinter("127.0.0.9", "Unknown Printer @ 127.0.0.9", "Unknown"));
        activity.showNetworkPrinterPicker(found);
        AlertDialog picker = latestDialog();
        assertEquals(2, rows(picker).size());
        assertTrue(rows(picker).get(1).endsWith("127.0.0.9 [Unknown]"));
        // tap idles the main looper, so the click handler has run before the fields are read.
        tap(picker, 1);
        assertEquals("127.0.0.9", activity.etPrinterIp.getText().toString());
        assertEquals("Unknown Printer @ 127.0.0.9", activity.etPrinterName.getText().toString());
        assertEquals(activity.getString(R.string.string_selected, "127.0.0.9"), activity.tvStatus.getText().toString());

        // A name the user typed survives a later pick; only the address changes.
        activity.etPrinterName.setText("Quầy 1");
        activity.showNetworkPrinterPicker(found);
        tap(latestDialog(), 0);
        assertEquals("127.0.0.7", activity.etPrinterIp.getText().toString());
        assertEquals("Quầy 1", activity.etPrinterName.getText().toString());
    }

    // ---- Bluetooth ----

    @Test
    public void bluetoothListsBondedPrintersFirstAddsFoundOnesAndPairsANewOne() {
        // Both Bluetooth permissions are granted up front, so the scan goes straight to the
        // adapter checks.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice bonded = device("00:11:22:33:44:01", "Kho", 0x600, BluetoothDevice.BOND_BONDED);
        BluetoothDevice headset = device("00:11:22:33:44:02", "Tai nghe", 0x400, BluetoothDevice.BOND_BONDED);
        // The headset of class 0x400 is bonded too, yet it never appears in the lists below.
        shadowOf(activity.bluetoothAdapter).setBondedDevices(new HashSet<>(Arrays.asList(bonded, headset)));
        activity.rgConnectionType.check(R.id.rbBluetooth);

        // A disabled adapter only gets a toast, and no list dialog opens.
        shadowOf(activity.bluetoothAdapter).setEnabled(false);
        activity.btnScan.performClick();
        assertEquals(activity.getString(R.string.please_turn_on_bluetooth), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(activity.bluetoothAdapter).setEnabled(true);
        activity.btnScan.performClick();
        // The list opens with the bonded printer alone, marked as paired, with its name and MAC on
        // two lines.
        assertEquals(Arrays.asList("Kho (đã ghép nối)\n00:11:22:33:44:01"), rows(latestDialog()));
        // Picking a bonded device fills the address and name at once, without pairing.
        tap(latestDialog(), 0);
        assertEquals("00:11:22:33:44:01", activity.etPrinterIp.getText().toString());
        assertEquals("Kho", activity.etPrinterName.getText().toString());
        assertEquals(activity.getString(R.string.string_selected, "00:11:22:33:44:01"), activity.tvStatus.getText().toString());

        // Clearing the name lets the later pairing fill it with the new device's name.
        activity.etPrinterName.setText("");
        activity.btnScan.performClick();
        AlertDialog list = latestDialog();
        assertEquals(View.VISIBLE, activity.pbScanning.getVisibility());
        assertEquals(activity.getString(R.string.searching_bluetooth_printer), activity.tvStatus.getText().toString());
        // setCreatedBond(true) makes the shadow's createBond succeed; after the tap, the device's
        // state reads bonded.
        BluetoothDevice fresh = device("00:11:22:33:44:03", "XP-58 printer", 0x100, BluetoothDevice.BOND_NONE);
        shadowOf(fresh).setCreatedBond(true);
        broadcast(BluetoothDevice.ACTION_FOUND, fresh, 0);
        broadcast(BluetoothDevice.ACTION_FOUND, device("00:11:22:33:44:04", "Điện thoại", 0x200, BluetoothDevice.BOND_NONE), 0);
        broadcast(BluetoothDevice.ACTION_FOUND, bonded, 0);
        // The new device is appended and marked new. The phone of class 0x200 is left out, and the
        // bonded device found again is not listed twice.
        assertEquals(Arrays.asList("Kho (đã ghép nối)\n00:11:22:33:44:01", "XP-58 printer (mới)\n00:11:22:33:44:03"), rows(list));
        // Discovery-finished is sent by its action string; it hides the bar and sets the completed
        // status.
        broadcast("android.bluetooth.adapter.action.DISCOVERY_FINISHED", null, 0);
        assertEquals(View.GONE, activity.pbScanning.getVisibility());
        assertEquals(activity.getString(R.string.bluetooth_scan_complete), activity.tvStatus.getText().toString());

        // Tapping the unbonded entry stores it as pendingDevice. The address field keeps the
        // earlier pick until a bond-state broadcast arrives.
        tap(list, 1);
        assertSame(fresh, activity.pendingDevice);
        assertEquals(BluetoothDevice.BOND_BONDED, fresh.getBondState());
        assertEquals("00:11:22:33:44:01", activity.etPrinterIp.getText().toString());
        // A BONDING broadcast for the pending device only updates the status with the pairing
        // request.
        broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, fresh, BluetoothDevice.BOND_BONDING);
        assertEquals(activity.getString(R.string.bluetooth_pairing_request, "XP-58 printer"), activity.tvStatus.getText().toString());
        // The BONDED broadcast fills the address and name from the device, toasts success and
        // clears pendingDevice.
        broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, fresh, BluetoothDevice.BOND_BONDED);
        assertEquals("00:11:22:33:44:03", activity.etPrinterIp.getText().toString());
        assertEquals("XP-58 printer", activity.etPrinterName.getText().toString());
        assertEquals(activity.getString(R.string.bluetooth_pairing_success, "XP-58 printer"), ShadowToast.getTextOfLatestToast());
        assertNull(activity.pendingDevice);
    }

    @Test
    public void bluetoothAsksPermissionCancelStopsNothingFoundAndFailedPairing() {
        activity.rgConnectionType.check(R.id.rbBluetooth);
        activity.btnScan.performClick();
        // Without the permissions, the scan requests them with code 1001 and opens no list.
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(activity.bluetoothAdapter).setEnabled(true);
        activity.btnScan.performClick();
        assertTrue(activity.bluetoothAdapter.isDiscovering());
        // The list's negative button stops discovery; the bar hides once the main looper has run.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.bluetoothAdapter.isDiscovering());
        assertEquals(View.GONE, activity.pbScanning.getVisibility());

        activity.btnScan.performClick();
        // A search that finishes with no device listed sets the not-found status.
        broadcast("android.bluetooth.adapter.action.DISCOVERY_FINISHED", null, 0);
        assertEquals(activity.getString(R.string.bluetooth_printer_not_found), activity.tvStatus.getText().toString());

        BluetoothDevice fresh = device("00:11:22:33:44:05", "Máy in tem", 0x600, BluetoothDevice.BOND_NONE);
        activity.btnScan.performClick();
        broadcast(BluetoothDevice.ACTION_FOUND, fresh, 0);
        tap(latestDialog(), 0);
        assertSame(fresh, activity.pendingDevice);
        // Another device's bond changes nothing; a failed bond of the tapped one is reported.
        broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, device("00:11:22:33:44:06", "Khác", 0x600, BluetoothDevice.BOND_NONE), BluetoothDevice.BOND_BONDED);
        assertEquals("", activity.etPrinterIp.getText().toString());
        // The pending device's bond falling back to none counts as failed pairing: a toast,
        // pendingDevice cleared and the address left empty.
        broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, fresh, BluetoothDevice.BOND_NONE);
        assertEquals(activity.getString(R.string.bluetooth_pairing_failed), ShadowToast.getTextOfLatestToast());
        assertNull(activity.pendingDevice);
        assertEquals("", activity.etPrinterIp.getText().toString());
    }

    // ---- USB ----

    @Test
    public void usbPickFillsAddressAndSaveWritesTheUsbIdentity() throws Exception {
        activity.rgConnectionType.check(R.id.rbUsb);
        // With no USB device attached, the scan sets the not-found status and opens no list.
        activity.btnScan.performClick();
        assertEquals(activity.getString(R.string.usb_printer_not_found), activity.tvStatus.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        UsbManager usb = activity.getSystemService(UsbManager.class);
        // true grants permission up front. The padded manufacturer " XP " is saved trimmed as "XP"
        // below.
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/002", 1155, 22336, " XP ", "Printer", "SN42"), true);
        // The second device has no manufacturer and no serial, and its product name is blank.
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/003", 1659, 8963, null, " ", null), true);
        activity.btnScan.performClick();
        List<String> rows = rows(latestDialog());
        // A row shows the name, then vendor and product ids in decimal in brackets, then the
        // device path. A blank product name is listed as "USB Device".
        assertTrue(rows.contains("USB Device (1659:8963)\n/dev/bus/usb/001/003"));
        // Rows are located by their text because their order is not asserted.
        tap(latestDialog(), rows.indexOf("Printer (1155:22336)\n/dev/bus/usb/001/002"));
        assertEquals("/dev/bus/usb/001/002", activity.etPrinterIp.getText().toString());
        assertEquals("Printer", activity.etPrinterName.getText().toString());
        assertEquals(activity.getString(R.string.usb_printer_selected, "/dev/bus/usb/001/002"), activity.tvStatus.getText().toString());
        // The background job reads the device again once permission is held and keeps it for Save.
        activity.usbIdentity = null;
        TestPrinter.waitFor(() -> activity.usbIdentity != null);

        // Save writes the printer as the first saved record, with the kept identity in its usb*
        // keys.
        activity.btnSave.performClick();
        JSONObject saved = JobLogHelper.loadPrinters(activity).get(0);
        assertEquals("USB", saved.getString("type"));
        assertEquals("/dev/bus/usb/001/002", saved.getString("address"));
        assertEquals(1155, saved.getInt("usbVendorId"));
        assertEquals(22336, saved.getInt("usbProductId"));
        assertEquals("SN42", saved.getString("usbSerial"));
        assertEquals("XP", saved.getString("usbManufacturer"));
        assertEquals("Printer", saved.getString("usbProduct"));
        // This matches the device built below. It starts with device class, subclass and protocol
        // 0:0:0, then the interface's class 7, subclass 1, protocol 2 and endpoint count 2. Each
        // endpoint follows as [type:direction]: type 2, with direction 0 for address 0x01 and 128
        // for 0x81.
        assertEquals("0:0:0|7:1:2:2[2:0][2:128]", saved.getString("usbInterfaceSignature"));

        // A device without a product name is listed generically and named after its vendor id.
        activity.btnScan.performClick();
        tap(latestDialog(), rows(latestDialog()).indexOf("USB Device (1659:8963)\n/dev/bus/usb/001/003"));
        // The name falls back to the usb_printer string formatted with the vendor id.
        assertEquals(activity.getString(R.string.usb_printer, "1659"), activity.etPrinterName.getText().toString());
    }

    @Test
    public void usbPermissionAnswerEndsTheWait() throws Exception {
        activity.rgConnectionType.check(R.id.rbUsb);
        UsbManager usb = activity.getSystemService(UsbManager.class);
        UsbDevice device = usbDevice("/dev/bus/usb/001/004", 1155, 22336, "XP", "Printer", "SN7");
        // false leaves the device without permission, so the pick has to request it.
        shadowOf(usb).addOrUpdateUsbDevice(device, false);
        activity.btnScan.performClick();
        tap(latestDialog(), 0);
        // The system answers the request through its PendingIntent, adding the device and the grant.
        List<PendingIntent> created = ReflectionHelpers.getStaticField(ShadowPendingIntent.class, "createdIntents");
        TestPrinter.waitFor(() -> !created.isEmpty());
        usb.grantPermission(device);
        // Sending it with EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED delivers the answer the system
        // would send to the activity.
        created.get(0).send(activity, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        // Clearing the identity here and polling shows that the job completes once the grant
        // arrives.
        activity.usbIdentity = null;
        TestPrinter.waitFor(() -> activity.usbIdentity != null);
        assertNotNull(activity.usbIdentity);
    }

    // ---- helpers ----

    private static AlertDialog latestDialog() {
        // Robolectric keeps the most recently shown dialog; the cast assumes every dialog here is
        // an AppCompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static List<String> rows(AlertDialog dialog) {
        // Collects the adapter's items as strings, in list order.
        ListAdapter adapter = dialog.getListView().getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i).toString());
        }
        return rows;
    }

    private static void tap(AlertDialog dialog, int row) {
        // Clicks through the list view's item listener, then runs queued main-thread work so the
        // pick's effects show before any assertion.
        shadowOf(dialog.getListView()).performItemClick(row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void broadcast(String action, BluetoothDevice device, int bondState) {
        // Every broadcast carries a device and a bond state even where the action reads neither;
        // callers pass null and 0 then.
        Intent intent = new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        activity.sendBroadcast(intent.putExtra(BluetoothDevice.EXTRA_BOND_STATE, bondState));
        // Idling the main looper delivers the broadcast to the activity's registered receivers
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BluetoothDevice device(String mac, String name, int deviceClass, int bondState) {
        // Creates a device for the given MAC and sets its name, class and bond state through its
        // shadow.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(new BluetoothClass(deviceClass));
        shadowOf(device).setBondState(bondState);
        return device;
    }

    /** A device of class 0 with one printer interface (class 7) holding a bulk OUT and a bulk IN endpoint. */
    private static UsbDevice usbDevice(String name, int vendor, int product, String maker, String productName, String serial) {
        UsbInterface printer = new UsbInterface(0, 0, null, 7, 1, 2);
        // Endpoint 0x01 is OUT and 0x81 is IN (bit 0x80 set); both are type 2 with packets of up
        // to 512 bytes.
        printer.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x01, 2, 512, 0), new UsbEndpoint(0x81, 2, 512, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, null, 0, 0);
        configuration.setInterfaces(new UsbInterface[]{printer});
        // The device itself has class, subclass and protocol 0 and carries the one configuration.
        return new UsbDevice.Builder(name, vendor, product, 0, 0, 0, maker, productName, "1.0",
                new UsbConfiguration[]{configuration}, serial, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return serial;
                    }
                });
    }
}
