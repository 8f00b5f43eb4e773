/*
 * Connects a USB device only after permission is granted. It reads the device info, then runs the
 * printer-selection step on the main dispatcher.
 */
package unnamed

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import android.view.InputEvent
import com.brasatia.santaprinter.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun usbConnect(owner: MainActivity, usbManager: UsbManager, device: UsbDevice) {
    // When permission is refused, the function returns without doing anything else.
    if (PrintEventLogger.requestPermission(owner, usbManager, device)) {
        val info = PrintEventLogger.readUsbInfo(device, usbManager)
        withContext(Dispatchers.Main) { UsbPrinterSelectCoroutine(owner, device, info).run() }
    }
}

/** Asks for USB permission and binds the device on IO; DialogClickListener starts it. */
class UsbConnectCoroutine(
    private val owner: MainActivity,
    private val usbManager: UsbManager,
    private val device: UsbDevice
) : suspend (Any?) -> Any? {
    /**
     * The argument is unused, and each call repeats the whole permission and connect sequence.
     */
    override suspend fun invoke(argument: Any?): Any? = usbConnect(owner, usbManager, device)
}
