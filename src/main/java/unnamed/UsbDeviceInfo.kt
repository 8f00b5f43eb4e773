package unnamed

import com.brasatia.santaprinter.UsbPrinterBinding

/** What identifies a USB printer across reconnects; stored in the printer's usb* keys. */
typealias UsbDeviceInfo = UsbPrinterBinding.Identity
