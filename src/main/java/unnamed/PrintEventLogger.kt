/*
 * Keeps a size-capped diagnostic log of printer events and maintains the stored USB binding of
 * saved printers. Log lines are assembled by writeLog from describePrinter and redactPaths, which
 * mask addresses and serial-like detail, then appended by appendLog after trimFile has capped the
 * file; buildDiagnostics combines device facts, a summary of saved printers and the last 350
 * logged lines into one report. On the USB side, readUsbInfo captures a live device's identity,
 * putUsbInfo and parseUsbInfo write and read it as usb* fields of a printer's JSON,
 * findMatchingDevice uses those fields to pick an attached device, and updateUsbPrinter and
 * reconcileUsbPrinters write refreshed bindings back while holding JobLogHelper.LOCK. speedProfile
 * and writeThrottled split outgoing print data into paced chunks.
 */
package unnamed

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.brasatia.santaprinter.UsbPrinterBinding
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.io.Serializable
import java.lang.reflect.Constructor
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.StringTokenizer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min

/**
 * appendLog and buildDiagnostics are synchronized on the instance, so log writes and report reads
 * made through the same instance do not interleave.
 */
open class PrintEventLogger {
    companion object {
        @JvmField
        val LOGGER = PrintEventLogger()

        /**
         * Rebinds the saved printer whose id equals target to the given live device. Only the
         * first entry with that id is handled, and nothing is saved when no id matches. The
         * address and usb* fields are rewritten only for USB-type entries, but the array is saved
         * for any matching id.
         */
        @JvmStatic
        fun updateUsbPrinter(context: Context, target: String, device: UsbDevice, manager: UsbManager) {
            if (target.isBlank()) return
            synchronized(JobLogHelper.LOCK) {
                if (target.isBlank()) return
                // Loading inside the lock means the save below starts from the latest stored list,
                // not a stale copy.
                val saved = JobLogHelper.loadArray(context)
                for (i in 0 until saved.length()) {
                    val printer = saved.optJSONObject(i) ?: continue
                    if (printer.optString("id") != target) continue
                    if (printer.optString("type").equals("USB", ignoreCase = true)) {
                        printer.put("address", device.deviceName)
                        putUsbInfo(printer, readUsbInfo(device, manager))
                    }
                    JobLogHelper.savePrinters(context, saved, false)
                    return
                }
            }
        }

        /**
         * Picks the attached device that best fits a saved printer, narrowing by vendor/product id,
         * serial, product, manufacturer and interface layout, with the saved address as tiebreak.
         */
        @JvmStatic
        fun findMatchingDevice(manager: UsbManager, snapshot: JSONObject): UsbMatchResult {
            // An empty device list means nothing can match, so the saved fields are not even
            // parsed.
            val devices = manager.deviceList.values.toList()
            if (devices.isEmpty()) return UsbMatchResult(null)
            val savedAddress = snapshot.optString("address", "")
            // Computed before parsing, because entries stored without usb* ids can only be matched
            // by their device path.
            val addressMatch = devices.firstOrNull { it.deviceName == savedAddress }
            // parseUsbInfo gives null when the vendor or product id is missing or negative, and
            // such entries fall back to an exact path match.
            val saved = parseUsbInfo(snapshot) ?: return if (addressMatch != null) {
                UsbMatchResult(addressMatch, reason = "legacy-address")
            } else {
                UsbMatchResult(null)
            }
            // The vendor/product filter is the only strict step: no device with both ids means no
            // match. Every later step keeps the current candidates when it narrows to nothing.
            var candidates = devices.filter { it.vendorId == saved.vendorId && it.productId == saved.productId }
            if (candidates.isEmpty()) return UsbMatchResult(null)
            if (candidates.size == 1) return UsbMatchResult(candidates.single(), reason = "vid-pid")

            val serial = saved.serial
            if (serial != null) {
                // readUsbInfo yields a null serial for devices without permission, so those never
                // match here. For example, with saved serial A1 and two identical printers
                // reporting A1 and B2, only the A1 device is returned.
                val bySerial = candidates.filter { readUsbInfo(it, manager).serial == serial }
                if (bySerial.size == 1) return UsbMatchResult(bySerial.single(), reason = "serial")
                if (bySerial.isNotEmpty()) candidates = bySerial
            }

            // filterByField never empties the list, so an unreadable or changed product name
            // cannot eliminate every candidate.
            candidates = filterByField(candidates, saved.product) { it.productName }
            if (candidates.size == 1) return UsbMatchResult(candidates.single(), reason = "product")
            candidates = filterByField(candidates, saved.manufacturer) { d -> d.manufacturerName }
            if (candidates.size == 1) return UsbMatchResult(candidates.single(), reason = "manufacturer")

            val signature = saved.interfaceSignature
            if (signature.isNotBlank()) {
                // The signature is compared as an exact string, so any difference in interface or
                // endpoint layout excludes a device.
                val bySignature = candidates.filter { it.deviceSignature() == signature }
                if (bySignature.size == 1) return UsbMatchResult(bySignature.single(), reason = "interface")
                if (bySignature.isNotEmpty()) candidates = bySignature
            }

            // The saved path breaks a tie only if that device survived all the narrowing above;
            // otherwise a device now sitting at the old path could be picked wrongly.
            if (addressMatch != null && candidates.isNotEmpty()) {
                if (candidates.any { it.deviceName == addressMatch.deviceName }) {
                    return UsbMatchResult(addressMatch, reason = "address-tiebreak")
                }
            }
            // No unique device was found, so the result carries no device and the reason
            // "ambiguous".
            return UsbMatchResult(null, candidates.size > 1, "ambiguous")
        }

        @JvmStatic
        fun logWarning(context: Context, event: String, printer: JSONObject?, detail: String? = null) {
            LOGGER.writeLog(context, LogLevel.WARN, event, printer, detail, null)
        }

        @JvmStatic
        fun logInfo(context: Context, event: String, printer: JSONObject? = null, detail: String? = null) {
            LOGGER.info(context, event, printer, detail)
        }

        @JvmStatic
        fun describePrinter(printer: JSONObject?): String {
            if (printer == null) return "printer=unknown"
            val label = truncate(printer.optString("name", "Unnamed"), 48)
            val type = truncate(printer.optString("type", "UNKNOWN"), 16).uppercase(Locale.ROOT)
            val protocol = truncate(printer.optString("protocol", "ESC/POS"), 16)
            val width = printer.optInt("size", 0)
            val height = printer.optInt("height", 0)
            val paper = when {
                height > 0 -> "${width}x${height}mm"
                width > 0 -> "${width}mm"
                else -> "unknown"
            }
            val endpoint = maskAddress(type, printer.optString("address", ""))
            val rawId = printer.optString("id", "")
            // Only the last 10 characters of the id are kept, which is enough to tell printers
            // apart in a log.
            val id = if (rawId.isBlank()) "unknown" else rawId.takeLast(10)
            return "printer=$label id=$id type=$type protocol=$protocol media=$paper endpoint=$endpoint"
        }

        @JvmStatic
        fun maskAddress(type: String, address: String): String {
            if (address.isBlank()) return "unknown"
            return when (type.uppercase(Locale.ROOT)) {
                "LAN" -> maskIp(address)
                "BLUETOOTH" -> address.trim().split(':').takeIf { it.size == 6 }
                    ?.let { "**:**:**:**:${it[4]}:${it[5]}" } ?: "**:**:**:**:**:**"
                "USB" -> maskUsbPath(address)
                else -> "hidden"
            }
        }

        @JvmStatic
        fun maskIp(value: String): String {
            val normalized = value.trim()
            val match = Regex("""^(\d{1,3})\.(\d{1,3})\.(\d{1,3})\.(\d{1,3})$""").matchEntire(normalized)
            if (match != null) return "${match.groupValues[1]}.${match.groupValues[2]}.${match.groupValues[3]}.xxx"
            return if (normalized.length <= 4) "***" else "${normalized.take(2)}***${normalized.takeLast(2)}"
        }

        @JvmStatic
        fun maskUsbPath(value: String): String {
            val components = value.trim().split('/').filter { it.isNotBlank() }
            return if (components.size >= 2) "usb/.../${components.takeLast(2).joinToString("/")}" else "usb/attached"
        }

        @JvmStatic
        fun truncate(value: String, maximum: Int): String {
            val clean = value.replace('\n', ' ').replace('\r', ' ').replace('|', '/').trim()
            return if (clean.length <= maximum) clean else clean.take(maximum) + "\u2026"
        }

        /** Hides MAC addresses, IPv4 addresses and USB device paths in free text. */
        @JvmStatic
        fun redactPaths(value: String): String {
            // Line breaks are removed first so one detail cannot split into several log lines.
            var redacted = value.replace('\n', ' ').replace('\r', ' ').trim()
            // MACs are replaced before IPs, and the USB path pattern runs last, so each pattern
            // sees text the earlier ones have not turned into placeholders.
            redacted = Regex("""(?i)(?:[0-9A-F]{2}:){5}[0-9A-F]{2}""").replace(redacted, "<mac>")
            redacted = Regex("""\b(?:\d{1,3}\.){3}\d{1,3}\b""").replace(redacted, "<ip>")
            redacted = Regex("""/dev/bus/usb/[^\s]+""").replace(redacted, "<usb-path>")
            return truncate(redacted, 220)
        }

        /** Once the log reaches 256 KiB, keeps about the last 160 KiB, starting at a line boundary. */
        @JvmStatic
        @Throws(IOException::class)
        fun trimFile(file: File) {
            // Nothing is done below 256 KiB, so most appends skip reading the file.
            if (!file.exists() || file.length() < 256 * 1024) return
            val bytes = file.readBytes()
            // The copy starts 160 KiB before the end and then advances past the next newline,
            // dropping the partial first line. For a 300 KiB file the cut begins at 140 KiB and
            // moves to the first line start after it; if no newline follows, the kept range is
            // empty.
            val kept = bytes.copyOfRange(
                max(0, bytes.size - 160 * 1024).let { start ->
                    var cursor = start
                    while (cursor < bytes.size && bytes[cursor] != '\n'.code.toByte()) cursor++
                    min(cursor + 1, bytes.size)
                },
                bytes.size
            )
            // The whole file is rewritten with only the kept tail.
            file.writeBytes(kept)
        }

        @JvmStatic
        fun appVersion(context: Context): String {
            return try {
                val info = context.packageManager.getPackageInfo(context.packageName, 0)
                val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    info.longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    info.versionCode.toLong()
                }
                "${info.versionName ?: "?"} ($code)"
            } catch (_: Exception) {
                "unknown"
            }
        }

