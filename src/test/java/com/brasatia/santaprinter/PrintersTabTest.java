/*
 * Drives MainActivity's printer settings under Robolectric by clicking its real widgets and dialog
 * buttons, then checks both the screen and what JobLogHelper.loadPrinters reads back. Each test
 * stores its printers with JobLogHelper.savePrinters before it builds the activity, so the screen
 * starts from that list. Dialog buttons go through press, which idles the main looper so the
 * listener has run before the next assertion. The test-print case polls the status text with
 * TestPrinter.waitFor, because the result arrives after the click has returned.
 */
package com.brasatia.santaprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.JobLogHelper;

/** The printers tab through MainActivity's own buttons, rows and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PrintersTabTest {
    /**
     * The Robolectric application, used to seed shared preferences and the printer store before an
     * activity exists.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds one saved-printer record with fixed size 80, height 0 and ESC/POS, so callers only
     * vary id, name, type and address.
     */
    private static JSONObject printer(String id, String name, String type, String address) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("type", type).put("address", address)
                .put("size", 80).put("height", 0).put("protocol", "ESC/POS");
    }

    /**
     * Saving comes first because the activity reads the stored list while setup() runs it through
     * its start-up lifecycle.
     */
    private MainActivity start(JSONObject... printers) {
        JobLogHelper.savePrinters(app, new JSONArray(Arrays.asList(printers)), false);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Looks up a view by id inside the i-th row of the printer list, so the row's own buttons and
     * labels can be clicked or read.
     */
    private static View row(MainActivity activity, int i, int id) {
        return activity.llPrinterList.getChildAt(i).findViewById(id);
    }

    private static AlertDialog dialog() {
        // The most recently shown dialog, cast because the activity's dialogs are asserted to be
        // AppCompat AlertDialogs.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a dialog button; the dialog calls its listener through the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Without idling, the button's listener would still be queued when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveStoresListsAndCountsPrintersAndRefusesAMissingNameOrAddress() throws Exception {
        // Seeds two custom label sizes so the label spinner has an entry at index 1, which the
        // TSPL save below picks as "50x30".
        app.getSharedPreferences("SantaPrinterPrefs", Context.MODE_PRIVATE).edit().putString("custom_label_sizes", "[\"40x30\",\"50x30\"]").commit();
        MainActivity activity = start(printer("p1", "Quầy", "LAN", "127.0.0.1"));

        activity.etPrinterName.setText("Kho");
        // Only a name is filled, so the save is refused with a toast and the store still holds
        // just p1.
        activity.btnSave.performClick();
        assertEquals(activity.getString(R.string.please_input_required_information), ShadowToast.getTextOfLatestToast());
        assertEquals(1, JobLogHelper.loadPrinters(activity).size());

        activity.etPrinterIp.setText("00:11:22:33:44:55");
        // Choosing Bluetooth is what reveals the speed spinner; the assertion below checks that
        // this happens.
        activity.rgConnectionType.check(R.id.rbBluetooth);
        assertEquals(View.VISIBLE, activity.layoutBluetoothSpeed.getVisibility());
        // Index 3 of the speed spinner is stored as bluetoothSpeedProfile "maximum", as the
        // assertion on the saved label printer shows.
        activity.spBluetoothSpeed.setSelection(3);
        activity.rgProtocol.check(R.id.rbTspl);
        assertEquals(View.VISIBLE, activity.layoutLabelSize.getVisibility());
        // Index 1 of the seeded sizes is "50x30", which the save splits into size 50 and height
        // 30.
        activity.spLabelSize.setSelection(1);
        activity.btnSave.performClick();

        activity.etPrinterName.setText("Bếp");
        activity.etPrinterIp.setText("192.168.1.20");
        activity.rgConnectionType.check(R.id.rbLan);
        activity.rgProtocol.check(R.id.rbEscPos);
        // The 58 mm choice becomes size 58, and an ESC/POS receipt printer gets height 0.
        activity.rgPaperSize.check(R.id.rb58);
        activity.btnSave.performClick();

        List<JSONObject> saved = JobLogHelper.loadPrinters(activity);
        assertEquals(3, saved.size());
        // New printers are appended after p1, so index 1 is the first save and index 2 the second.
        JSONObject label = saved.get(1);
        assertTrue(label.getString("id").startsWith("printer_"));
        assertEquals(Arrays.asList("Kho", "00:11:22:33:44:55", "Bluetooth", "TSPL", 50, 30, "maximum"),
                Arrays.asList(label.get("name"), label.get("address"), label.get("type"), label.get("protocol"),
                        label.get("size"), label.get("height"), label.get("bluetoothSpeedProfile")));
        JSONObject receipt = saved.get(2);
        assertEquals(Arrays.asList("Bếp", "192.168.1.20", "LAN", "ESC/POS", 58, 0),
                Arrays.asList(receipt.get("name"), receipt.get("address"), receipt.get("type"), receipt.get("protocol"),
                        receipt.get("size"), receipt.get("height")));
        // The speed profile is kept only for Bluetooth printers; the LAN receipt printer has no
        // such key.
        assertFalse(receipt.has("bluetoothSpeedProfile"));
        // Each new printer gets its own "printer_" id, so two saves in one run do not collide.
        assertNotEquals(label.getString("id"), receipt.getString("id"));

        assertEquals(3, activity.llPrinterList.getChildCount());
        assertEquals("Bếp", ((TextView) row(activity, 2, R.id.tvItemName)).getText().toString());
        assertEquals(3, activity.spinnerSavedPrinters.getAdapter().getCount());
        // After a save the list, the saved-printer spinner and the status all count the three
        // printers, and the form is emptied with the button back to its add label.
        assertEquals(activity.getString(R.string.printer_list_notice, 3), activity.tvStatus.getText().toString());
        assertEquals(activity.getString(R.string.printer_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.etPrinterName.getText().toString());
        assertEquals(activity.getString(R.string.add_printer), activity.btnSave.getText().toString());
    }

    /**
     * The edit button cannot fill the form (it reads a hidden key), so the edit state is set as it
     * would leave it: Save then replaces that printer in place and keeps only its type's keys.
     */
    @Test
    public void saveUpdatesTheEditedPrinterAndKeepsOnlyItsTypesKeys() throws Exception {
        // The USB record also carries a stray bluetoothSpeedProfile, so the test can see that
        // saving as USB drops it while the USB binding keys stay.
        JSONObject usb = printer("p2", "Tem", "USB", "/dev/bus/usb/001/002").put("bluetoothSpeedProfile", "fast")
                .put("usbBindingVersion", 1).put("usbVendorId", 1155).put("usbProductId", 22336).put("usbSerial", "S1")
                .put("usbDeviceClass", 0).put("usbDeviceSubclass", 0).put("usbDeviceProtocol", 0).put("usbInterfaceSignature", "7/1/2");
        MainActivity activity = start(printer("p1", "Quầy", "LAN", "127.0.0.1"), usb);

        // This is the state the edit button would leave behind: Save now updates p2 instead of
        // appending.
        activity.editingPrinterId = "p2";
        activity.etPrinterName.setText("Tem 2");
        activity.etPrinterIp.setText("/dev/bus/usb/001/003");
        activity.rgConnectionType.check(R.id.rbUsb);
        activity.btnSave.performClick();
        // p2 stays at index 1 with its id, so the update is in place rather than a delete plus
        // append.
        JSONObject updated = JobLogHelper.loadPrinters(activity).get(1);
        assertEquals(Arrays.asList("p2", "Tem 2", "/dev/bus/usb/001/003", "USB", 1155, 22336, "S1", "7/1/2"),
                Arrays.asList(updated.get("id"), updated.get("name"), updated.get("address"), updated.get("type"),
                        updated.get("usbVendorId"), updated.get("usbProductId"), updated.get("usbSerial"), updated.get("usbInterfaceSignature")));
        assertFalse(updated.has("bluetoothSpeedProfile"));
        // A finished save leaves edit mode, so the next Save would add a new printer.
        assertNull(activity.editingPrinterId);

        activity.editingPrinterId = "p2";
        activity.etPrinterName.setText("Tem 2");
        activity.etPrinterIp.setText("10.0.0.9");
        // Turning the same printer into LAN must strip every USB binding key while the list length
        // stays at 2.
        activity.rgConnectionType.check(R.id.rbLan);
        activity.btnSave.performClick();
        List<JSONObject> saved = JobLogHelper.loadPrinters(activity);
        assertEquals(2, saved.size());
        assertEquals("LAN", saved.get(1).getString("type"));
        for (String key : new String[]{"usbBindingVersion", "usbVendorId", "usbProductId", "usbSerial", "usbDeviceClass",
                "usbDeviceSubclass", "usbDeviceProtocol", "usbInterfaceSignature"}) {
            // The key is the assertion message, so a failure names the USB key that survived.
            assertFalse(key, saved.get(1).has(key));
        }
    }

    @Test
    public void deleteAsksAndRemovesThePrinterOnYes() throws Exception {
        MainActivity activity = start(printer("p1", "Quầy", "LAN", "127.0.0.1"), printer("p2", "Bếp", "LAN", "10.0.0.2"));
        // Editing p1 while p1 is deleted checks that deleting the edited printer also leaves edit
        // mode.
        activity.editingPrinterId = "p1";
        row(activity, 0, R.id.btnDelete).performClick();
        AlertDialog confirm = dialog();
        // The delete button only opens a confirmation; nothing is removed until Yes is pressed.
        assertEquals(2, JobLogHelper.loadPrinters(activity).size());

        press(confirm, DialogInterface.BUTTON_POSITIVE);
        List<JSONObject> saved = JobLogHelper.loadPrinters(activity);
        assertEquals(1, saved.size());
        assertEquals("p2", saved.get(0).getString("id"));
        assertEquals(1, activity.llPrinterList.getChildCount());
        // The list is rebuilt, so row 0 now shows the remaining printer.
        assertEquals("Bếp", ((TextView) row(activity, 0, R.id.tvItemName)).getText().toString());
        assertEquals(activity.getString(R.string.printer_list_notice, 1), activity.tvStatus.getText().toString());
        assertNull(activity.editingPrinterId);
    }

    @Test
    public void customSizesAreAddedSelectedDeletedButNeverTheLastOne() throws Exception {
        // A single stored size, so the later second delete hits the rule that one size must
        // remain.
        app.getSharedPreferences("SantaPrinterPrefs", Context.MODE_PRIVATE).edit().putString("custom_label_sizes", "[\"50x30\"]").commit();
        MainActivity activity = start();

        activity.btnAddCustomSize.performClick();
        AlertDialog add = dialog();
        // The dialog's custom view holds one group whose child 0 is the width field and child 1
        // the height field.
        ViewGroup fields = (ViewGroup) ((ViewGroup) add.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("40");
        ((EditText) fields.getChildAt(1)).setText("x");
        // "x" is not a number, so the size is refused with the invalid-size toast and nothing is
        // added.
        press(add, DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.msg_invalid_size), ShadowToast.getTextOfLatestToast());
        ((EditText) fields.getChildAt(1)).setText("30");
        press(add, DialogInterface.BUTTON_POSITIVE);
        // A valid 40 by 30 is joined as "40x30", appended after the existing size, selected in the
        // spinner and written back as a JSON array string.
        assertEquals(Arrays.asList("50x30", "40x30"), activity.customLabelSizes);
        assertEquals("40x30", activity.spLabelSize.getSelectedItem());
        assertEquals("[\"50x30\",\"40x30\"]", app.getSharedPreferences("SantaPrinterPrefs", Context.MODE_PRIVATE).getString("custom_label_sizes", null));

        // Delete removes the selected size, here the just-added "40x30".
        activity.btnDeleteCustomSize.performClick();
        assertEquals(activity.getString(R.string.msg_deleted_size, "40x30"), ShadowToast.getTextOfLatestToast());
        assertEquals("[\"50x30\"]", app.getSharedPreferences("SantaPrinterPrefs", Context.MODE_PRIVATE).getString("custom_label_sizes", null));
        // With only "50x30" left, the delete is refused and the list is unchanged.
        activity.btnDeleteCustomSize.performClick();
        assertEquals(activity.getString(R.string.msg_keep_one_size), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("50x30"), activity.customLabelSizes);
    }

    @Test
    public void testPrintSendsTheTestPageToTheLanPrinterOrShowsWhyNot() throws Exception {
        JSONObject counter = printer("p1", "Quầy", "LAN", "127.0.0.1");
        MainActivity activity = start(counter, printer("p2", "Bếp", "Bluetooth", "00:11:22:33:44:55"));
        // The expected failure text wraps the LAN connect error inside the test-print failure
        // message.
        String failed = activity.getString(R.string.msg_test_print_failed, activity.getString(R.string.err_lan_connect_failed));

        row(activity, 0, R.id.btnTestPrint).performClick();
        assertEquals(activity.getString(R.string.msg_sending_test_print, "127.0.0.1"), activity.tvStatus.getText().toString());
        TestPrinter.waitFor(() -> failed.equals(activity.tvStatus.getText().toString()));
        assertEquals(failed, activity.tvStatus.getText().toString());
        assertEquals(failed, ShadowToast.getTextOfLatestToast());

        // With a TestPrinter listening, the same button's send reaches it; closing it at the end
        // of the block frees the port.
        try (TestPrinter lan = new TestPrinter()) {
            row(activity, 0, R.id.btnTestPrint).performClick();
            // The bytes received equal the test page built for the row's protocol, size 80 and
            // height 0, which are the values printer() stored.
            assertArrayEquals(activity.buildTestPrintData("ESC/POS", 80, 0), lan.next());
            String ok = activity.getString(R.string.msg_test_print_success);
            TestPrinter.waitFor(() -> ok.equals(activity.tvStatus.getText().toString()));
            assertEquals(ok, activity.tvStatus.getText().toString());
            assertEquals(ok, ShadowToast.getTextOfLatestToast());
        }
    }
}
