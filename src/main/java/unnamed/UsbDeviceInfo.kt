package unnamed

/** What identifies a USB printer across reconnects; stored in the printer's usb* keys. */
data class UsbDeviceInfo(
    val vendorId: Int,
    val productId: Int,
    val serial: String?,
    val manufacturer: String?,
    val product: String?,
    val deviceClass: Int,
    val deviceSubclass: Int,
    val deviceProtocol: Int,
    val interfaceSignature: String
)
