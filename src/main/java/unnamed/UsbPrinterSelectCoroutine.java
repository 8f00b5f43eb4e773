package unnamed;

import android.hardware.usb.UsbDevice;
import android.widget.EditText;

import com.brasatia.santaprinter.MainActivity;
import com.brasatia.santaprinter.UsbPrinterBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stores a USB device's details on the activity; usbConnect runs it on the main thread.
 */
public final class UsbPrinterSelectCoroutine implements Runnable {
    public final MainActivity activity;
    public final UsbDevice device;
    public final UsbPrinterBinding.Identity identity;

    public UsbPrinterSelectCoroutine(MainActivity activity, UsbDevice device, UsbPrinterBinding.Identity identity) {
        this.activity = activity;
        this.device = device;
        this.identity = identity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        EditText editText = mainActivity.etPrinterIp;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etPrinterIp");
            throw null;
        }
        // Only keep the USB details if the address field still shows this device.
        if (Intrinsics.areEqual(editText.getText().toString(), this.device.getDeviceName())) {
            mainActivity.usbIdentity = this.identity;
        }
    }
}