        @JvmStatic
        fun readUsbInfo(device: UsbDevice, manager: UsbManager): UsbDeviceInfo {
            // The serial is read only with permission, because reading it without permission can
            // throw SecurityException. Blank strings are normalized to null so later comparisons
            // treat them as absent.
            val serial = if (manager.hasPermission(device)) {
                try { device.serialNumber?.trim()?.takeIf { it.isNotEmpty() } } catch (_: SecurityException) { null }
            } else {
                null
            }
            return UsbDeviceInfo(
                device.vendorId,
                device.productId,
                serial,
                try { device.manufacturerName?.trim()?.takeIf { it.isNotEmpty() } } catch (_: Exception) { null },
                try { device.productName?.trim()?.takeIf { it.isNotEmpty() } } catch (_: Exception) { null },
                device.deviceClass,
                device.deviceSubclass,
                device.deviceProtocol,
                device.deviceSignature()
            )
        }

        /** Describes the device class and every interface with its endpoints, for matching. */
        @JvmStatic
        fun UsbDevice.deviceSignature(): String = buildString {
            append(deviceClass).append(':').append(deviceSubclass).append(':').append(deviceProtocol)
            for (interfaceIndex in 0 until interfaceCount) {
                val usbInterface = getInterface(interfaceIndex)
                append('|')
                    .append(usbInterface.interfaceClass).append(':')
                    .append(usbInterface.interfaceSubclass).append(':')
                    .append(usbInterface.interfaceProtocol).append(':')
                    .append(usbInterface.endpointCount)
                for (endpointIndex in 0 until usbInterface.endpointCount) {
                    val endpoint = usbInterface.getEndpoint(endpointIndex)
                    append('[').append(endpoint.type).append(':').append(endpoint.direction).append(']')
                }
            }
        }

