/*
 * Sends the bytes a StreamWriter produces to a printer over Bluetooth RFCOMM, TCP port 9100 or a
 * USB bulk OUT endpoint, and turns failures into localized messages. sendStream times the whole
 * call and logs its start and end, then returns a SendResult instead of throwing. sendViaTransport
 * upper-cases the type, logs a session with a masked endpoint and dispatches to one of the three
 * senders. Each sender makes up to two connection attempts with a 250 ms pause between them, wraps
 * the output in a 16 KB buffer, flushes it once the writer returns and closes the connection.
 * Failures travel as TransportException carrying a TransportError reason, and errorMessage finds
 * that reason by walking the cause chain.
 */
package unnamed;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.brasatia.santaprinter.R;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

/**
 * Has only static members; being abstract, it cannot be instantiated.
 */
public abstract class BluetoothTransport {
    // Serial Port Profile UUID
    public static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Exceptions raised inside sendViaTransport are logged at ERROR with the throwable and
     * returned inside a new SendResult rather than thrown, while success returns the shared
     * SendResult.SUCCESS. type and address must be non-null: the getClass calls throw
     * NullPointerException before anything is logged. Checked exceptions that the senders rethrow
     * undeclared are still caught here, because the catch is for Exception.
     */
    public static SendResult sendStream(Context context, String type, String address, JSONObject printer, StreamWriter streamwriter) {
        type.getClass();
        address.getClass();
        // elapsedRealtime is monotonic, so the logged duration is unaffected by wall-clock changes
        // during the send.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        PrintEventLogger.logInfo(context, "STREAM_SEND_BEGIN", printer, null);
        try {
            sendViaTransport(context, type, address, printer, streamwriter);
            long elapsedMs = SystemClock.elapsedRealtime() - elapsedRealtime;
            StringBuilder okMsg = new StringBuilder();
            okMsg.append("elapsedMs=");
            okMsg.append(elapsedMs);
            PrintEventLogger.logInfo(context, "STREAM_SEND_OK", printer, okMsg.toString());
            return SendResult.SUCCESS;
        } catch (Exception error) {
            PrintEventLogger.LOGGER.writeLog(context, LogLevel.ERROR, "STREAM_SEND_FAIL", printer, null, error);
            return new SendResult(error, false);
        }
    }

