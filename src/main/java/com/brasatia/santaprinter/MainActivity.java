/*
 * Runs one Android screen that manages saved receipt and label printers and sends print jobs to
 * them over Bluetooth or the other transports named in each printer's JSON record. Stored records
 * are loaded into savedPrinters and escPosPrinters, which back the printer list view and the two
 * printer spinners, so a spinner position lines up with a list index. The print entry points
 * (printPdf, printTestPage, printText, printImage) read a record and defer through
 * runWithPermission when the local network permission check fails. Otherwise they launch the work
 * as background jobs in the activity's scope. onCreate binds views and listeners, starts the ads
 * SDK, registers the Bluetooth receiver and restores custom label sizes, and onDestroy releases
 * the receiver, the worker session and billing.
 */
package com.brasatia.santaprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.Status;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActivityCallbacks;
import unnamed.AdExecutors;
import unnamed.AdFlag;
import unnamed.AdFlagRegistry;
import unnamed.AdInitFlags;
import unnamed.AdKind;
import unnamed.AdLoadRequest;
import unnamed.AdLoadRequestBuilder;
import unnamed.AdLog;
import unnamed.AdPreloader;
import unnamed.AdSettings;
import unnamed.AdViewBase;
import unnamed.AdapterCreator;
import unnamed.AdsInitListener;
import unnamed.AdsInitializer;
import unnamed.AdsService;
import unnamed.AppCompatContextListener;
import unnamed.AppCompatStateProvider;
import unnamed.AppDialog;
import unnamed.BackPressHandler;
import unnamed.BillingConnection;
import unnamed.BillingManager;
import unnamed.BluetoothTransport;
import unnamed.CharsetConstants;
import unnamed.CompatActivity;
import unnamed.CompatUtils;
import unnamed.DeferredPrintAction;
import unnamed.DialogBuilder;
import unnamed.DialogParams;
import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;
import unnamed.InitRunnable;
import unnamed.InitStatusCallback;
import unnamed.InsetsControllerApi26;
import unnamed.InsetsControllerApi30;
import unnamed.InsetsControllerApi35;
import unnamed.InsetsControllerBase;
import unnamed.JobLogHelper;
import com.brasatia.santaprinter.utils.VietnameseTransliterator;
import java.util.Arrays;
import kotlin.collections.CollectionsKt;
import unnamed.LogLevel;
import unnamed.NetworkPrinterChoiceListener;
import kotlin.text.StringsKt;
import unnamed.PdfPrintCoroutine;
import unnamed.PendingAction;
import unnamed.PendingTask;
import androidx.core.content.ContextCompat;
import unnamed.PlayLogger;
import unnamed.PlayServiceConnection;
import unnamed.PrintAsImageListener;
import unnamed.PrintEventLogger;
import unnamed.PrinterActionListener;
import unnamed.PrinterScreenClickListener;
import unnamed.QuickTestPrintCoroutine;
import unnamed.RadioChangeListener;
import unnamed.RawSendTask;
import unnamed.RenderPdfPageJob;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.ReviewErrors;
import unnamed.ReviewFlowListener;
import unnamed.ReviewRequestCallback;
import unnamed.ReviewRequestTask;
import unnamed.ReviewService;
import unnamed.SendResult;
import unnamed.SendPrintJob;
import unnamed.ServiceHandle;
import unnamed.ShutdownRequest;
import unnamed.StateRegistry;
import unnamed.StatusException;
import unnamed.SwitchingReceiver;
import unnamed.TaskLauncher;
import unnamed.TaskSource;
import unnamed.TestPrintAction;
import kotlin.io.FilesKt;
import unnamed.TextReceiptRenderer;
import unnamed.TransportError;
import unnamed.TransportException;
import unnamed.WorkDispatchers;
import unnamed.WorkerSession;
import unnamed.WriteStats;

public final class MainActivity extends CompatActivity {
    public static final int defaultIndex;
    /**
     * Backs spinnerTextPrinters with labels for escPosPrinters only; onCreate assigns it after
     * printerSpinnerAdapter, so it is the adapter that spinner keeps.
     */
    public ArrayAdapter escPosPrinterSpinnerAdapter;
    public BillingManager billingManager;
    /**
     * Worker session that onDestroy shuts down by enqueueing a ShutdownRequest; null means there
     * is nothing to shut down.
     */
    public WorkerSession activeSession;
    public Button btnCallHotline;
    public Button btnBuyPaper;
    /**
     * The one action waiting for the local network permission result; runWithPermission sets it,
     * and a newer request replaces an older one that has not been answered.
     */
    public PendingAction pendingPermissionAction;
    public Button btnCopyDiagnostics;
    public Button btnShareDiagnostics;
    public EditText etPrinterName;
    public Button btnClearDiagnostics;
    public EditText etPrinterIp;
    public TextView tvDiagnosticsStatus;
    public RadioGroup rgConnectionType;
    public String editingPrinterId;
    public RadioGroup rgPaperSize;
    public SmartNetworkScanner networkScanner;
    public RadioGroup rgProtocol;
    public View layoutBluetoothSpeed;
    public ArrayAdapter labelSizeAdapter;
    public Spinner spBluetoothSpeed;
    public AdView adView;
    public UsbPrinterBinding.Identity usbIdentity;
    public Button btnSave;
    public Button btnScan;
    /**
     * Dialog whose list refreshDeviceDialog refills from discoveredDevices; while it is null,
     * refreshes have no effect.
     */
    public AppDialog deviceDialog;
    public TextView tvStatus;
    /**
     * Set in onCreate, which fails with NullPointerException when the device has no adapter, so
     * code that runs after onCreate uses it without a null check.
     */
    public BluetoothAdapter bluetoothAdapter;
    public View layoutIpInput;
    public BluetoothDevice pendingDevice;
    public LinearLayout llPrinterList;
    public long lastEventTime;
    public CheckBox cbCashDrawer;
    public AppDialog scanDialog;
    public ProgressBar pbScanning;
    public WorkerSession pendingSession;
    public TextView tvPaperSizeLabel;
    /**
     * Wraps the in-app review service; requestInAppReview does nothing while this is null, which
     * is the case until onCreate runs.
     */
    public ServiceHandle reviewHandle;
    public View layoutLabelSize;
    /**
     * True between onResume and onPause; requestInAppReview starts a review flow only while it is
     * set.
     */
    public boolean isInForeground;
    public Spinner spLabelSize;
    public Button btnAddCustomSize;
    public Button btnDeleteCustomSize;
    public BottomNavigationView bottomNavigation;
    public View layoutTabPrinters;
    public View layoutTabTestPrint;
    public View layoutTabTextPrint;
    public View layoutTabSupport;
    public Button btnSelectFileToPrint;
    public ImageView ivPdfPreview;
    public Spinner spinnerSavedPrinters;
    public Button btnPrintPdfDirectly;
    public View layoutPageSelection;
    public TextView tvTotalPages;
    public EditText etFromPage;
    public EditText etToPage;
    /**
     * Page count of the selected PDF; printPdf uses it as both the default end and the upper bound
     * of the page range.
     */
    public int totalPages;
    public EditText etTextToPrint;
    public CheckBox cbPrintAsImage;
    public RadioGroup rgTextEncoding;
    public EditText etCodePage;
    public Spinner spinnerTextPrinters;
    public Button btnPrintText;
    /**
     * Set from incoming PDF intents; refreshPrinterLists enables direct PDF printing only when
     * this is non-null and at least one printer exists.
     */
    public Uri selectedPdfUri;
    public ArrayAdapter printerSpinnerAdapter;
    /**
     * Permission name passed to permissionLauncher and checked in hasLocalNetworkPermission.
     */
    public final String localNetworkPermission;
    public final ResultLauncher permissionLauncher;
    /**
     * Bluetooth speed profile keys in the same order as the spBluetoothSpeed labels, so a spinner
     * position indexes this array; position 2 is "fast", the same default that sendRawData logs
     * when a record has no profile.
     */
    public final String[] speedProfiles;
    /**
     * Every stored printer record in load order; refreshPrinterLists rebuilds it in full, and it
     * is indexed the same way as printerSpinnerAdapter.
     */
    public final ArrayList savedPrinters;
    /**
     * Subset of savedPrinters whose protocol field matches the constant tested in
     * refreshPrinterLists, kept in the same relative order as the text printer spinner.
     */
    public final ArrayList escPosPrinters;
    public final ResultLauncher documentLauncher;
    /**
     * Label size strings shared with labelSizeAdapter, which wraps this same list;
     * saveCustomLabelSizes persists its contents under custom_label_sizes.
     */
    public final ArrayList customLabelSizes;
    /**
     * Bluetooth devices found so far; refreshDeviceDialog builds one dialog row per entry, in this
     * order.
     */
    public final ArrayList discoveredDevices;
    /**
     * Registered in onCreate for device found, discovery finished and bond state changes, and
     * unregistered in onDestroy.
     */
    public final SwitchingReceiver bluetoothReceiver;