        @JvmStatic
        fun parseUsbInfo(printer: JSONObject): UsbDeviceInfo? {
            if (!printer.has("usbVendorId") || !printer.has("usbProductId")) return null
            val info = UsbDeviceInfo(
                printer.optInt("usbVendorId", -1),
                printer.optInt("usbProductId", -1),
                printer.optString("usbSerial", "").takeIf { it.isNotBlank() },
                printer.optString("usbManufacturer", "").takeIf { it.isNotBlank() },
                printer.optString("usbProduct", "").takeIf { it.isNotBlank() },
                printer.optInt("usbDeviceClass", 0),
                printer.optInt("usbDeviceSubclass", 0),
                printer.optInt("usbDeviceProtocol", 0),
                printer.optString("usbInterfaceSignature", "")
            )
            return if (info.vendorId >= 0 && info.productId >= 0) info else null
        }

        @JvmStatic
        fun putUsbInfo(printer: JSONObject, info: UsbDeviceInfo) {
            printer.put("usbBindingVersion", 1)
            printer.put("usbVendorId", info.vendorId)
            printer.put("usbProductId", info.productId)
            info.serial?.takeIf { it.isNotBlank() }?.let { printer.put("usbSerial", it) } ?: printer.remove("usbSerial")
            info.manufacturer?.takeIf { it.isNotBlank() }?.let { printer.put("usbManufacturer", it) } ?: printer.remove("usbManufacturer")
            info.product?.takeIf { it.isNotBlank() }?.let { printer.put("usbProduct", it) } ?: printer.remove("usbProduct")
            printer.put("usbDeviceClass", info.deviceClass)
            printer.put("usbDeviceSubclass", info.deviceSubclass)
            printer.put("usbDeviceProtocol", info.deviceProtocol)
            printer.put("usbInterfaceSignature", info.interfaceSignature)
        }