    /**
     * Finds the first TransportException in e or its causes and maps its reason to a string
     * resource. With no TransportException in the chain, or a reason without its own case, the
     * result is the err_connection_unknown text. For example, an IOException whose cause is a
     * TransportException with reason BLUETOOTH_OFF yields the err_bt_off text.
     */
    public static String errorMessage(Context context, Exception e) {
        Throwable cause = e;
        context.getClass();
        TransportException transportException = null;
        while (cause != null) {
            if (cause instanceof TransportException) {
                transportException = (TransportException) cause;
                break;
            }
            cause = cause.getCause();
        }
        // A null reason is handled separately because a switch on a null enum value throws
        // NullPointerException.
        TransportError reason = transportException != null ? transportException.reason : null;
        String result;
        if (reason == null) {
            result = context.getString(R.string.err_connection_unknown);
            result.getClass();
        } else {
            switch (reason) {
                case LAN_INVALID_ADDRESS:
                    result = context.getString(R.string.err_lan_invalid_address);
                    result.getClass();
                    break;
                case LAN_TIMEOUT:
                    result = context.getString(R.string.err_lan_timeout);
                    result.getClass();
                    break;
                case LAN_CONNECT_FAILED:
                    result = context.getString(R.string.err_lan_connect_failed);
                    result.getClass();
                    break;
                case LAN_TRANSFER_FAILED:
                    result = context.getString(R.string.err_lan_transfer_failed);
                    result.getClass();
                    break;
                case BLUETOOTH_NOT_SUPPORTED:
                    result = context.getString(R.string.err_bt_not_supported);
                    result.getClass();
                    break;
                case BLUETOOTH_OFF:
                    result = context.getString(R.string.err_bt_off);
                    result.getClass();
                    break;
                case BLUETOOTH_PERMISSION:
                    result = context.getString(R.string.err_bt_permission);
                    result.getClass();
                    break;
                case BLUETOOTH_INVALID_ADDRESS:
                    result = context.getString(R.string.err_bt_invalid_address);
                    result.getClass();
                    break;
                case BLUETOOTH_TIMEOUT:
                    result = context.getString(R.string.err_bt_connect_timeout);
                    result.getClass();
                    break;
                case BLUETOOTH_CONNECT_FAILED:
                    result = context.getString(R.string.err_bt_connect_failed);
                    result.getClass();
                    break;
                case BLUETOOTH_TRANSFER_FAILED:
                    result = context.getString(R.string.err_bt_transfer_failed);
                    result.getClass();
                    break;
                case USB_NOT_FOUND:
                    result = context.getString(R.string.err_usb_not_found_short);
                    result.getClass();
                    break;
                case USB_AMBIGUOUS:
                    result = context.getString(R.string.err_usb_ambiguous);
                    result.getClass();
                    break;
                case USB_PERMISSION:
                    result = context.getString(R.string.err_usb_no_permission);
                    result.getClass();
                    break;
                case USB_ENDPOINT_NOT_FOUND:
                    result = context.getString(R.string.err_usb_endpoint_not_found);
                    result.getClass();
                    break;
                case USB_OPEN_FAILED:
                    result = context.getString(R.string.err_usb_open_failed);
                    result.getClass();
                    break;
                case USB_CLAIM_FAILED:
                    result = context.getString(R.string.err_usb_claim_failed);
                    result.getClass();
                    break;
                case USB_TRANSFER_FAILED:
                    result = context.getString(R.string.err_usb_transfer_failed);
                    result.getClass();
                    break;
                case UNSUPPORTED_TRANSPORT:
                    result = context.getString(R.string.err_connection_unsupported);
                    result.getClass();
                    break;
                // Covers any TransportError constant that has no case of its own above.
                default:
                    result = context.getString(R.string.err_connection_unknown);
                    result.getClass();
                    break;
            }
        }
        return result;
    }

