package unnamed

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import android.view.InputEvent
import com.brasatia.santaprinter.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun usbConnect(owner: MainActivity, usbManager: UsbManager, device: UsbDevice) {
    // Reading device info and selecting the printer only happen when permission is granted;
    // otherwise the call does nothing.
    if (PrintEventLogger.requestPermission(owner, usbManager, device)) {
        val info = PrintEventLogger.readUsbInfo(device, usbManager)
        // Printer selection always runs on the main thread.
        withContext(Dispatchers.Main) { unnamed.UsbPrinterSelectCoroutine(device, info) }
    }
}

suspend fun navController(tc: MeasurementClient, uri: Uri, inputEvent: InputEvent) {
    tc.manager.registerSource(uri, inputEvent)
}