    static {
        defaultIndex = 0;
    }

    /**
     * Registers the appcompat saved state provider and context listener, then creates both result
     * launchers and the receiver here, so they exist before any lifecycle callback runs. Each
     * launcher gets its own ActivityCallbacks instance to receive its result.
     */
    public MainActivity() {
        ((StateRegistry) this.savedStateController.registry).registerProvider("androidx:appcompat", new AppCompatStateProvider(this));
        addContextAvailableListener(new AppCompatContextListener(this));
        this.localNetworkPermission = "android.permission.ACCESS_LOCAL_NETWORK";
        ResultContract permissionContract = new ResultContract((byte) 2);
        this.permissionLauncher = registerForResult(new ActivityCallbacks(this, (byte) 0), permissionContract);
        this.speedProfiles = new String[]{"compatible", "balanced", "fast", "maximum"};
        this.savedPrinters = new ArrayList();
        this.escPosPrinters = new ArrayList();
        ResultContract documentContract = new ResultContract((byte) 0);
        this.documentLauncher = registerForResult(new ActivityCallbacks(this, (byte) 2), documentContract);
        this.customLabelSizes = new ArrayList();
        this.discoveredDevices = new ArrayList();
        this.bluetoothReceiver = new SwitchingReceiver(this, (byte) 2);
    }