        @JvmStatic
        fun filterByField(
            devices: List<UsbDevice>,
            expected: String?,
            selector: (UsbDevice) -> String?
        ): List<UsbDevice> {
            // The comparison ignores case. A blank expected value or no match at all returns the
            // input unchanged, so this filter can only narrow.
            if (expected.isNullOrBlank()) return devices
            val narrowed = devices.filter { selector(it).equals(expected, ignoreCase = true) }
            return narrowed.ifEmpty { devices }
        }

        @JvmStatic
        fun speedProfile(printer: JSONObject?): ThrottleSpec {
            return when (printer?.optString("bluetoothSpeedProfile", "fast")?.lowercase(Locale.ROOT)) {
                "maximum" -> ThrottleSpec(4096, 0L)
                "balanced" -> ThrottleSpec(1024, 10L)
                "compatible" -> ThrottleSpec(512, 30L)
                else -> ThrottleSpec(2048, 5L)
            }
        }

        @JvmStatic
        @Throws(IOException::class, InterruptedException::class)
        fun writeThrottled(output: OutputStream, data: ByteArray, profile: ThrottleSpec) {
            var offset = 0
            while (offset < data.size) {
                // Each chunk is at most chunkSize bytes and is flushed before the next. Sleeping
                // only while data remains avoids a pause after the last chunk: 5000 bytes at 2048
                // bytes give chunks of 2048, 2048 and 904 with two pauses.
                val length = min(profile.chunkSize, data.size - offset)
                output.write(data, offset, length)
                output.flush()
                offset += length
                if (offset < data.size && profile.delayMillis > 0L) Thread.sleep(profile.delayMillis)
            }
        }

        /** Asks the user for USB access and waits up to 30 seconds for the answer. */
        @JvmStatic
        fun requestPermission(context: Context, manager: UsbManager, device: UsbDevice): Boolean {
            // Skips the prompt when access is already granted.
            if (manager.hasPermission(device)) return true
            return UsbPrinterBinding.ensurePermission(context, manager, device)
        }