    /**
     * Checks permission, adapter presence and adapter state, stops any running discovery, parses
     * the address and connects to SERIAL_PORT_UUID in up to two attempts. It then streams the
     * writer's output and returns whatever the writer returned. Connection failures are raised as
     * TransportException. The outer catch passes every throwable to rethrow, so checked exceptions
     * leave this method undeclared.
     */
    public static Object sendViaBluetooth(Context context, String str, StreamWriter streamwriter) {
        try {
            // From Android 12 (API level S) on, BLUETOOTH_CONNECT is a runtime permission; older
            // versions need no check here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                throw new TransportException(TransportError.BLUETOOTH_PERMISSION, null);
            }
            Object bluetoothService = context.getSystemService(Context.BLUETOOTH_SERVICE);
            // The instanceof test rejects both a null service and one of an unexpected type, and
            // both become BLUETOOTH_NOT_SUPPORTED.
            BluetoothManager bluetoothManager = bluetoothService instanceof BluetoothManager ? (BluetoothManager) bluetoothService : null;
            if (bluetoothManager == null) {
                throw new TransportException(TransportError.BLUETOOTH_NOT_SUPPORTED, null);
            }
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            if (adapter == null) {
                throw new TransportException(TransportError.BLUETOOTH_NOT_SUPPORTED, null);
            }
            if (!adapter.isEnabled()) {
                throw new TransportException(TransportError.BLUETOOTH_OFF, null);
            }
            // cancelDiscovery needs BLUETOOTH_SCAN from API level S on, so discovery is cancelled
            // only when that permission is granted or not required. A running discovery slows
            // connection setup, and a SecurityException here is ignored because cancelling it is
            // not essential.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (adapter.isDiscovering()) {
                        adapter.cancelDiscovery();
                    }
                } catch (SecurityException ignored) {
                }
            }
            BluetoothDevice device;
            try {
                // getRemoteDevice throws IllegalArgumentException for a malformed hardware
                // address, which is reported as BLUETOOTH_INVALID_ADDRESS.
                device = adapter.getRemoteDevice(str);
            } catch (IllegalArgumentException iae) {
                throw new TransportException(TransportError.BLUETOOTH_INVALID_ADDRESS, iae);
            }
            // Taken once before the loop, so the logged latency includes a failed first attempt
            // and the 250 ms pause.
            long startedAt = SystemClock.elapsedRealtime();
            BluetoothSocket socket = null;
            IOException exception = null;
            // Leaves only by break after a connection or by throwing. A failed first attempt
            // normally sleeps and retries once, and a failed second attempt throws.
            for (int attempt = 0; ; attempt++) {
                if (attempt >= 2) {
                    throw new TransportException(TransportError.BLUETOOTH_CONNECT_FAILED, exception);
                }
                try {
                    // A new socket is made on each attempt because the socket from a failed
                    // attempt has already been closed.
                    socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
                } catch (SecurityException securityEx) {
                    throw new TransportException(TransportError.BLUETOOTH_PERMISSION, securityEx);
                }
                try {
                    socket.getClass();
                    // connectWithTimeout reports a timeout, an interruption or a connect error as
                    // TransportException, which is assignable to IOException here; it does not
                    // close the socket on a connect error, so the catch below closes it.
                    connectWithTimeout(socket);
                    long latency = SystemClock.elapsedRealtime() - startedAt;
                    StringBuilder attemptMsg = new StringBuilder();
                    attemptMsg.append("elapsedMs=");
                    attemptMsg.append(latency);
                    attemptMsg.append(" attempts=");
                    attemptMsg.append(attempt + 1);
                    PrintEventLogger.logInfo(context, "BLUETOOTH_CONNECTED", null, attemptMsg.toString());
                    break;
                } catch (TransportException connectEx) {
                    exception = connectEx;
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (Exception ignored) {
                        }
                    }
                    TransportError reason = connectEx.reason;
                    // Retries unless the reason is a permission or address error or this was
                    // already the second attempt. A BLUETOOTH_TIMEOUT on attempt 0 sleeps and
                    // retries; a BLUETOOTH_PERMISSION on attempt 0 is thrown at once.
                    if (reason != TransportError.BLUETOOTH_PERMISSION &&
                            reason != TransportError.BLUETOOTH_INVALID_ADDRESS &&
                            attempt != 1) {
                        // go retry
                    } else {
                        throw exception;
                    }
                } catch (IOException connectIo) {
                    exception = connectIo;
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (attempt == 1) {
                        throw new TransportException(TransportError.BLUETOOTH_CONNECT_FAILED, exception);
                    }
                }
                try {
                    // If interrupted, the flag is restored and the retry goes ahead. The next
                    // futureTask.get then throws InterruptedException at once, which ends as
                    // BLUETOOTH_CONNECT_FAILED.
                    Thread.sleep(250L);
                } catch (InterruptedException sleepEx) {
                    Thread.currentThread().interrupt();
                }
            }
            Object result;
            try {
                // The 16384-byte buffer batches small writes. The flush below is needed because
                // only the socket is closed afterwards, not the buffer, so bytes left unflushed
                // would never be sent.
                BufferedOutputStream bos = new BufferedOutputStream(socket.getOutputStream(), 16384);
                try {
                    result = streamwriter.write(bos);
                    bos.flush();
                } catch (TransportException tEx) {
                    throw tEx;
                } catch (IOException ioEx) {
                    throw new TransportException(TransportError.BLUETOOTH_TRANSFER_FAILED, ioEx);
                }
            } catch (Throwable error) {
                // Closes the socket while keeping the original failure
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(socket, error);
                }
            }
            // On success the socket is closed here; an IOException from close still leaves the
            // method undeclared, even though the data was already written.
            socket.close();
            return result;
        } catch (Throwable undeclared) {
            // Lets IOException, TransportException and other checked types escape a method that
            // declares none; callers receive the original exception object.
            throw rethrow(undeclared);
        }
    }

    /**
     * Waits at most 8000 ms for a BluetoothConnectTask that runs on its own thread. The daemon
     * flag means this thread does not keep the process alive if it stays blocked.
     */
    public static void connectWithTimeout(BluetoothSocket socket) throws TransportException {
        FutureTask<Object> futureTask = new FutureTask(new BluetoothConnectTask(socket, (byte) 1));
        Thread thread = new Thread(futureTask, "DemoApp-BluetoothConnect");
        thread.setDaemon(true);
        thread.start();
        try {
            futureTask.get(8000L, TimeUnit.MILLISECONDS);
        } catch (TimeoutException timeoutEx) {
            try {
                // Closing the socket is what breaks a blocked connect in the worker thread;
                // cancel(true) then also interrupts that thread.
                socket.close();
            } catch (Exception ignored) {
            }
            futureTask.cancel(true);
            throw new TransportException(TransportError.BLUETOOTH_TIMEOUT, timeoutEx);
        } catch (InterruptedException interruptedEx) {
            // Restores the caller's interrupt status before reporting the wait as a connect
            // failure.
            Thread.currentThread().interrupt();
            try {
                socket.close();
            } catch (Exception ignored) {
            }
            futureTask.cancel(true);
            throw new TransportException(TransportError.BLUETOOTH_CONNECT_FAILED, interruptedEx);
        } catch (ExecutionException executionEx) {
            // ExecutionException wraps whatever the task threw; the cause is unwrapped, falling
            // back to the wrapper itself if it has none. A SecurityException becomes
            // BLUETOOTH_PERMISSION, which sendViaBluetooth does not retry.
            Throwable cause = executionEx;
            cause = cause.getCause();
            if (cause == null) {
                cause = executionEx;
            }
            if (cause instanceof SecurityException) {
                throw new TransportException(TransportError.BLUETOOTH_PERMISSION, cause);
            }
            throw new TransportException(TransportError.BLUETOOTH_CONNECT_FAILED, cause);
        }
    }

    /**
     * Connects to host str on TCP port 9100 with a 3000 ms connect timeout in up to two attempts,
     * streams the writer's output and returns the writer's result. Failures become
     * TransportException with a LAN reason and, like the other senders, leave the method
     * undeclared through rethrow.
     */
    public static Object sendViaLan(String str, StreamWriter streamwriter) {
        try {
            // An empty or whitespace-only address fails at once as LAN_INVALID_ADDRESS, without
            // opening a socket.
            if (StringsKt.isBlank(str)) {
                throw new TransportException(TransportError.LAN_INVALID_ADDRESS, null);
            }
            Socket socket = null;
            IOException exception = null;
            for (int attempt = 0; attempt < 2; attempt++) {
                Socket sock = new Socket();
                try {
                    // TCP_NODELAY sends small writes without waiting to coalesce them, and
                    // keep-alive lets a dead peer be detected on an idle connection.
                    sock.setTcpNoDelay(true);
                    sock.setKeepAlive(true);
                    // InetSocketAddress tries to resolve a host name when it is created; if that
                    // fails, connect throws UnknownHostException.
                    InetSocketAddress addr = new InetSocketAddress(str, 9100);
                    sock.connect(addr, 3000);
                    socket = sock;
                    break;
                } catch (UnknownHostException unknownHostEx) {
                    try {
                        sock.close();
                    } catch (Exception ignored) {
                    }
                    throw new TransportException(TransportError.LAN_INVALID_ADDRESS, unknownHostEx);
                } catch (SocketTimeoutException timeoutEx) {
                    try {
                        sock.close();
                    } catch (Exception ignored) {
                    }
                    if (attempt == 1) {
                        throw new TransportException(TransportError.LAN_TIMEOUT, timeoutEx);
                    }
                    exception = timeoutEx;
                } catch (NoRouteToHostException noRouteEx) {
                    exception = noRouteEx;
                    try {
                        sock.close();
                    } catch (Exception ignored) {
                    }
                    if (attempt == 1) {
                        throw new TransportException(TransportError.LAN_CONNECT_FAILED, noRouteEx);
                    }
                } catch (ConnectException connectEx) {
                    exception = connectEx;
                    try {
                        sock.close();
                    } catch (Exception ignored) {
                    }
                    if (attempt == 1) {
                        throw new TransportException(TransportError.LAN_CONNECT_FAILED, connectEx);
                    }
                } catch (SocketException socketEx) {
                    exception = socketEx;
                    try {
                        sock.close();
                    } catch (Exception ignored) {
                    }
                    if (attempt == 1) {
                        throw new TransportException(TransportError.LAN_CONNECT_FAILED, socketEx);
                    }
                } catch (IOException ioEx) {
                    exception = ioEx;
                    try {
                        sock.close();
                    } catch (Exception ignored) {
                    }
                    if (attempt == 1) {
                        throw new TransportException(TransportError.LAN_CONNECT_FAILED, ioEx);
                    }
                }
                try {
                    Thread.sleep(250L);
                } catch (InterruptedException sleepEx) {
                    Thread.currentThread().interrupt();
                }
            }
            if (socket == null) {
                throw new TransportException(TransportError.LAN_CONNECT_FAILED, exception);
            }
            Object result;
            try {
                // The same 16384-byte buffering is used as for Bluetooth, and the explicit flush
                // matters for the same reason.
                BufferedOutputStream bos = new BufferedOutputStream(socket.getOutputStream(), 16384);
                try {
                    result = streamwriter.write(bos);
                    bos.flush();
                } catch (TransportException tEx) {
                    // Rethrown first so that the writer's own reason is not relabelled as
                    // LAN_TRANSFER_FAILED.
                    throw tEx;
                } catch (IOException ioEx) {
                    throw new TransportException(TransportError.LAN_TRANSFER_FAILED, ioEx);
                }
            } catch (Throwable error) {
                // Closes the socket while keeping the original failure
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(socket, error);
                }
            }
            socket.close();
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Matches the type case-insensitively by upper-casing it with Locale.ROOT, so the device
     * locale cannot change the result. The endpoint goes through PrintEventLogger.maskAddress
     * before it is logged. The sender's return value is discarded.
     */
    public static void sendViaTransport(Context context, String str, String str2, JSONObject jSONObject, StreamWriter streamwriter) throws IOException, JSONException {
        str.getClass();
        str2.getClass();
        Locale localeRoot = Locale.ROOT;
        localeRoot.getClass();
        String type = str.toUpperCase(localeRoot);
        type.getClass();
        StringBuilder infoMsg = new StringBuilder();
        infoMsg.append("type=");
        infoMsg.append(type);
        infoMsg.append(" endpoint=");
        String masked = PrintEventLogger.maskAddress(type, str2);
        infoMsg.append(masked);
        PrintEventLogger.LOGGER.logInfo(context, "TRANSPORT_SESSION_BEGIN", jSONObject, infoMsg.toString());
        try {
            // Any other type, such as "SERIAL", throws UNSUPPORTED_TRANSPORT inside the try, so it
            // is still logged as a failed session.
            switch (type) {
                case "BLUETOOTH":
                    sendViaBluetooth(context, str2, streamwriter);
                    break;
                case "LAN":
                    sendViaLan(str2, streamwriter);
                    break;
                case "USB":
                    sendViaUsb(context, str2, jSONObject, streamwriter);
                    break;
                default:
                    throw new TransportException(TransportError.UNSUPPORTED_TRANSPORT, null);
            }
            StringBuilder okMsg = new StringBuilder();
            okMsg.append("type=");
            okMsg.append(type);
            PrintEventLogger.LOGGER.logInfo(context, "TRANSPORT_SESSION_OK", jSONObject, okMsg.toString());
        } catch (Exception exception) {
            // Uses the same cause walk as errorMessage to log the reason's name, or UNKNOWN when
            // the chain holds no TransportException.
            Throwable cause = exception;
            TransportException transportException = null;
            while (cause != null) {
                if (cause instanceof TransportException) {
                    transportException = (TransportException) cause;
                    break;
                }
                cause = cause.getCause();
            }
            TransportError reason = transportException != null ? transportException.reason : null;
            String reasonName;
            if (reason == null || (reasonName = reason.name()) == null) {
                reasonName = "UNKNOWN";
            }
            StringBuilder failMsg = new StringBuilder();
            failMsg.append("type=");
            failMsg.append(type);
            failMsg.append(" reason=");
            failMsg.append(reasonName);
            PrintEventLogger.LOGGER.writeLog(context, LogLevel.ERROR, "TRANSPORT_SESSION_FAIL", jSONObject, failMsg.toString(), exception);
            // Rethrows the original exception unchanged, so sendStream's SendResult carries it and
            // errorMessage can still find its reason.
            throw exception;
        }
    }

    /**
     * Resolves the USB device from the printer record, gets permission, picks an endpoint, then
     * opens the device and claims the interface. It streams the writer's output and returns the
     * writer's result. It makes up to two passes: a missing device, an open failure or a claim
     * failure is retried once after 250 ms, while an ambiguous match, a permission denial or a
     * missing endpoint is thrown at once. str is used only when jSONObject is null.
     */
    public static Object sendViaUsb(Context context, String str, JSONObject jSONObject, StreamWriter streamwriter) throws IOException, JSONException {
        Object service = context.getSystemService(Context.USB_SERVICE);
        // getClass throws NullPointerException if the device offers no USB service.
        service.getClass();
        UsbManager usbManager = (UsbManager) service;
        // Without a printer record, a minimal one is built from str so findMatchingDevice has
        // something to match and the log calls have a record.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
            jSONObject.put("address", str);
            jSONObject.put("type", "USB");
        }
        // Holds the reason of the latest retryable failure, so an exception thrown after the
        // second pass reports what went wrong last.
        TransportError usbConnectFailed = TransportError.USB_OPEN_FAILED;
        Exception exception = null;
        for (int i = 0; i < 2; i++) {
            UsbResolveResult matchResult = PrintEventLogger.findMatchingDevice(usbManager, jSONObject);
            UsbDevice device = matchResult.device;
            boolean ambiguous = matchResult.ambiguous;
            String matchedBy = matchResult.matchedBy;
            if (device == null) {
                StringBuilder missMsg = new StringBuilder();
                missMsg.append("attempt=");
                missMsg.append(i + 1);
                missMsg.append(" matchedBy=");
                missMsg.append(matchedBy);
                missMsg.append(" ambiguous=");
                missMsg.append(ambiguous);
                PrintEventLogger.logWarning(context, "USB_RESOLVE_MISS", jSONObject, missMsg.toString());
                // An ambiguous resolution fails at once; only a plain miss is retried.
                if (ambiguous) {
                    throw new TransportException(TransportError.USB_AMBIGUOUS, null);
                }
                usbConnectFailed = TransportError.USB_NOT_FOUND;
                if (i == 0) {
                    try {
                        Thread.sleep(250L);
                    } catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                    }
                } else {
                    throw new TransportException(usbConnectFailed, null);
                }
            } else {
                StringBuilder okMsg = new StringBuilder();
                okMsg.append("attempt=");
                okMsg.append(i + 1);
                okMsg.append(" matchedBy=");
                okMsg.append(matchedBy);
                PrintEventLogger.LOGGER.logInfo(context, "USB_RESOLVE_OK", jSONObject, okMsg.toString());
                // A denial is not retried, because a second pass would ask again with the same
                // result.
                if (!PrintEventLogger.requestPermission(context, usbManager, device)) {
                    PrintEventLogger.logWarning(context, "USB_PERMISSION_DENIED", jSONObject, null);
                    throw new TransportException(TransportError.USB_PERMISSION, null);
                }
                int interfaceCount = device.getInterfaceCount();
                Pair<UsbInterface, UsbEndpoint> chosenEndpoint = null;
                // Picks a bulk OUT endpoint, preferring one on a printer-class (7) interface
                outerLoop:
                for (int ii = 0; ii < interfaceCount; ii++) {
                    UsbInterface iface = device.getInterface(ii);
                    iface.getClass();
                    int endpointCount = iface.getEndpointCount();
                    for (int ei = 0; ei < endpointCount; ei++) {
                        UsbEndpoint endpoint = iface.getEndpoint(ei);
                        if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                            Pair<UsbInterface, UsbEndpoint> candidate = new Pair<>(iface, endpoint);
                            // For example, if interface 0 is vendor-specific and interface 1 is
                            // printer-class and both have a bulk OUT endpoint, interface 1's
                            // endpoint wins. With no printer-class interface, the first bulk OUT
                            // endpoint found is kept.
                            if (iface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                                chosenEndpoint = candidate;
                                break outerLoop;
                            }
                            if (chosenEndpoint == null) {
                                chosenEndpoint = candidate;
                            }
                        }
                    }
                }
                if (chosenEndpoint == null) {
                    throw new TransportException(TransportError.USB_ENDPOINT_NOT_FOUND, null);
                }
                UsbInterface iface = chosenEndpoint.first;
                UsbEndpoint endpoint = chosenEndpoint.second;
                UsbDeviceConnection connection = null;
                try {
                    // openDevice returns null on failure; an exception is also recorded so that it
                    // becomes the cause of the final TransportException.
                    connection = usbManager.openDevice(device);
                } catch (Exception openEx) {
                    exception = openEx;
                }
                if (connection == null) {
                    usbConnectFailed = TransportError.USB_OPEN_FAILED;
                    if (i == 0) {
                        try {
                            Thread.sleep(250L);
                        } catch (InterruptedException ie) {
                            Thread.currentThread().interrupt();
                        }
                        // The next pass repeats resolution, the permission check and endpoint
                        // selection from the start.
                        continue;
                    } else {
                        throw new TransportException(usbConnectFailed, exception);
                    }
                }
                boolean claimed = false;
                try {
                    // With force set to true, Android detaches a kernel driver bound to the
                    // interface so that the claim can succeed.
                    claimed = connection.claimInterface(iface, true);
                } catch (Exception claimEx) {
                    exception = claimEx;
                }
                if (!claimed) {
                    try {
                        // The connection is closed before retrying, so the next pass opens a new
                        // one instead of leaking this one.
                        connection.close();
                    } catch (Exception ignored) {
                    }
                    usbConnectFailed = TransportError.USB_CLAIM_FAILED;
                    if (i == 0) {
                        try {
                            Thread.sleep(250L);
                        } catch (InterruptedException ie) {
                            Thread.currentThread().interrupt();
                        }
                        continue;
                    } else {
                        throw new TransportException(usbConnectFailed, exception);
                    }
                }
                iface.getClass();
                endpoint.getClass();
                Object result;
                try {
                    UsbOutputStream usbOut = new UsbOutputStream(connection, endpoint);
                    BufferedOutputStream bos = new BufferedOutputStream(usbOut, 16384);
                    result = streamwriter.write(bos);
                    bos.flush();
                    // Runs only after the whole stream was written and flushed. A missing or blank
                    // id skips the PrintEventLogger.updateUsbPrinter call.
                    String id = jSONObject.optString("id");
                    id.getClass();
                    if (StringsKt.isBlank(id)) {
                        id = null;
                    }
                    if (id != null) {
                        PrintEventLogger.updateUsbPrinter(context, id, device, usbManager);
                    }
                } finally {
                    try {
                        // Release and close run even when the write throws, and their own errors
                        // are swallowed so that they cannot mask the write's exception.
                        connection.releaseInterface(iface);
                    } catch (Exception ignored) {
                    }
                    try {
                        connection.close();
                    } catch (Exception ignored) {
                    }
                }
                return result;
            }
        }
        throw new TransportException(usbConnectFailed, exception);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, and the cast is unchecked, so the
        // original checked throwable is thrown. The RuntimeException return type only lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}
