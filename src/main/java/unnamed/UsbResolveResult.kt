package unnamed

import android.hardware.usb.UsbDevice

/** The attached device that matches a saved printer (null if none or several), and how it matched. */
class UsbResolveResult(
    @JvmField val device: UsbDevice?,
    @JvmField val ambiguous: Boolean = false,
    reason: String = "none"
) {
    @JvmField
    val matchedBy = reason
}

typealias UsbMatchResult = UsbResolveResult