        /** Refreshes the stored USB binding of saved printers that are currently attached. */
        @JvmStatic
        fun reconcileUsbPrinters(context: ContextWrapper) {
            val manager = context.getSystemService(Context.USB_SERVICE) as UsbManager
            // LOCK is held from load to save, so a change saved meanwhile is not overwritten.
            synchronized(JobLogHelper.LOCK) {
            // A mutable copy is taken so the entries can be edited before the save below.
            val printers = ArrayList(JobLogHelper.loadPrinters(context))
            var changed = 0
            for (printer in printers) {
                if (!printer.optString("type").equals("USB", ignoreCase = true)) continue
                // Printers with no unique attached match are left as they are.
                val match = findMatchingDevice(manager, printer).device ?: continue
                val saved = parseUsbInfo(printer)
                val live = readUsbInfo(match, manager)
                // Live values win, but text fields the device cannot report now, such as the
                // serial without permission, keep their saved values instead of being erased.
                val merged = UsbDeviceInfo(
                    live.vendorId,
                    live.productId,
                    live.serial ?: saved?.serial,
                    live.manufacturer ?: saved?.manufacturer,
                    live.product ?: saved?.product,
                    live.deviceClass,
                    live.deviceSubclass,
                    live.deviceProtocol,
                    live.interfaceSignature
                )
                // Rewrites only when the printer was never bound, its device path changed, or a
                // serial is now readable but not yet stored.
                if (saved == null || printer.optString("address") != match.deviceName ||
                    (live.serial != null && printer.optString("usbSerial").isNullOrBlank())
                ) {
                    putUsbInfo(printer, merged)
                    printer.put("address", match.deviceName)
                    changed++
                }
            }
            // Nothing is saved when no printer changed.
            if (changed == 0) return
            val fresh = JSONArray()
            // Each entry is copied through its JSON text into a new array before saving.
            printers.forEach { fresh.put(JSONObject(it.toString())) }
            JobLogHelper.savePrinters(context, fresh, false)
            }
        }

    }

    /**
     * Produces "time | LEVEL | event | printer summary | detail | error=Class:message", leaving
     * out absent parts. Every exception, including file errors from appendLog, is swallowed, so
     * logging never fails the caller.
     */
    fun writeLog(
        context: Context,
        level: LogLevel,
        event: String,
        printer: JSONObject?,
        detail: String?,
        error: Exception?
    ) {
        try {
            // Spaces become underscores so the event name stays one token.
            val safeEvent = truncate(event, 56).replace(' ', '_')
            val line = StringBuilder(512)
            // A new formatter per call avoids sharing SimpleDateFormat across threads; the time is
            // in the device's default zone.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
            line.append(format).append(" | ").append(level.name).append(" | ")
                .append(safeEvent)
            if (printer != null) line.append(" | ").append(describePrinter(printer))
            if (!detail.isNullOrBlank()) line.append(" | ").append(redactPaths(detail))
            if (error != null) {
                line.append(" | error=")
                    .append(truncate(error.javaClass.simpleName, 48).replace(' ', '_'))
                // The exception message is redacted like detail, since it may contain device paths
                // or addresses.
                error.message?.takeIf { it.isNotBlank() }?.let { line.append(':').append(redactPaths(it)) }
            }
            appendLog(context, line.toString())
        } catch (_: Exception) {
        }
    }

    fun info(context: Context, event: String, printer: JSONObject?, detail: String?) {
        writeLog(context, LogLevel.INFO, event, printer, detail, null)
    }

    @Synchronized
    @Throws(IOException::class)
    fun appendLog(context: Context, message: String) {
        // noBackupFilesDir keeps the log out of Android backups.
        val file = File(context.noBackupFilesDir, "santa_printer_diagnostics.log")
        file.parentFile?.mkdirs()
        // Trimming before appending keeps the file near the cap without a separate cleanup task.
        trimFile(file)
        file.appendText(message + '\n', Charsets.UTF_8)
    }

    @Synchronized
    fun buildDiagnostics(context: Context): String {
        val output = StringBuilder(16 * 1024)
        output.appendLine("Santa Printer diagnostics")
        output.appendLine(
            "Generated: " + SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
        )
        output.appendLine("App: ${appVersion(context)}")
        output.appendLine("Android: ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})")
        output.appendLine("Device: ${truncate(Build.MANUFACTURER, 80)} ${truncate(Build.MODEL, 80)}")
        output.appendLine("Saved printers: ${JobLogHelper.loadPrinters(context).size}")
        // A missing service or any exception reports 0 attached devices instead of failing the
        // report.
        val usbCount = try {
            val manager = context.getSystemService(Context.USB_SERVICE) as? UsbManager
            manager?.deviceList?.size ?: 0
        } catch (_: Exception) {
            0
        }
        output.appendLine("Attached USB devices: $usbCount")
        output.appendLine()
        output.appendLine("Saved printer summary:")
        val saved = JobLogHelper.loadPrinters(context)
        if (saved.isEmpty()) {
            output.appendLine("- none")
        } else {
            saved.forEach { printer -> output.appendLine("- ${describePrinter(printer)}") }
        }
        output.appendLine()
        output.appendLine("Recent events (oldest -> newest):")
        val log = File(context.noBackupFilesDir, "santa_printer_diagnostics.log")
        var recent: List<String> = emptyList()
        if (log.exists()) {
            try {
                // Only the last 350 lines are shown. A read error leaves the list empty, and the
                // report then says no events were recorded.
                recent = log.readLines(Charsets.UTF_8).takeLast(350)
            } catch (_: Exception) {
            }
        }
        if (recent.isEmpty()) {
            output.appendLine("- no diagnostic events recorded")
        } else {
            recent.forEach { output.appendLine(it) }
        }
        // trimEnd drops the trailing newline left by the last appendLine.
        return output.toString().trimEnd()
    }

}
