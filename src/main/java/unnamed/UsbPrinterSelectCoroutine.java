package unnamed;

import android.hardware.usb.UsbDevice;
import android.widget.EditText;

import com.brasatia.santaprinter.MainActivity;

/**
 * Coroutine body that stores a USB device's details on the activity, run through invoke(scope,
 * completion).
 */
public final class UsbPrinterSelectCoroutine extends SuspendBlock implements TwoArgFunction {
    public final MainActivity activity;
    public final UsbDevice device;
    public final UsbDeviceInfo printerConfig;

    public UsbPrinterSelectCoroutine(MainActivity activity, UsbDevice device, UsbDeviceInfo printerConfig, Resumable completion) {
        super(2, completion);
        this.activity = activity;
        this.device = device;
        this.printerConfig = printerConfig;
    }

    @Override
    public final Resumable create(Resumable completion, Object value) {
        // Copies the captured fields into a new instance bound to completion; value is unused.
        return new UsbPrinterSelectCoroutine(this.activity, this.device, this.printerConfig, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ScopeHandle scopeHandle = (ScopeHandle) scope;
        UsbPrinterSelectCoroutine coroutine = (UsbPrinterSelectCoroutine) create((Resumable) completion, scopeHandle);
        ConnectResult result = ConnectResult.INSTANCE;
        // Runs the body at once on the new instance; invoke always returns ConnectResult.INSTANCE.
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before any view is touched.
        ResultChecks.throwOnFailure(result);
        MainActivity mainActivity = this.activity;
        EditText editText = mainActivity.etPrinterIp;
        if (editText == null) {
            Equality.throwUninitialized("etPrinterIp");
            throw null;
        }
        // Only keep the USB details if the address field still shows this device.
        if (Equality.areEqual(editText.getText().toString(), this.device.getDeviceName())) {
            mainActivity.adState = this.printerConfig;
        }
        return ConnectResult.INSTANCE;
    }
}
