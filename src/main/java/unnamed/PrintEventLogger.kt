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
import android.webkit.WebView
import com.google.ads.mediation.admob.AdMobAdapter
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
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

open class PrintEventLogger(@JvmField val type: Byte) : uk0, e50, o50, ad, fh, ct0, dz0 {
    companion object {
        @JvmField
        val NO_STRINGS = emptyArray<String>()

        @JvmField
        val LOGGER = PrintEventLogger(3)

        @JvmField
        val VARIANT_5 = PrintEventLogger(5)

        @JvmField
        val VARIANT_6 = PrintEventLogger(6)

        @JvmField
        val VARIANT_26 = PrintEventLogger(26)

        @JvmField
        val VARIANT_27 = PrintEventLogger(27)

        @JvmStatic
        fun updateUsbPrinter(context: Context, target: String, device: UsbDevice, manager: UsbManager) {
            if (target.isBlank()) return
            synchronized(PrinterStore.LOCK) {
                if (target.isBlank()) return
                val saved = PrinterStore.loadArray(context)
                for (i in 0 until saved.length()) {
                    val printer = saved.optJSONObject(i) ?: continue
                    if (printer.optString("id") != target) continue
                    if (printer.optString("type").equals("USB", ignoreCase = true)) {
                        printer.put("address", device.deviceName)
                        putUsbInfo(printer, readUsbInfo(device, manager))
                    }
                    // Only the first entry with this id is touched. The array is saved even when
                    // that entry is not of type USB.
                    PrinterStore.save(context, saved, false)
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
            val devices = manager.deviceList.values.toList()
            if (devices.isEmpty()) return UsbMatchResult(null)
            val savedAddress = snapshot.optString("address", "")
            val addressMatch = devices.firstOrNull { it.deviceName == savedAddress }
            // Entries without a stored vendor or product id can still match, but only by an exact
            // device path.
            val saved = parseUsbInfo(snapshot) ?: return if (addressMatch != null) {
                UsbMatchResult(addressMatch, reason = "legacy-address")
            } else {
                UsbMatchResult(null)
            }
            // Vendor and product ids must both match. If none do, a device at the saved path is
            // still not accepted.
            var candidates = devices.filter { it.vendorId == saved.vendorId && it.productId == saved.productId }
            if (candidates.isEmpty()) return UsbMatchResult(null)
            if (candidates.size == 1) return UsbMatchResult(candidates.single(), reason = "vid-pid")

            val serial = saved.serial
            if (serial != null) {
                // Serials are only read for devices that have USB permission, so devices without
                // it never match here. If none match, the candidate list is left unchanged.
                val bySerial = candidates.filter { readUsbInfo(it, manager).serial == serial }
                if (bySerial.size == 1) return UsbMatchResult(bySerial.single(), reason = "serial")
                if (bySerial.isNotEmpty()) candidates = bySerial
            }

            candidates = filterByField(candidates, saved.product) { it.productName }
            if (candidates.size == 1) return UsbMatchResult(candidates.single(), reason = "product")
            candidates = filterByField(candidates, saved.manufacturer) { d -> d.manufacturerName }
            if (candidates.size == 1) return UsbMatchResult(candidates.single(), reason = "manufacturer")

            val signature = saved.interfaceSignature
            if (signature.isNotBlank()) {
                val bySignature = candidates.filter { it.deviceSignature() == signature }
                if (bySignature.size == 1) return UsbMatchResult(bySignature.single(), reason = "interface")
                if (bySignature.isNotEmpty()) candidates = bySignature
            }

            // The saved path only settles a tie if that device survived every earlier filter.
            if (addressMatch != null && candidates.isNotEmpty()) {
                if (candidates.any { it.deviceName == addressMatch.deviceName }) {
                    return UsbMatchResult(addressMatch, reason = "address-tiebreak")
                }
            }
            // At this point at least two candidates always remain, because every narrowing step
            // either returns a single device or keeps the earlier list rather than emptying it.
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
                // Both sizes give "58x40mm". Only a width gives "80mm".
                height > 0 -> "${width}x${height}mm"
                width > 0 -> "${width}mm"
                else -> "unknown"
            }
            val endpoint = maskAddress(type, printer.optString("address", ""))
            val rawId = printer.optString("id", "")
            // Only the last 10 characters of the id are shown.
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
            // "/dev/bus/usb/001/004" becomes "usb/.../001/004".
            return if (components.size >= 2) "usb/.../${components.takeLast(2).joinToString("/")}" else "usb/attached"
        }

        @JvmStatic
        fun truncate(value: String, maximum: Int): String {
            // Newlines become spaces so each log entry stays on one line. Pipes become slashes so
            // they cannot be confused with the " | " field separator. The result can be one
            // character longer than maximum because of the ellipsis.
            val clean = value.replace('\n', ' ').replace('\r', ' ').replace('|', '/').trim()
            return if (clean.length <= maximum) clean else clean.take(maximum) + "\u2026"
        }

        /** Hides MAC addresses, IPv4 addresses and USB device paths in free text. */
        @JvmStatic
        fun redactPaths(value: String): String {
            var redacted = value.replace('\n', ' ').replace('\r', ' ').trim()
            redacted = Regex("""(?i)(?:[0-9A-F]{2}:){5}[0-9A-F]{2}""").replace(redacted, "<mac>")
            redacted = Regex("""\b(?:\d{1,3}\.){3}\d{1,3}\b""").replace(redacted, "<ip>")
            redacted = Regex("""/dev/bus/usb/[^\s]+""").replace(redacted, "<usb-path>")
            // Redaction runs before truncation, so a cut at 220 characters cannot leave part of an
            // address unmasked.
            return truncate(redacted, 220)
        }

        /** Once the log reaches 256 KiB, keeps about the last 160 KiB, starting at a line boundary. */
        @JvmStatic
        @Throws(IOException::class)
        fun trimFile(file: File) {
            // Nothing happens below 256 KiB. Above it, the file is cut to roughly its last 160
            // KiB. For example, a 300 KiB file starts the cut near byte 140 KiB and then moves
            // forward to the next line start, so no partial line is kept.
            if (!file.exists() || file.length() < 256 * 1024) return
            val bytes = file.readBytes()
            val testHarness = bytes.copyOfRange(
                max(0, bytes.size - 160 * 1024).let { start ->
                    var cursor = start
                    // The scan moves to the next newline, and the newline itself is skipped. If no
                    // newline follows the cut point, the kept range is empty and the file is
                    // rewritten as zero bytes.
                    while (cursor < bytes.size && bytes[cursor] != '\n'.code.toByte()) cursor++
                    min(cursor + 1, bytes.size)
                },
                bytes.size
            )
            file.writeBytes(testHarness)
        }

        @JvmStatic
        fun appVersion(context: Context): String {
            return try {
                val info = context.packageManager.getPackageInfo(context.packageName, 0)
                // longVersionCode exists from API 28. Older releases only offer the int
                // versionCode.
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
            // Reading a serial without permission can throw SecurityException, so it is only
            // attempted when permission is held.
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
            // The output looks like "7:1:2|7:1:2:2[2:0][2:128]", with one block per interface and
            // each endpoint given as type and direction. The whole layout must match exactly to
            // count.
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
            // optInt returns -1 for missing or non-numeric ids, and such entries are treated as
            // having no binding.
            return if (info.vendorId >= 0 && info.productId >= 0) info else null
        }

        @JvmStatic
        fun putUsbInfo(printer: JSONObject, info: UsbDeviceInfo) {
            printer.put("usbBindingVersion", 1)
            printer.put("usbVendorId", info.vendorId)
            printer.put("usbProductId", info.productId)
            // Blank or null optional fields are removed, so stale values from an earlier device do
            // not remain.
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
            // With no expected value, or no device that matches it, the list comes back unchanged.
            // A renamed or unreadable field therefore never removes every candidate.
            if (expected.isNullOrBlank()) return devices
            val narrowed = devices.filter { selector(it).equals(expected, ignoreCase = true) }
            return narrowed.ifEmpty { devices }
        }

        @JvmStatic
        fun speedProfile(printer: JSONObject?): ThrottleSpec {
            // A null printer, or an unknown or missing profile, gets the default of 2048-byte
            // chunks and 5 ms pauses.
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
                val length = min(profile.chunkSize, data.size - offset)
                output.write(data, offset, length)
                output.flush()
                offset += length
                // There is no pause after the last chunk. For example, 5000 bytes with "balanced"
                // are written as four 1024-byte chunks and one 904-byte chunk, with four 10 ms
                // pauses.
                if (offset < data.size && profile.delayMillis > 0L) Thread.sleep(profile.delayMillis)
            }
        }

        /** Asks the user for USB access and waits up to 30 seconds for the answer. */
        @JvmStatic
        fun requestPermission(context: Context, manager: UsbManager, device: UsbDevice): Boolean {
            if (manager.hasPermission(device)) return true
            // Each request gets its own action name, so a late broadcast from an earlier request
            // cannot release this latch.
            val action = "${context.packageName}.USB_PERMISSION.${System.nanoTime()}"
            val signal = CountDownLatch(1)
            val granted = AtomicBoolean(false)
            val receiver = PermissionReceiver(action, device, granted, signal)
            return try {
                val filter = IntentFilter(action)
                if (Build.VERSION.SDK_INT >= 33) {
                    Api33Receivers.register(context, receiver, filter)
                } else {
                    context.registerReceiver(receiver, filter)
                }
                val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                val intent = Intent(action).setPackage(context.packageName)
                // The request code is masked to a non-negative int.
                val pending = PendingIntent.getBroadcast(context, (System.nanoTime() and Int.MAX_VALUE.toLong()).toInt(), intent, flags)
                manager.requestPermission(device, pending)
                // The await result is ignored and hasPermission is checked again, because
                // permission may arrive without the broadcast, or after the 30 seconds run out.
                // This blocks the calling thread. If the receiver is dispatched on that same
                // thread, the wait lasts the full timeout.
                signal.await(30, TimeUnit.SECONDS)
                granted.get() || manager.hasPermission(device)
            } catch (_: Exception) {
                manager.hasPermission(device)
            } finally {
                try {
                    // The receiver is unregistered on every path. The error from an unregistered
                    // receiver is swallowed.
                    context.unregisterReceiver(receiver)
                } catch (_: Exception) {
                }
            }
        }

        /** Refreshes the stored USB binding of saved printers that are currently attached. */
        @JvmStatic
        fun reconcileUsbPrinters(context: ContextWrapper) {
            val manager = context.getSystemService(Context.USB_SERVICE) as UsbManager
            val printers = ArrayList(PrinterStore.loadPrinters(context))
            var changed = 0
            for (printer in printers) {
                if (!printer.optString("type").equals("USB", ignoreCase = true)) continue
                val match = findMatchingDevice(manager, printer).device ?: continue
                val saved = parseUsbInfo(printer)
                val live = readUsbInfo(match, manager)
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
                // The printer is rewritten when it has no stored binding, when its device path
                // changed, or when a serial has just become readable.
                if (saved == null || printer.optString("address") != match.deviceName ||
                    (live.serial != null && printer.optString("usbSerial").isNullOrBlank())
                ) {
                    putUsbInfo(printer, merged)
                    printer.put("address", match.deviceName)
                    changed++
                }
            }
            if (changed == 0) return
            synchronized(PrinterStore.LOCK) {
                val fresh = JSONArray()
                // Each entry is re-parsed from its text, so the saved array holds copies rather
                // than the objects edited above.
                printers.forEach { fresh.put(JSONObject(it.toString())) }
                PrinterStore.save(context, fresh, false)
            }
        }

        @JvmStatic
        fun buildAdRequest(context: Context, request: ce2): qv3 {
            val adString = request.a
            val extras = request.d
            val keywords = request.c
            val keywordList = if (!keywords.isEmpty()) Collections.unmodifiableList(ArrayList(keywords)) else null
            val configuration = ej2.d().j
            d61.g.a
            val testDevices = request.h
            val contextKey = kl2.c(context)
            var index = 0
            val isTestDevice = testDevices.contains(contextKey) || ArrayList(configuration.a).contains(contextKey)
            val adMobExtras = extras.getBundle(AdMobAdapter::class.java.name)
            val agent = request.e
            val applicationContext = context.applicationContext
            var caller: String? = null
            if (applicationContext != null) {
                var packageName: String? = applicationContext.packageName
                val stackTrace = Thread.currentThread().stackTrace
                // Finds the class that called loadAd on one of the ad entry points.
                while (true) {
                    // The last frame is never examined, because the caller is always read from the
                    // frame after loadAd.
                    val next = index + 1
                    if (next >= stackTrace.size) {
                        caller = null
                        break
                    }
                    val element = stackTrace[index]
                    val className = element.className
                    if ("loadAd".equals(element.methodName, ignoreCase = true) &&
                        (kl2.c.equals(className, ignoreCase = true) ||
                            kl2.d.equals(className, ignoreCase = true) ||
                            kl2.e.equals(className, ignoreCase = true) ||
                            kl2.f.equals(className, ignoreCase = true) ||
                            kl2.g.equals(className, ignoreCase = true))
                    ) {
                        caller = stackTrace[next].className
                        break
                    }
                    index = next
                }
                if (packageName != null) {
                    // Keeps at most the first three segments of the package name.
                    val tokenizer = StringTokenizer(packageName, ".")
                    val builder = StringBuilder()
                    if (tokenizer.hasMoreElements()) {
                        builder.append(tokenizer.nextToken())
                        var remaining = 2
                        while (remaining > 0 && tokenizer.hasMoreElements()) {
                            builder.append(".")
                            builder.append(tokenizer.nextToken())
                            remaining--
                        }
                        packageName = builder.toString()
                    }
                    // A caller inside the app's own package prefix is dropped. For example,
                    // "com.example.app.ui" falls under "com.example.app".
                    if (caller == null || caller.contains(packageName)) {
                        caller = null
                    }
                } else {
                    caller = null
                }
            } else {
                caller = null
            }
            val manualFlag = request.k
            ej2.d()
            // Values below -1 are clamped to -1.
            val tagValue = Math.max(request.g, -1)
            val maxRating = Collections.max(Arrays.asList<String?>(null, ""), t40.w)
            val urls = ArrayList(request.b)
            return qv3(
                8, -1L, adMobExtras, -1, keywordList, isTestDevice, tagValue, false, agent, null, null, adString,
                extras, request.i, Collections.unmodifiableList(ArrayList(request.j)), request.f, caller, manualFlag,
                null, -1, maxRating, urls, 60000, null, 0, request.l, 0L, -1
            )
        }

        @JvmStatic
        fun evaluateScript(view: WebView?, script: String?) {
            if (view != null && !TextUtils.isEmpty(script)) {
                try {
                    try {
                        // If evaluateJavascript throws IllegalStateException, the script runs
                        // through a javascript: URL instead. Any other failure is swallowed.
                        view.evaluateJavascript(script!!, null)
                    } catch (e: IllegalStateException) {
                        // The 12 extra characters are the length of "javascript: ".
                        val capacity = script.toString().length + 12
                        view.loadUrl(StringBuilder(capacity).append("javascript: ").append(script).toString())
                    }
                } catch (e: Exception) {
                    e.message
                }
            }
        }
    }

    fun writeLog(
        context: Context,
        level: LogLevel,
        event: String,
        printer: JSONObject?,
        detail: String?,
        error: Exception?
    ) {
        // Every failure is swallowed, so logging never throws into the caller.
        try {
            // Spaces become underscores, which keeps the event a single token. An entry reads as
            // "time | LEVEL | event | printer | detail | error=Type:message".
            val safeEvent = truncate(event, 56).replace(' ', '_')
            val line = StringBuilder(512)
            // A new formatter is made on every call. Locale.US keeps the digits ASCII.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
            line.append(format).append(" | ").append(level.name).append(" | ")
                .append(safeEvent)
            if (printer != null) line.append(" | ").append(describePrinter(printer))
            if (!detail.isNullOrBlank()) line.append(" | ").append(redactPaths(detail))
            if (error != null) {
                line.append(" | error=")
                    .append(truncate(error.javaClass.simpleName, 48).replace(' ', '_'))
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
        val file = File(context.noBackupFilesDir, "santa_printer_diagnostics.log")
        file.parentFile?.mkdirs()
        // Trimming happens before appending, so the file stays bounded. The lock is per instance,
        // so only writes made through the same instance, such as LOGGER, are serialized.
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
        output.appendLine("Saved printers: ${PrinterStore.loadPrinters(context).size}")
        val usbCount = try {
            val manager = context.getSystemService(Context.USB_SERVICE) as? UsbManager
            manager?.deviceList?.size ?: 0
        } catch (_: Exception) {
            0
        }
        output.appendLine("Attached USB devices: $usbCount")
        output.appendLine()
        output.appendLine("Saved printer summary:")
        val saved = PrinterStore.loadPrinters(context)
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
                // Only the last 350 lines are read. A read failure leaves the section reporting no
                // events.
                recent = log.readLines(Charsets.UTF_8).takeLast(350)
            } catch (_: Exception) {
            }
        }
        if (recent.isEmpty()) {
            output.appendLine("- no diagnostic events recorded")
        } else {
            recent.forEach { output.appendLine(it) }
        }
        // The trailing newline from the last appended line is removed.
        return output.toString().trimEnd()
    }

    /** Runs every migration through [api], then every cleanup, throwing the first cleanup failure. */
    suspend fun runMigrations(migrations: List<*>, api: tb) {
        // Cleanups are collected while api.a runs the migrations. They only run after it returns.
        val cleanUps = ArrayList<suspend () -> Unit>()
        api.a(bi(migrations, cleanUps, null, 0.toByte()))
        var failure: Throwable? = null
        for (cleanUp in cleanUps) {
            try {
                cleanUp()
            } catch (e: Throwable) {
                val previous = failure
                // Every cleanup runs even when an earlier one fails. The first failure is thrown,
                // and later ones are attached to it as suppressed.
                if (previous == null) failure = e else previous.addSuppressed(e)
            }
        }
        failure?.let { throw it }
    }

    fun callOmidBridge(view: WebView?, method: String, vararg args: Any?) {
        if (view != null) {
            val builder = StringBuilder(128)
            builder.append("if(window.omidBridge!==undefined){omidBridge.")
            builder.append(method)
            builder.append("(")
            for (arg in args) {
                if (arg == null) {
                    builder.append("null")
                } else if (arg is String) {
                    val text = arg.toString()
                    // Strings starting with "{" are inserted as object literals. Other strings are
                    // wrapped in double quotes without changes.
                    if (text.startsWith("{")) {
                        builder.append(text)
                    } else {
                        builder.append('"')
                        builder.append(text)
                        builder.append('"')
                    }
                } else {
                    builder.append(arg)
                }
                builder.append(",")
            }
            builder.setLength(builder.length - 1)
            val script = builder.append(")}").toString()
            // A view without a handler falls back to the main looper.
            val handler = view.handler ?: Handler(Looper.getMainLooper())
            // The script runs at once on the view's looper thread. Otherwise it is posted to that
            // looper.
            if (Looper.myLooper() == handler.looper) {
                evaluateScript(view, script)
                return
            }
            handler.post(mw1(this, view, script))
        }
    }

    override fun a(): Constructor<*>? {
        dt0.h
        val available = Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable")
            .invoke(null)
        // Comparing against true also treats a null or non-Boolean result as unavailable.
        if (true == available) {
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(gt0::class.java)
                .getConstructor(Int::class.javaPrimitiveType)
        }
        return null
    }

    override fun b(index: Int, value: Serializable?) {}

    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    override fun d(format: b14): Int {
        return 1
    }

    override fun e(): Array<String> {
        return NO_STRINGS
    }

    override fun f(format: b14): ez0 {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    override fun get(): Any? {
        val clock = PrintEventLogger(22)
        val map = HashMap<Any?, Any?>()
        val flags: Set<q90>? = Collections.emptySet()
        if (flags == null) {
            q7.u("Null flags")
            return null
        }
        map[s40.DEFAULT] = d9(30000L, 86400000L, flags)
        map[s40.HIGHEST] = d9(1000L, 86400000L, flags)
        val idleFlags: Set<q90>? = Collections.unmodifiableSet(HashSet(Arrays.asList(q90.DEVICE_IDLE)))
        if (idleFlags == null) {
            q7.u("Null flags")
            return null
        }
        map[s40.VERY_LOW] = d9(86400000L, 86400000L, idleFlags)
        // A value is only returned once every s40 priority has an entry. Otherwise an error is
        // logged and null is returned.
        if (map.keys.size >= s40.values().size) {
            return c9(clock, map)
        }
        q7.g("Not all priorities have been configured")
        return null
    }

    override fun getProfileStore(): ProfileStoreBoundaryInterface {
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    override fun getStatics(): StaticsBoundaryInterface {
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    override fun i(): Long {
        return System.currentTimeMillis()
    }

    override fun j() {}

    override fun k(format: b14): Boolean {
        return false
    }

    open fun constantScale(value: Float): Float {
        return 1.0f
    }

    open fun isMarked(sequence: CharSequence): Boolean {
        return sequence is h40
    }

    override fun toString(): String {
        return when (type.toInt()) {
            17 -> "CreationExtras.Key@" + hashCode().toString(16) + "<" + l60.a(l90::class.java).b() + ">"
            21 -> "CreationExtras.Key@" + hashCode().toString(16) + "<" + l60.a(Application::class.java).b() + ">"
            else -> super.toString()
        }
    }
}