    /**
     * Returns false whenever the device reports no Bluetooth class, even if its name would match.
     * Otherwise an imaging class or the render service is enough, and any other device needs a
     * non-null name containing "printer" in any letter case. For example, a device of another
     * class named "POS-Printer 80" passes, while one named "Speaker" does not.
     */
    public static boolean isPrinterDevice(BluetoothDevice bluetoothDevice) {
        BluetoothClass bluetoothClass = bluetoothDevice.getBluetoothClass();
        if (bluetoothClass != null) {
            // Imaging devices and devices offering the rendering service count as printers right away
            if (bluetoothClass.getMajorDeviceClass() != BluetoothClass.Device.Major.IMAGING && !bluetoothClass.hasService(BluetoothClass.Service.RENDER)) {
                if (bluetoothDevice.getName() == null) {
                    return false;
                }
                String name = bluetoothDevice.getName();
                if (StringsKt.indexOf(name, "printer", 0, true) < 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Sends bArr in one of two ways, chosen by str. The Bluetooth type goes through
     * PrintEventLogger.writeThrottled with the speed profile taken from the printer record; any
     * other type is written in fixed-size chunks and then flushed. Any throwable, checked or not,
     * leaves through sneakyThrow unchanged.
     */
    public static void writeData(OutputStream outputStream, byte[] bArr, String str, JSONObject jSONObject) {
        try {
            if (StringsKt.equals(str, "BLUETOOTH", true)) {
                PrintEventLogger.writeThrottled(outputStream, bArr, PrintEventLogger.speedProfile(jSONObject));
                return;
            }
            // Chunk size is 16384 bytes, lowered to 4096 for the type matched on the next line; a
            // 40000-byte job at 16384 goes out as 16384, 16384 and 7232 bytes.
            int i = 16384;
            if (StringsKt.equals(str, "", true)) {
                i = 4096;
            }
            int length = bArr.length;
            int i2 = 0;
            while (i2 < length) {
                // The last chunk is cut to what remains, so the loop never writes past length; an
                // empty array writes nothing but is still flushed.
                int min = Math.min(i, length - i2);
                outputStream.write(bArr, i2, min);
                i2 += min;
            }
            outputStream.flush();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Compares the record's type field, ignoring case, with two constants; a missing type is read
     * by optString as an empty string rather than throwing. The print methods combine this result
     * with hasLocalNetworkPermission to decide whether to defer.
     */
    public static boolean isBluetoothConnection(JSONObject jSONObject) {
        return StringsKt.equals(jSONObject.optString("type"), "", true) || StringsKt.equals(jSONObject.optString("type"), "", true);
    }

    /**
     * Rebuilds every printer view from the stored records. It clears the list layout and both
     * record lists, then adds each record to savedPrinters, also adds it to escPosPrinters when
     * its protocol matches, and inflates a row with test, edit and delete buttons bound to that
     * record. Both spinner adapters are refilled from labels gathered in the same pass, so spinner
     * position i is record i of the matching list. A record without name, type, size or address
     * makes getString or getInt throw JSONException, which is rethrown and leaves the views partly
     * built.
     */
    public final void refreshPrinterLists() {
        try {
            ViewGroup viewGroup = this.llPrinterList;
            viewGroup.removeAllViews();
            ArrayList arrayList = this.savedPrinters;
            arrayList.clear();
            ArrayList arrayList2 = this.escPosPrinters;
            arrayList2.clear();
            ArrayList printerLabels = new ArrayList();
            ArrayList escPosPrinterLabels = new ArrayList();
            List printers = JobLogHelper.loadPrinters(this);
            Iterator it = printers.iterator();
            while (it.hasNext()) {
                JSONObject jSONObject = (JSONObject) it.next();
                arrayList.add(jSONObject);
                // The label text is "name (type)", and both spinners use the same form.
                printerLabels.add(jSONObject.getString("name") + " (" + jSONObject.getString("type") + ")");
                // A record without a protocol field is read as an empty string here rather than
                // failing.
                String optString = jSONObject.optString("protocol", "");
                if (Intrinsics.areEqual(optString, "")) {
                    arrayList2.add(jSONObject);
                    escPosPrinterLabels.add(jSONObject.getString("name") + " (" + jSONObject.getString("type") + ")");
                }
                LayoutInflater from = LayoutInflater.from(this);
                ViewGroup viewGroup2 = this.llPrinterList;
                View inflate = from.inflate(R.layout.item_printer, viewGroup2, false);
                ((TextView) inflate.findViewById(R.id.tvItemName)).setText(jSONObject.getString("name"));
                TextView textView = (TextView) inflate.findViewById(R.id.tvItemInfo);
                int i = jSONObject.getInt("size");
                int optInt = jSONObject.optInt("height", 0);
                // Height is shown only when it is positive and the protocol differs from the
                // tested constant; otherwise only the width in millimetres is shown, such as
                // "58mm".
                String str = (Intrinsics.areEqual(optString, "") || optInt <= 0) ? i + "mm" : i + "" + optInt + "mm";
                // The info row shows the type with the protocol in brackets, the address and the
                // size text, placed by the item_info_format resource.
                textView.setText(getString(R.string.item_info_format, jSONObject.getString("type") + " [" + optString + "]", jSONObject.getString("address"), str));
                ((Button) inflate.findViewById(R.id.btnTestPrint)).setOnClickListener(new PrinterActionListener(this, jSONObject, (byte) 0));
                ((ImageButton) inflate.findViewById(R.id.btnEdit)).setOnClickListener(new PrinterActionListener(this, jSONObject, (byte) 1));
                ((ImageButton) inflate.findViewById(R.id.btnDelete)).setOnClickListener(new PrinterActionListener(this, jSONObject, (byte) 2));
                ViewGroup viewGroup3 = this.llPrinterList;
                viewGroup3.addView(inflate);
            }
            ArrayAdapter arrayAdapter = this.printerSpinnerAdapter;
            arrayAdapter.clear();
            ArrayAdapter arrayAdapter2 = this.printerSpinnerAdapter;
            arrayAdapter2.addAll(printerLabels);
            ArrayAdapter arrayAdapter3 = this.printerSpinnerAdapter;
            arrayAdapter3.notifyDataSetChanged();
            ArrayAdapter arrayAdapter4 = this.escPosPrinterSpinnerAdapter;
            arrayAdapter4.clear();
            ArrayAdapter arrayAdapter5 = this.escPosPrinterSpinnerAdapter;
            arrayAdapter5.addAll(escPosPrinterLabels);
            ArrayAdapter arrayAdapter6 = this.escPosPrinterSpinnerAdapter;
            arrayAdapter6.notifyDataSetChanged();
            View view = this.btnPrintPdfDirectly;
            // Direct PDF printing needs both a chosen document and at least one printer; text
            // printing needs at least one record in escPosPrinters, because spinnerTextPrinters
            // lists only those.
            view.setEnabled(this.selectedPdfUri != null && !arrayList.isEmpty());
            View view2 = this.btnPrintText;
            view2.setEnabled(!arrayList2.isEmpty());
            // The count shown covers all loaded records, not only the escPos subset.
            int size = printers.size();
            TextView textView2 = this.tvStatus;
            textView2.setText(getString(R.string.printer_list_notice, Integer.valueOf(size)));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Runs the action at once when hasLocalNetworkPermission passes; otherwise parks it in
     * pendingPermissionAction and asks for the permission, leaving the launcher's result callback
     * to continue. Only one action is parked, so two requests made before the answer keep just the
     * second.
     */
    public final void runWithPermission(PendingAction pendingAction) {
        if (hasLocalNetworkPermission()) {
            pendingAction.run();
            return;
        }
        this.pendingPermissionAction = pendingAction;
        this.permissionLauncher.launch(this.localNetworkPermission, null);
    }

    /**
     * Stops a running Bluetooth discovery when the Bluetooth permissions are held; without them it
     * does nothing. Security and other exceptions are printed rather than thrown, so callers can
     * call it without checks.
     */
    public final void cancelDiscovery() {
        try {
            if (hasBluetoothPermission()) {
                BluetoothAdapter bluetoothAdapter = this.bluetoothAdapter;
                if (bluetoothAdapter.isDiscovering()) {
                    BluetoothAdapter bluetoothAdapter2 = this.bluetoothAdapter;
                    bluetoothAdapter2.cancelDiscovery();
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Writes customLabelSizes as a JSON array of strings under custom_label_sizes in
     * SantaPrinterPrefs, the same key onCreate reads back. apply() updates the in-memory
     * preferences at once and writes to disk later.
     */
    public final void saveCustomLabelSizes() {
        SharedPreferences sharedPreferences = getSharedPreferences("SantaPrinterPrefs", Context.MODE_PRIVATE);
        JSONArray jSONArray = new JSONArray();
        Iterator it = this.customLabelSizes.iterator();
        while (it.hasNext()) {
            jSONArray.put((String) it.next());
        }
        SharedPreferences.Editor editor2 = sharedPreferences.edit();
        editor2.putString("custom_label_sizes", jSONArray.toString());
        editor2.apply();
    }

    /**
     * Sends data through BluetoothTransport.sendViaTransport, using a RawSendTask that fills
     * writeStats. It logs a begin line, then either an OK line with the byte count, total elapsed
     * time and write-only milliseconds, or a FAIL line. Exceptions never leave the method: they
     * become a failed SendResult carrying the exception, and success returns the shared
     * SendResult.SUCCESS. Throwables that are not Exceptions are not caught.
     */
    public final SendResult sendRawData(String type, String address, byte[] data, JSONObject jSONObject) {
        // elapsedRealtime is monotonic, so totalMs is not affected by changes to the wall clock.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        WriteStats writeStats = new WriteStats();
        PrintEventLogger.LOGGER.info(this, "RAW_SEND_BEGIN", jSONObject, "bytes=" + data.length);
        try {
            BluetoothTransport.sendViaTransport(this, type, address, jSONObject, new RawSendTask(data, type, jSONObject, writeStats));
            int length = data.length;
            long elapsedRealtime2 = SystemClock.elapsedRealtime() - elapsedRealtime;
            long j = writeStats.writeMs;
            String str3 = "";
            // The speed profile is logged only for Bluetooth. A record without a profile, or a
            // null record, logs "fast"; sends over any other type log an empty speed.
            if (type.equalsIgnoreCase("BLUETOOTH")) {
                str3 = "fast";
                if (jSONObject != null) {
                    String optString = jSONObject.optString("bluetoothSpeedProfile", "fast");
                    str3 = optString == null ? "fast" : optString;
                }
            }
            PrintEventLogger.LOGGER.info(this, "RAW_SEND_OK", jSONObject, "bytes=" + length + " totalMs=" + elapsedRealtime2 + " writeMs=" + j + " speed=" + str3);
            return SendResult.SUCCESS;
        } catch (Exception e) {
            int length2 = data.length;
            TransportException transportException = null;
            // the first transport failure in the cause chain gives the reason
            for (Throwable th = e; th != null; th = th.getCause()) {
                if (th instanceof TransportException) {
                    transportException = (TransportException) th;
                    break;
                }
            }
            // With no TransportException anywhere in the chain, the log names the reason UNKNOWN.
            TransportError transportError = transportException != null ? transportException.reason : null;
            PrintEventLogger.LOGGER.writeLog(this, LogLevel.ERROR, "RAW_SEND_FAIL", jSONObject, "bytes=" + length2 + " reason=" + (transportError != null ? transportError.name() : "UNKNOWN"), e);
            return new SendResult(e, false);
        }
    }

    /**
     * Shows a chooser of LAN printers, each labelled with its name, address and bracketed
     * protocol. Items are built in list order, so the index NetworkPrinterChoiceListener receives
     * refers to the same entry in list. The cancel button gets no listener of its own.
     */
    public final void showNetworkPrinterPicker(List list) {
        ArrayList arrayList = new ArrayList(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            LanPrinter networkPrinter = (LanPrinter) it.next();
            String str = networkPrinter.getName();
            String str2 = networkPrinter.getIp();
            String str3 = networkPrinter.getProtocol();
            arrayList.add(new StringBuilder(str).append("").append(str2).append(" [").append(str3).append("]").toString());
        }
        String[] strArr = (String[]) arrayList.toArray(new String[0]);
        DialogBuilder builder = new DialogBuilder(this);
        DialogParams params = builder.params;
        params.title = getString(R.string.network_printer_found_title);
        NetworkPrinterChoiceListener choiceListener = new NetworkPrinterChoiceListener(list, this);
        params.items = strArr;
        params.onClickListener = choiceListener;
        params.negativeButtonText = getString(R.string.string_cancel);
        params.negativeButtonListener = null;
        builder.create().show();
    }

    /**
     * Starts the in-app review flow only while the activity is in the foreground and reviewHandle
     * exists; otherwise it returns silently. Without a Play service connection it builds a task
     * that has already failed with a StatusException for error code -1. With a connection it posts
     * a ReviewRequestTask on the connection's handler and uses the task of its TaskSource.
     * ReviewFlowListener is added to whichever task results, so both success and failure reach it.
     */
    public final void requestInAppReview() {
        if (this.isInForeground) {
            ServiceHandle serviceHandle = this.reviewHandle;
            if (serviceHandle != null) {
                Object[] objArr = new Object[1];
                ReviewService reviewService = (ReviewService) serviceHandle.delegate;
                objArr[0] = reviewService.packageName;
                PlayLogger playLogger = ReviewService.logger;
                playLogger.info("requestInAppReview (%s)", objArr);
                PlayServiceConnection connection = reviewService.connection;
                PendingTask pendingTask;
                if (connection == null) {
                    Object[] objArr2 = new Object[0];
                    // The error is written to the system log only when the PlayCore tag allows the
                    // ERROR level.
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        Log.e("PlayCore", PlayLogger.format(playLogger.tag, "Play Store app is either not installed or not the official version", objArr2));
                    }
                    Locale locale = Locale.getDefault();
                    Integer errorCode = -1;
                    HashMap messages = ReviewErrors.messages;
                    Integer key = -1;
                    // The message detail is an empty string when ReviewErrors has no entry for -1;
                    // otherwise it is that entry's text followed by a reference that names the
                    // error.
                    String message = String.format(locale, "Review Error(%d): %s", errorCode,
                            !messages.containsKey(key) ? ""
                            : (String) messages.get(key)
                            + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                            + (String) ReviewErrors.names.get(key) + ")");
                    Status status = new Status(-1, message);
                    StatusException statusException = new StatusException(status);
                    pendingTask = new PendingTask();
                    pendingTask.setError(statusException);
                } else {
                    TaskSource taskSource = new TaskSource();
                    ReviewRequestCallback callback = new ReviewRequestCallback(reviewService, taskSource, taskSource);
                    ReviewRequestTask requestTask = new ReviewRequestTask(connection, taskSource, taskSource, callback);
                    connection.handler().post(requestTask);
                    pendingTask = taskSource.task;
                }
                pendingTask.addListener(new ReviewFlowListener(this, serviceHandle, (byte) 0));
            }
        }
    }

    /**
     * Rebuilds the device dialog rows from discoveredDevices: the name, a paired or new tag chosen
     * by bond state, then the address on its own line, with "Unknown" for devices without a name.
     * The rows replace the adapter contents only when the dialog exists and its list uses an
     * ArrayAdapter; otherwise the labels are discarded. Rows keep discoveredDevices order, so a
     * tapped position indexes that list.
     */
    public final void refreshDeviceDialog() {
        ArrayList arrayList = this.discoveredDevices;
        ArrayList labels = new ArrayList(arrayList.size());
        int i = 0;
        int size = arrayList.size();
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            BluetoothDevice bluetoothDevice = (BluetoothDevice) obj;
            int bondState = bluetoothDevice.getBondState();
            String string = bondState == BluetoothDevice.BOND_BONDED ? getString(R.string.bluetooth_paired_tag) : getString(R.string.bluetooth_new_device_tag);
            String name = bluetoothDevice.getName();
            if (name == null) {
                name = "Unknown";
            }
            String address = bluetoothDevice.getAddress();
            labels.add(new StringBuilder(name).append(" ").append(string).append("\n").append(address).toString());
        }
        AppDialog dialog = this.deviceDialog;
        ListView listView = dialog != null ? dialog.controller.listView : null;
        ListAdapter adapter = listView != null ? listView.getAdapter() : null;
        ArrayAdapter arrayAdapter = adapter instanceof ArrayAdapter ? (ArrayAdapter) adapter : null;
        if (arrayAdapter != null) {
            arrayAdapter.clear();
            arrayAdapter.addAll(labels);
            arrayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows how many diagnostic lines are kept. It reads santa_printer_diagnostics.log from the
     * no-backup files directory and counts at most its last 350 lines, so a 1000-line file shows
     * 350 and a missing file shows 0. It returns early when the status view is not yet bound. The
     * read holds the PrintEventLogger.LOGGER monitor, so it cannot overlap other code that locks
     * the same object.
     */
    public final void refreshDiagnosticsStatus() {
        TextView textView = this.tvDiagnosticsStatus;
        if (textView == null) {
            return;
        }
        int size;
        synchronized (PrintEventLogger.LOGGER) {
            List lines = Collections.emptyList();
            File file = new File(getNoBackupFilesDir(), "santa_printer_diagnostics.log");
            if (file.exists()) {
                try {
                    lines = CollectionsKt.takeLast(FilesKt.readLines(file, CharsetConstants.defaultCharset), 350);
                } catch (Exception e) {
                    // an unreadable log counts as empty
                }
            }
            size = lines.size();
        }
        textView.setText(getString(R.string.diagnostics_status_events, Integer.valueOf(size)));
    }

    /**
     * Sets up the whole screen in a fixed order: window styling, ads SDK start-up and banner load,
     * the Bluetooth adapter and network scanner, view binding, spinner adapters and saved custom
     * label sizes. It then attaches listeners and finishes with stored printers, the Bluetooth
     * receiver, back handling, an APP_OPEN log line and the diagnostics count. Listeners are
     * attached only after every view field is bound. refreshPrinterLists runs only after both
     * spinner adapters exist, because it refills them.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        Context applicationContext = getApplicationContext();
        // Falls back to the activity itself when no application context is available.
        if (applicationContext == null) {
            applicationContext = this;
        }
        this.reviewHandle = new ServiceHandle(new ReviewService(applicationContext));
        getWindow().setStatusBarColor(getColor(R.color.background_main));
        // Night mode is read from the uiMode bits of the current configuration.
        boolean nightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        Window window = getWindow();
        getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        // dark status bar icons only in day mode
        (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? new InsetsControllerApi35(window) : sdkInt >= Build.VERSION_CODES.R ? new InsetsControllerApi30(window) : sdkInt >= Build.VERSION_CODES.O ? new InsetsControllerApi26(window) : new InsetsControllerBase(window)).setLightStatusBars(!nightMode);
        AdsInitListener initListener = new AdsInitListener();
        AdsInitializer initializer = AdsInitializer.getInstance();
        Object lock = initializer.lock;
        // Ads start-up runs once per process. The first caller marks the initializer busy and
        // registers its listener under lock; callers during start-up only queue their listener;
        // callers after completion make the initializer notify its listeners. In those last two
        // cases the labelled block is left early, skipping the connection and thread choice below.
        initAds: {
            synchronized (lock) {
                if (initializer.initializing) {
                    initializer.listeners.add(initListener);
                    break initAds;
                }
                if (initializer.initialized) {
                    initializer.notifyListeners();
                    break initAds;
                }
                initializer.initializing = true;
                initializer.listeners.add(initListener);
            }
            // Connecting, listener setup, flag loading, start-up and preloader creation all happen
            // under settingsLock; a RemoteException while connecting is logged, and start-up still
            // continues.
            synchronized (initializer.settingsLock) {
                try {
                    initializer.connect(this);
                    AdsService service = initializer.service;
                    if (service != null) {
                        service.setInitListener(new InitStatusCallback(initializer, (byte) 1));
                        initializer.service.setAdapterCreator(new AdapterCreator());
                    }
                } catch (RemoteException e) {
                    AdLog.error("MobileAdsSettingManager initialization failed", e);
                }
                AdFlagRegistry.init(this);
                // Start-up runs on the background executor when the backgroundInit flag and the
                // stored setting both allow it. It runs on the parallel executor when parallelInit
                // is on and the setting allows it, and otherwise on the calling thread, which in
                // onCreate is the main thread.
                chooseThread: {
                    if ((Boolean) AdInitFlags.backgroundInit.get()) {
                        AdFlag flag = AdFlagRegistry.backgroundInitFlag;
                        if ((Boolean) AdSettings.instance.flags.read(flag)) {
                            AdLog.debug("Initializing on bg thread");
                            AdExecutors.background.execute(new InitRunnable(initializer, (byte) 1));
                            break chooseThread;
                        }
                    }
                    if ((Boolean) AdInitFlags.parallelInit.get()) {
                        AdFlag flag = AdFlagRegistry.backgroundInitFlag;
                        if ((Boolean) AdSettings.instance.flags.read(flag)) {
                            AdExecutors.parallel.execute(new InitRunnable(initializer, (byte) 0));
                        } else {
                            AdLog.debug("Initializing on calling thread");
                            initializer.initialize();
                        }
                    } else {
                        AdLog.debug("Initializing on calling thread");
                        initializer.initialize();
                    }
                }
                // Preloaders for the three ad kinds are created whichever thread start-up went to.
                initializer.interstitialPreloader = new AdPreloader(this, AdKind.INTERSTITIAL);
                initializer.rewardedPreloader = new AdPreloader(this, AdKind.REWARDED);
                initializer.appOpenPreloader = new AdPreloader(this, AdKind.APP_OPEN_AD);
            }
        }
        View findViewById = findViewById(R.id.adView);
        this.adView = (AdView) findViewById;
        // The banner load is requested as soon as start-up has been triggered, without waiting for
        // it to complete.
        AdLoadRequestBuilder requestBuilder = new AdLoadRequestBuilder((byte) 1);
        AdLoadRequest adLoadRequest = new AdLoadRequest(requestBuilder);
        AdViewBase adViewBase = this.adView;
        adViewBase.load(adLoadRequest);
        Object systemService = getSystemService("bluetooth");
        BluetoothAdapter adapter = ((BluetoothManager) systemService).getAdapter();
        // getClass() on a null adapter throws NullPointerException, so a missing adapter stops
        // onCreate here rather than failing later.
        adapter.getClass();
        this.bluetoothAdapter = adapter;
        this.networkScanner = new SmartNetworkScanner(this);
        ArrayList arrayList = this.customLabelSizes;
        View findViewById2 = findViewById(R.id.etPrinterName);
        this.etPrinterName = (EditText) findViewById2;
        View findViewById3 = findViewById(R.id.etPrinterIp);
        this.etPrinterIp = (EditText) findViewById3;
        View findViewById4 = findViewById(R.id.rgConnectionType);
        this.rgConnectionType = (RadioGroup) findViewById4;
        View findViewById5 = findViewById(R.id.layoutBluetoothSpeed);
        this.layoutBluetoothSpeed = findViewById5;
        View findViewById6 = findViewById(R.id.spBluetoothSpeed);
        Spinner spinner = this.spBluetoothSpeed = (Spinner) findViewById6;
        // The labels follow the order of speedProfiles, so the selection index maps onto that
        // array.
        String[] strArr2 = {getString(R.string.r3_bt_speed_compatible), getString(R.string.r3_bt_speed_balanced), getString(R.string.r3_bt_speed_fast), getString(R.string.r3_bt_speed_maximum)};
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Arrays.asList(strArr2));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        Spinner spinner2 = this.spBluetoothSpeed;
        // Index 2 matches "fast" in speedProfiles, the same default that sendRawData logs.
        spinner2.setSelection(2);
        View findViewById7 = findViewById(R.id.rgPaperSize);
        this.rgPaperSize = (RadioGroup) findViewById7;
        View findViewById8 = findViewById(R.id.rgProtocol);
        this.rgProtocol = (RadioGroup) findViewById8;
        View findViewById9 = findViewById(R.id.cbCashDrawer);
        this.cbCashDrawer = (CheckBox) findViewById9;
        View findViewById10 = findViewById(R.id.pbScanning);
        this.pbScanning = (ProgressBar) findViewById10;
        View findViewById11 = findViewById(R.id.tvPaperSizeLabel);
        this.tvPaperSizeLabel = (TextView) findViewById11;
        View findViewById12 = findViewById(R.id.layoutLabelSize);
        this.layoutLabelSize = findViewById12;
        View findViewById13 = findViewById(R.id.spLabelSize);
        this.spLabelSize = (Spinner) findViewById13;
        View findViewById14 = findViewById(R.id.btnAddCustomSize);
        this.btnAddCustomSize = (Button) findViewById14;
        View findViewById15 = findViewById(R.id.btnDeleteCustomSize);
        this.btnDeleteCustomSize = (Button) findViewById15;
        View findViewById16 = findViewById(R.id.btnSave);
        this.btnSave = (Button) findViewById16;
        View findViewById17 = findViewById(R.id.btnScan);
        this.btnScan = (Button) findViewById17;
        View findViewById18 = findViewById(R.id.tvStatus);
        this.tvStatus = (TextView) findViewById18;
        View findViewById19 = findViewById(R.id.layoutIpInput);
        this.layoutIpInput = findViewById19;
        View findViewById20 = findViewById(R.id.llPrinterList);
        this.llPrinterList = (LinearLayout) findViewById20;
        View findViewById21 = findViewById(R.id.bottomNavigation);
        this.bottomNavigation = (BottomNavigationView) findViewById21;
        View findViewById22 = findViewById(R.id.layoutTabPrinters);
        this.layoutTabPrinters = findViewById22;
        View findViewById23 = findViewById(R.id.layoutTabTestPrint);
        this.layoutTabTestPrint = findViewById23;
        View findViewById24 = findViewById(R.id.layoutTabTextPrint);
        this.layoutTabTextPrint = findViewById24;
        View findViewById25 = findViewById(R.id.layoutTabSupport);
        this.layoutTabSupport = findViewById25;
        View findViewById26 = findViewById(R.id.btnSelectFileToPrint);
        this.btnSelectFileToPrint = (Button) findViewById26;
        View findViewById27 = findViewById(R.id.ivPdfPreview);
        this.ivPdfPreview = (ImageView) findViewById27;
        View findViewById28 = findViewById(R.id.spinnerSavedPrinters);
        this.spinnerSavedPrinters = (Spinner) findViewById28;
        View findViewById29 = findViewById(R.id.btnPrintPdfDirectly);
        this.btnPrintPdfDirectly = (Button) findViewById29;
        View findViewById30 = findViewById(R.id.layoutPageSelection);
        this.layoutPageSelection = findViewById30;
        View findViewById31 = findViewById(R.id.tvTotalPages);
        this.tvTotalPages = (TextView) findViewById31;
        View findViewById32 = findViewById(R.id.etFromPage);
        this.etFromPage = (EditText) findViewById32;
        View findViewById33 = findViewById(R.id.etToPage);
        this.etToPage = (EditText) findViewById33;
        View findViewById34 = findViewById(R.id.etTextToPrint);
        this.etTextToPrint = (EditText) findViewById34;
        View findViewById35 = findViewById(R.id.cbPrintAsImage);
        this.cbPrintAsImage = (CheckBox) findViewById35;
        View findViewById36 = findViewById(R.id.rgTextEncoding);
        this.rgTextEncoding = (RadioGroup) findViewById36;
        View findViewById37 = findViewById(R.id.etCodePage);
        this.etCodePage = (EditText) findViewById37;
        View findViewById38 = findViewById(R.id.spinnerTextPrinters);
        this.spinnerTextPrinters = (Spinner) findViewById38;
        View findViewById39 = findViewById(R.id.btnPrintText);
        this.btnPrintText = (Button) findViewById39;
        View findViewById40 = findViewById(R.id.btnCallHotline);
        this.btnCallHotline = (Button) findViewById40;
        View findViewById41 = findViewById(R.id.btnBuyPaper);
        this.btnBuyPaper = (Button) findViewById41;
        View findViewById42 = findViewById(R.id.btnCopyDiagnostics);
        this.btnCopyDiagnostics = (Button) findViewById42;
        View findViewById43 = findViewById(R.id.btnShareDiagnostics);
        this.btnShareDiagnostics = (Button) findViewById43;
        View findViewById44 = findViewById(R.id.btnClearDiagnostics);
        this.btnClearDiagnostics = (Button) findViewById44;
        View findViewById45 = findViewById(R.id.tvDiagnosticsStatus);
        this.tvDiagnosticsStatus = (TextView) findViewById45;
        this.printerSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList());
        ArrayAdapter arrayAdapter2 = this.printerSpinnerAdapter;
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner3 = this.spinnerSavedPrinters;
        spinner3.setAdapter(this.printerSpinnerAdapter);
        Spinner spinner4 = this.spinnerTextPrinters;
        spinner4.setAdapter(this.printerSpinnerAdapter);
        this.escPosPrinterSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList());
        ArrayAdapter arrayAdapter3 = this.escPosPrinterSpinnerAdapter;
        arrayAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner5 = this.spinnerTextPrinters;
        // Replaces the adapter set just above, so spinnerTextPrinters shows only escPosPrinters
        // while spinnerSavedPrinters keeps the full list.
        spinner5.setAdapter(this.escPosPrinterSpinnerAdapter);
        View findViewById46 = findViewById(R.id.btnCallHotline);
        this.btnCallHotline = (Button) findViewById46;
        View findViewById47 = findViewById(R.id.btnBuyPaper);
        this.btnBuyPaper = (Button) findViewById47;
        arrayList.clear();
        String string = getSharedPreferences("SantaPrinterPrefs", Context.MODE_PRIVATE).getString("custom_label_sizes", null);
        if (string != null) {
            // A malformed stored array stops parsing at the bad entry; entries read before it
            // stay, and the error is only printed.
            try {
                JSONArray jSONArray = new JSONArray(string);
                int length = jSONArray.length();
                for (int i6 = 0; i6 < length; i6++) {
                    String string2 = jSONArray.getString(i6);
                    arrayList.add(string2);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // When nothing was stored or nothing parsed, four built-in sizes are used; they are not
        // written back until saveCustomLabelSizes runs.
        if (arrayList.isEmpty()) {
            arrayList.addAll(Arrays.asList(new String[]{"", "", "", ""}));
        }
        // The adapter wraps customLabelSizes itself, so adding or removing through the adapter
        // changes the list that saveCustomLabelSizes persists.
        this.labelSizeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrayList);
        ArrayAdapter arrayAdapter4 = this.labelSizeAdapter;
        arrayAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner6 = this.spLabelSize;
        spinner6.setAdapter(this.labelSizeAdapter);
        RadioGroup protocolGroup = this.rgProtocol;
        protocolGroup.setOnCheckedChangeListener(new RadioChangeListener(this, (byte) 1));
        View view4 = this.btnAddCustomSize;
        // PrinterScreenClickListener gets a different byte for each of its twelve buttons, 0
        // through 11; a new button needs a byte not yet used by that class.
        view4.setOnClickListener(new PrinterScreenClickListener(this, (byte) 6));
        View view5 = this.btnDeleteCustomSize;
        view5.setOnClickListener(new PrinterScreenClickListener(this, (byte) 7));
        RadioGroup radioGroup = this.rgConnectionType;
        radioGroup.setOnCheckedChangeListener(new RadioChangeListener(this, (byte) 0));
        View view2 = this.btnScan;
        view2.setOnClickListener(new PrinterScreenClickListener(this, (byte) 8));
        View view3 = this.btnSave;
        view3.setOnClickListener(new PrinterScreenClickListener(this, (byte) 9));
        BottomNavigationView navigationView = this.bottomNavigation;
        navigationView.setOnItemSelectedListener(new ActivityCallbacks(this, (byte) 1));
        View view6 = this.btnSelectFileToPrint;
        view6.setOnClickListener(new PrinterScreenClickListener(this, (byte) 10));
        View view7 = this.btnPrintPdfDirectly;
        view7.setOnClickListener(new PrinterScreenClickListener(this, (byte) 11));
        CheckBox checkBox = this.cbPrintAsImage;
        checkBox.setOnCheckedChangeListener(new PrintAsImageListener(this));
        View view8 = this.btnPrintText;
        view8.setOnClickListener(new PrinterScreenClickListener(this, (byte) 0));
        View view9 = this.btnCallHotline;
        view9.setOnClickListener(new PrinterScreenClickListener(this, (byte) 1));
        View view10 = this.btnBuyPaper;
        view10.setOnClickListener(new PrinterScreenClickListener(this, (byte) 2));
        View view11 = this.btnCopyDiagnostics;
        view11.setOnClickListener(new PrinterScreenClickListener(this, (byte) 3));
        View view12 = this.btnShareDiagnostics;
        view12.setOnClickListener(new PrinterScreenClickListener(this, (byte) 4));
        View view13 = this.btnClearDiagnostics;
        view13.setOnClickListener(new PrinterScreenClickListener(this, (byte) 5));
        // Runs before refreshPrinterLists, so the list built next reads the stored printers only
        // after this call.
        PrintEventLogger.reconcileUsbPrinters(this);
        refreshPrinterLists();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.FOUND");
        intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
        intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        // Stays registered for the life of the activity; onDestroy unregisters it.
        registerReceiver(this.bluetoothReceiver, intentFilter);
        backPressedDispatcher().addCallback(new BackPressHandler(this), this);
        // Printers are loaded a second time here only to give the count in the log line.
        PrintEventLogger.logInfo(this, "APP_OPEN", null, "savedPrinters=" + JobLogHelper.loadPrinters(this).size());
        // Called last because tvDiagnosticsStatus is bound only above; before binding, the method
        // returns without effect.
        refreshDiagnosticsStatus();
    }

    /**
     * Destroys the banner and unregisters the Bluetooth receiver. After the superclass call it
     * shuts down any active worker session by enqueueing a ShutdownRequest, and closes billing
     * when its connection is open. billingManager is cleared even when it was already null or not
     * connected.
     */
    @Override
    public final void onDestroy() {
        AdViewBase adViewBase = this.adView;
        adViewBase.destroy();
        try {
            unregisterReceiver(this.bluetoothReceiver);
        } catch (Exception unused) {
            // the receiver may already be unregistered
        }
        super.onDestroy();
        WorkerSession session = this.activeSession;
        if (session != null) {
            session.enqueue(new ShutdownRequest(session.currentContext(), null, session));
        }
        BillingManager billing = this.billingManager;
        if (billing != null) {
            BillingConnection connection = (BillingConnection) billing.billingClient;
            // The cached connected flag is trusted first; only when it is false is the connection
            // checked again.
            if (connection.connected ? true : connection.checkConnected()) {
                BillingConnection connection2 = (BillingConnection) billing.billingClient;
                connection2.close();
            }
        }
        this.billingManager = null;
    }

    /**
     * Replaces the stored intent, so later getIntent calls, such as the one in onStart, see the
     * new one, then handles it at once.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIncomingIntent(intent);
    }

    /**
     * Clears isInForeground after pausing the banner, so review requests stop from this point on.
     */
    @Override
    public final void onPause() {
        AdViewBase adViewBase = this.adView;
        adViewBase.pause();
        this.isInForeground = false;
        super.onPause();
    }

    /**
     * Sets isInForeground after the superclass call and the banner resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AdViewBase adViewBase = this.adView;
        adViewBase.resume();
        this.isInForeground = true;
    }

    /**
     * Handles the launch intent each time the activity becomes visible.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Intent intent = getIntent();
        handleIncomingIntent(intent);
        // Handled once: a later start keeps the PDF the user has picked since.
        intent.setAction(null);
    }

    /**
     * On Android 12 and later, both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be granted; on
     * earlier versions, fine location alone counts.
     */
    public final boolean hasBluetoothPermission() {
        boolean z;
        boolean z2 = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                z2 = true;
            }
            return z2;
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Prints pages of a PDF to the given printer record. When isBluetoothConnection holds and the
     * local network permission is missing, the call is wrapped in a DeferredPrintAction and passed
     * to runWithPermission instead. Otherwise it resolves the page range, shows progress and
     * disables the direct print button. It then launches PdfPrintCoroutine on the background
     * dispatcher with both 1-based and 0-based page bounds.
     */
    public final void printPdf(Uri uri, JSONObject jSONObject) {
        try {
            int i;
            if (isBluetoothConnection(jSONObject) && !hasLocalNetworkPermission()) {
                runWithPermission(new DeferredPrintAction(this, uri, jSONObject, (byte) 2));
                return;
            }
            EditText editText = this.etFromPage;
            Integer fromPage = StringsKt.toIntOrNull(editText.getText().toString());
            // A blank or non-numeric start defaults to page 1, and anything below 1 is raised to
            // 1.
            int intValue = fromPage != null ? fromPage.intValue() : 1;
            if (intValue < 1) {
                intValue = 1;
            }
            EditText editText2 = this.etToPage;
            Integer toPage = StringsKt.toIntOrNull(editText2.getText().toString());
            // A blank end defaults to totalPages, and any larger end is cut down to it; with
            // totalPages 5, a blank start and an end of "9" print pages 1 to 5, indexes 0 to 4.
            if (toPage != null) {
                i = toPage.intValue();
            } else {
                i = this.totalPages;
            }
            int i2 = this.totalPages;
            if (i > i2) {
                i = i2;
            }
            // An inverted range such as 4 to 2 only shows a toast. While totalPages is still 0 the
            // end becomes 0, so every request lands here.
            if (intValue > i) {
                Toast.makeText(this, getString(R.string.err_invalid_page_range), Toast.LENGTH_SHORT).show();
                return;
            }
            int firstPageIndex = intValue - 1;
            int lastPageIndex = i - 1;
            String address = jSONObject.getString("address");
            String type = jSONObject.getString("type");
            String protocol = jSONObject.optString("protocol", "");
            // A record without size makes getInt throw JSONException, which is rethrown unchecked
            // before any UI changes.
            int sizeMm = jSONObject.getInt("size");
            TextView textView = this.tvStatus;
            textView.setText(getString(R.string.msg_processing_pdf));
            View view = this.pbScanning;
            view.setVisibility(View.VISIBLE);
            View view2 = this.btnPrintPdfDirectly;
            view2.setEnabled(false);
            PrintEventLogger.LOGGER.info(this, "DIRECT_PDF_BEGIN", jSONObject, "pages=" + intValue + "-" + i);
            TaskLauncher.launch(CompatUtils.scopeOf(this), WorkDispatchers.background, new PdfPrintCoroutine(protocol, sizeMm, this, uri, jSONObject, intValue, i, firstPageIndex, lastPageIndex, type, address), 2);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Sends a quick test page for a record, deferring through runWithPermission in the same case
     * as the other print methods. It reads address, type, protocol, width and an optional height
     * that defaults to 0, then launches QuickTestPrintCoroutine. Unlike the other print paths, it
     * passes no dispatcher of its own.
     */
    public final void printTestPage(JSONObject jSONObject) {
        try {
            if (isBluetoothConnection(jSONObject) && !hasLocalNetworkPermission()) {
                runWithPermission(new TestPrintAction(this, jSONObject));
                return;
            }
            String address = jSONObject.getString("address");
            String type = jSONObject.getString("type");
            String protocol = jSONObject.optString("protocol", "");
            int sizeMm = jSONObject.getInt("size");
            int heightMm = jSONObject.optInt("height", 0);
            TextView textView = this.tvStatus;
            textView.setText(getString(R.string.msg_sending_test_print, address));
            PrintEventLogger.logInfo(this, "QUICK_TEST_BEGIN", jSONObject, null);
            TaskLauncher.launch(CompatUtils.scopeOf(this), null, new QuickTestPrintCoroutine(this, protocol, sizeMm, heightMm, type, address, jSONObject), 3);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Encodes text as printer bytes and sends them with SendPrintJob on the background dispatcher.
     * When the code page field parses to a positive number, a selection command is written first;
     * only its low eight bits are sent, so values from 1 to 255 are the ones that keep their
     * meaning. The encoding radio group picks one of four conversions.
     */
    public final void printText(String str, JSONObject jSONObject) {
        try {
            int i;
            if (isBluetoothConnection(jSONObject) && !hasLocalNetworkPermission()) {
                runWithPermission(new DeferredPrintAction(this, str, jSONObject, (byte) 0));
                return;
            }
            String address = jSONObject.getString("address");
            String type = jSONObject.getString("type");
            EditText editText = this.etCodePage;
            Integer codePage = StringsKt.toIntOrNull(editText.getText().toString());
            int intValue = codePage != null ? codePage.intValue() : 0;
            RadioGroup radioGroup = this.rgTextEncoding;
            // getCheckedRadioButtonId returns -1 when nothing is checked, which reaches the final
            // fallback of mode 0, like any unknown id.
            int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
            if (checkedRadioButtonId == R.id.rbEncodingDirect) {
                i = 0;
            } else if (checkedRadioButtonId == R.id.rbEncodingNoAccents) {
                i = 1;
            } else if (checkedRadioButtonId == R.id.rbEncodingWcp1258) {
                i = 2;
            } else {
                i = checkedRadioButtonId == R.id.rbEncodingTcvn3 ? 3 : 0;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                byteArrayOutputStream.write(new byte[]{});
                if (intValue > 0) {
                    // select the code page
                    byteArrayOutputStream.write(new byte[]{27, 116, (byte) intValue});
                }
                // Mode 0 uses the default charset unchanged, and mode 1 strips accents before
                // using the accent-free charset. Modes 2 and 3 take bytes produced directly by the
                // transliterator.
                if (i == 0) {
                    byteArrayOutputStream.write(str.getBytes(CharsetConstants.defaultCharset));
                } else if (i == 1) {
                    byteArrayOutputStream.write(VietnameseTransliterator.INSTANCE.removeAccents(str).getBytes(CharsetConstants.accentFreeCharset));
                } else if (i == 2) {
                    byteArrayOutputStream.write(VietnameseTransliterator.INSTANCE.toWcp1258(str));
                } else if (i == 3) {
                    byteArrayOutputStream.write(VietnameseTransliterator.INSTANCE.toTcvn3(str));
                }
                byteArrayOutputStream.write(new byte[]{});
            } catch (Exception e) {
                e.printStackTrace();
            }
            byte[] data = byteArrayOutputStream.toByteArray();
            // The print button is disabled before the job starts; this method does not enable it
            // again.
            View view = this.btnPrintText;
            view.setEnabled(false);
            TextView textView = this.tvStatus;
            textView.setText(getString(R.string.msg_sending_text));
            TaskLauncher.launch(CompatUtils.scopeOf(this), WorkDispatchers.background, new SendPrintJob(this, type, address, data, jSONObject), 2);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Renders text as an image and sends it with TextReceiptRenderer on the background dispatcher,
     * after the same permission deferral as printText. The render width is 384 pixels for a 58 mm
     * record and 576 for any other size, so 80 mm and 50 mm records both render at 576.
     */
    public final void printImage(String str, JSONObject jSONObject) {
        try {
            if (isBluetoothConnection(jSONObject) && !hasLocalNetworkPermission()) {
                runWithPermission(new DeferredPrintAction(this, str, jSONObject, (byte) 1));
                return;
            }
            String address = jSONObject.getString("address");
            String type = jSONObject.getString("type");
            int widthPx = jSONObject.getInt("size") == 58 ? 384 : 576;
            TextView textView = this.tvStatus;
            textView.setText(getString(R.string.msg_rendering_image));
            View view = this.btnPrintText;
            view.setEnabled(false);
            TaskLauncher.launch(CompatUtils.scopeOf(this), WorkDispatchers.background, new TextReceiptRenderer(str, widthPx, this, type, address, jSONObject), 2);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Builds the test page bytes for a protocol and a size in millimetres, where i is the width
     * and i2 the height. The protocol is upper-cased with Locale.ROOT so case mapping does not
     * change with the device language. It is then matched by hash and then by equality against
     * three constants; a protocol that matches none yields an empty array.
     */
    public final byte[] buildTestPrintData(String str, int i, int i2) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            String upperCase = str.toUpperCase(Locale.ROOT);
            int hashCode = upperCase.hashCode();
            if (hashCode != -747180422) {
                if (hashCode != 2075030) {
                    if (hashCode == 2584763 && upperCase.equals("")) {
                        // In this label branch, sizes that are zero or negative default to 75 by
                        // 100 mm. The box is drawn in dots at 8 per millimetre, inset by 10, so 75
                        // by 100 gives a far corner of 590,790.
                        if (i <= 0) {
                            i = 75;
                        }
                        if (i2 <= 0) {
                            i2 = 100;
                        }
                        String string = getString(R.string.test_print_text_tspl_type);
                        String string2 = getString(R.string.test_print_text_tspl_size, Integer.valueOf(i), Integer.valueOf(i2));
                        String str2 = "SIZE " + i + "" + i2 + "";
                        String str3 = "BOX 10,10," + ((i << 3) - 10) + "," + ((i2 << 3) - 10) + ",3\n";
                        String str4 = "" + string + "\"\n";
                        String str5 = "" + string2 + "\"\n";
                        Charset charset = CharsetConstants.commandCharset;
                        // The command text is encoded with the command charset and ends with PRINT
                        // 1,1. The text and barcode positions are fixed dots and do not scale with
                        // the label size.
                        byte[] bytes = ("\r\n\r\n" + str2 + "GAP 3 mm,0 mm\nDIRECTION 1\nCLS\n" + str3
                                + "TEXT 40,40,\"TSS24.BF2\",0,1,1,\"ACME DEMO\"\n" + str4 + str5
                                + "BARCODE 40,150,\"128\",60,1,0,2,2,\"ACME12345\"\nPRINT 1,1\n").getBytes(charset);
                        byteArrayOutputStream.write(bytes);
                    }
                } else if (upperCase.equals("")) {
                    // label dimensions in dots (8 dots per mm)
                    int width = i > 0 ? i << 3 : 600;
                    // With a width of 58 and no height, this gives 464 by 400 dots.
                    int height = i2 > 0 ? i2 << 3 : 400;
                    String string3 = getString(R.string.test_print_text_cpcl_type);
                    String string4 = getString(R.string.test_print_text_cpcl_size, Integer.valueOf(i));
                    // The page text starts with the height line and PAGE-WIDTH, continues with
                    // fixed text and barcode lines, and ends with FORM and PRINT.
                    String str6 = "" + height + " 1\n" + ("PAGE-WIDTH " + width + "\n") + ("T 4 0 30 40 ACME DEMO TEST\n") + ("" + string3 + "\n") + ("" + string4 + "\n") + "BARCODE 128 1 1 50 30 200 ACME-CPCL\nFORM\nPRINT\n";
                    Charset charset2 = CharsetConstants.commandCharset;
                    byte[] bytes2 = str6.getBytes(charset2);
                    byteArrayOutputStream.write(bytes2);
                }
            } else if (upperCase.equals("")) {
                byteArrayOutputStream.write(new byte[]{});
                CheckBox checkBox = this.cbCashDrawer;
                // The cash drawer checkbox decides whether the block after the first one is
                // written.
                if (checkBox.isChecked()) {
                    byteArrayOutputStream.write(new byte[]{});
                }
                byteArrayOutputStream.write(new byte[]{});
                byteArrayOutputStream.write(new byte[]{});
                byte[] bytes3 = "ACME DEMO\n".getBytes(CharsetConstants.defaultCharset);
                byteArrayOutputStream.write(bytes3);
                byteArrayOutputStream.write(new byte[]{});
                byte[] bytes4 = "Dich vu in an chuyen nghiep\n".getBytes(CharsetConstants.defaultCharset);
                byteArrayOutputStream.write(bytes4);
                byteArrayOutputStream.write(new byte[]{});
                // separator line as wide as the paper allows
                int lineWidth = i == 58 ? 32 : 48;
                // A width of 58 gives 32 dashes and every other width gives 48, so an 80 mm record
                // and a 50 mm record get the same line.
                char[] dashes = new char[lineWidth];
                for (int k = 0; k < lineWidth; k++) {
                    dashes[k] = '-';
                }
                String repeat = new String(dashes);
                String concat = repeat.concat("\n");
                Charset charset3 = CharsetConstants.defaultCharset;
                byte[] bytes5 = concat.getBytes(charset3);
                byteArrayOutputStream.write(bytes5);
                // The type, size and status lines come from string resources, are encoded with the
                // default charset and sit between two copies of the dash line.
                String string5 = getString(R.string.test_print_text_escpos_type);
                String string6 = getString(R.string.test_print_text_escpos_size, Integer.valueOf(i));
                String string7 = getString(R.string.test_print_text_status);
                byte[] bytes6 = string5.concat("\n").getBytes(charset3);
                byteArrayOutputStream.write(bytes6);
                byte[] bytes7 = string6.concat("\n").getBytes(charset3);
                byteArrayOutputStream.write(bytes7);
                byte[] bytes8 = string7.concat("\n").getBytes(charset3);
                byteArrayOutputStream.write(bytes8);
                byte[] bytes9 = repeat.concat("\n").getBytes(charset3);
                byteArrayOutputStream.write(bytes9);
                byteArrayOutputStream.write(new byte[]{});
                byteArrayOutputStream.write(new byte[]{});
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            return byteArray;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Accepts only SEND or VIEW intents whose type is exactly application/pdf. SEND carries the
     * document in EXTRA_STREAM, read with the typed getter on Android 13 and later; VIEW carries
     * it in the data URI. A found URI becomes selectedPdfUri, the bottom navigation switches to
     * the test print tab, and RenderPdfPageJob renders on the background dispatcher. A missing URI
     * or any other intent leaves the state untouched.
     */
    public final void handleIncomingIntent(Intent intent) {
        Uri uri;
        String action = intent.getAction();
        String type = intent.getType();
        if (("android.intent.action.SEND".equals(action) || "android.intent.action.VIEW".equals(action)) && Intrinsics.areEqual(type, "application/pdf")) {
            if ("android.intent.action.SEND".equals(action)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    uri = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
                } else {
                    uri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
                }
            } else {
                uri = intent.getData();
            }
            if (uri != null) {
                this.selectedPdfUri = uri;
                BottomNavigationView bottomNavigationView = this.bottomNavigation;
                bottomNavigationView.setSelectedItemId(R.id.nav_test_print);
                TaskLauncher.launch(CompatUtils.scopeOf(this), WorkDispatchers.background, new RenderPdfPageJob(this, uri, (byte) 1), 2);
            }
        }
    }

    /**
     * Counts the permission as held on devices below API level 37 and for apps targeting below it;
     * the runtime grant is checked only when both levels are 37 or higher.
     */
    public final boolean hasLocalNetworkPermission() {
        return Build.VERSION.SDK_INT < 37 || getApplicationInfo().targetSdkVersion < 37 || ContextCompat.checkSelfPermission(this, this.localNetworkPermission) == PackageManager.PERMISSION_GRANTED;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is rethrown as it is, checked or
        // not. The RuntimeException return type only lets callers write throw sneakyThrow(th), so
        // the compiler treats that path as ended.
        throw (T) thrown;
    }
}
