/*
 * Saves USB printers and finds them again after they are reconnected. capture reads a device's
 * descriptors into an Identity. applyToJson, fromJson and clearFromJson move that tuple into and
 * out of a printer's JSON entry. resolve matches a stored entry against the attached devices by
 * narrowing on vendor/product id, serial, product name, manufacturer and interface signature, in
 * that order, and uses the stored address only to break a tie. migrateLegacyBindings and
 * refreshStoredBinding rewrite the printer list kept in SharedPreferences, ensurePermission blocks
 * until the user answers the permission prompt, and findPrintInterface picks the bulk OUT endpoint
 * for print data.
 */
package com.brasatia.santaprinter

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Stable USB identity for persisted printers.
 *
 * [android.hardware.usb.UsbDevice.getDeviceName] is ephemeral on Android; the
 * descriptor tuple (vid/pid/serial/product strings) is the stable key used to
 * re-bind a saved printer to the current [UsbDevice] instance.
 */
object UsbPrinterBinding {

  /**
   * Written by applyToJson and removed by clearFromJson; fromJson never reads it back.
   */
  private const val BINDING_VERSION = 1

  private const val FIELD_VENDOR_ID = "usbVendorId"
  private const val FIELD_PRODUCT_ID = "usbProductId"
  private const val FIELD_SERIAL = "usbSerial"
  private const val FIELD_MANUFACTURER = "usbManufacturer"
  private const val FIELD_PRODUCT = "usbProduct"
  private const val FIELD_DEVICE_CLASS = "usbDeviceClass"
  private const val FIELD_DEVICE_SUBCLASS = "usbDeviceSubclass"
  private const val FIELD_DEVICE_PROTOCOL = "usbDeviceProtocol"
  private const val FIELD_INTERFACE_SIGNATURE = "usbInterfaceSignature"
  private const val FIELD_VERSION = "usbBindingVersion"
  /**
   * Both migrateLegacyBindings and refreshStoredBinding read and write the printer list as one
   * JSON array string under this file and key.
   */
  private const val PREFS_NAME = "SantaPrinterPrefs"
  private const val PRINTER_LIST_KEY = "printer_list"

  /**
   * Descriptor tuple for one device; serial is null whenever permission was missing at capture
   * time, and the other strings are null when empty or unreadable.
   */
  data class Identity(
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

  /**
   * device is null when nothing matched; matchedBy names the step that decided, for example
   * "vid-pid", "serial" or "address-tiebreak".
   */
  data class Resolution(
    val device: UsbDevice?,
    val ambiguous: Boolean = false,
    val matchedBy: String = "none"
  )

  /**
   * Vendor, product and class fields are always read; the string descriptors go through
   * safeDescriptor so a failing read yields null instead of an exception.
   */
  fun capture(device: UsbDevice, usbManager: UsbManager): Identity {
    // The serial number is only readable once permission has been granted
    val serial = if (usbManager.hasPermission(device)) {
      try {
        // A blank serial becomes null so that putOptional omits it and resolve skips the serial
        // step.
        device.serialNumber?.trim()?.takeIf { it.isNotEmpty() }
      } catch (_: SecurityException) {
        null
      }
    } else {
      null
    }
    return Identity(
      vendorId = device.vendorId,
      productId = device.productId,
      serial = serial,
      manufacturer = safeDescriptor { device.manufacturerName },
      product = safeDescriptor { device.productName },
      deviceClass = device.deviceClass,
      deviceSubclass = device.deviceSubclass,
      deviceProtocol = device.deviceProtocol,
      interfaceSignature = buildInterfaceSignature(device)
    )
  }

  /**
   * Returns null when either id key is absent, which marks an address-only entry that resolve
   * matches by address alone; absent strings become null, absent class fields 0 and a missing
   * signature an empty string that resolve skips.
   */
  fun fromJson(obj: JSONObject): Identity? {
    if (!obj.has(FIELD_VENDOR_ID) || !obj.has(FIELD_PRODUCT_ID)) {
      return null
    }
    val vendorId = obj.optInt(FIELD_VENDOR_ID, -1)
    val productId = obj.optInt(FIELD_PRODUCT_ID, -1)
    val identity = Identity(
      vendorId = vendorId,
      productId = productId,
      serial = obj.optString(FIELD_SERIAL, "").takeIf { it.isNotBlank() },
      manufacturer = obj.optString(FIELD_MANUFACTURER, "").takeIf { it.isNotBlank() },
      product = obj.optString(FIELD_PRODUCT, "").takeIf { it.isNotBlank() },
      deviceClass = obj.optInt(FIELD_DEVICE_CLASS, 0),
      deviceSubclass = obj.optInt(FIELD_DEVICE_SUBCLASS, 0),
      deviceProtocol = obj.optInt(FIELD_DEVICE_PROTOCOL, 0),
      interfaceSignature = obj.optString(FIELD_INTERFACE_SIGNATURE, "")
    )
    // The -1 defaults reject ids that are present but not numeric, for example
    // "usbVendorId":"abc".
    if (identity.vendorId < 0 || identity.productId < 0) {
      return null
    }
    return identity
  }

  /**
   * Overwrites any earlier tuple; putOptional removes a string key whose new value is blank, so an
   * older serial is not left behind.
   */
  @Throws(JSONException::class)
  fun applyToJson(obj: JSONObject, identity: Identity) {
    obj.put(FIELD_VERSION, BINDING_VERSION)
    obj.put(FIELD_VENDOR_ID, identity.vendorId)
    obj.put(FIELD_PRODUCT_ID, identity.productId)
    putOptional(obj, FIELD_SERIAL, identity.serial)
    putOptional(obj, FIELD_MANUFACTURER, identity.manufacturer)
    putOptional(obj, FIELD_PRODUCT, identity.product)
    obj.put(FIELD_DEVICE_CLASS, identity.deviceClass)
    obj.put(FIELD_DEVICE_SUBCLASS, identity.deviceSubclass)
    obj.put(FIELD_DEVICE_PROTOCOL, identity.deviceProtocol)
    obj.put(FIELD_INTERFACE_SIGNATURE, identity.interfaceSignature)
  }

  /**
   * Leaves "address" in place, so fromJson then returns null and resolve falls back to address
   * matching.
   */
  fun clearFromJson(obj: JSONObject) {
    listOf(
      FIELD_VERSION,
      FIELD_VENDOR_ID,
      FIELD_PRODUCT_ID,
      FIELD_SERIAL,
      FIELD_MANUFACTURER,
      FIELD_PRODUCT,
      FIELD_DEVICE_CLASS,
      FIELD_DEVICE_SUBCLASS,
      FIELD_DEVICE_PROTOCOL,
      FIELD_INTERFACE_SIGNATURE
    ).forEach { obj.remove(it) }
  }

  /**
   * Resolve a persisted printer entry to the currently attached USB device.
   *
   * Entries without a descriptor tuple are matched by the stored
   * [android.hardware.usb.UsbDevice.getDeviceName]; otherwise candidates are narrowed
   * by descriptors and the stored address only breaks remaining ties.
   */
  fun resolve(usbManager: UsbManager, printerObj: JSONObject): Resolution {
    // byAddress is looked up early because both the address-only path and the final tie-break need
    // it.
    val devices = usbManager.deviceList.values.toList()
    if (devices.isEmpty()) {
      return Resolution(null)
    }

    val storedAddress = printerObj.optString("address", "")
    val byAddress = devices.firstOrNull { it.deviceName == storedAddress }

    val identity = fromJson(printerObj)
    if (identity == null) {
      if (byAddress != null) {
        return Resolution(byAddress, matchedBy = "legacy-address")
      }
      return Resolution(null)
    }

    // Vendor and product id are a hard filter: if no attached device has the stored pair, the
    // result is null even when the address still matches.
    var candidates = devices.filter {
      it.vendorId == identity.vendorId && it.productId == identity.productId
    }
    if (candidates.isEmpty()) {
      return Resolution(null)
    }
    if (candidates.size == 1) {
      return Resolution(candidates.single(), matchedBy = "vid-pid")
    }

    // Each candidate's serial is re-read through capture, so a device without permission has a
    // null serial and cannot match; two printers with serials X and Y and a stored X resolve to
    // the first with "serial".
    identity.serial?.let { serial ->
      val bySerial = candidates.filter { device ->
        capture(device, usbManager).serial == serial
      }
      if (bySerial.size == 1) {
        return Resolution(bySerial.single(), matchedBy = "serial")
      }
      if (bySerial.isNotEmpty()) {
        candidates = bySerial
      }
    }

    // narrowByText keeps the whole list when no device matches, so a changed product string never
    // empties the candidates.
    candidates = narrowByText(candidates, identity.product) { device ->
      safeDescriptor { device.productName }
    }
    if (candidates.size == 1) {
      return Resolution(candidates.single(), matchedBy = "product")
    }

    candidates = narrowByText(candidates, identity.manufacturer) { device ->
      safeDescriptor { device.manufacturerName }
    }
    if (candidates.size == 1) {
      return Resolution(candidates.single(), matchedBy = "manufacturer")
    }

    // The signature must match exactly; as with the other steps, a zero-match result leaves the
    // candidates unchanged.
    if (identity.interfaceSignature.isNotBlank()) {
      val byInterface = candidates.filter { device ->
        buildInterfaceSignature(device) == identity.interfaceSignature
      }
      if (byInterface.size == 1) {
        return Resolution(byInterface.single(), matchedBy = "interface")
      }
      if (byInterface.isNotEmpty()) {
        candidates = byInterface
      }
    }

    // Example: two identical printers without serials, one of which still has the stored device
    // name, resolve to that one.
    if (byAddress != null && candidates.any { it.deviceName == byAddress.deviceName }) {
      return Resolution(byAddress, matchedBy = "address-tiebreak")
    }

    // At this point at least two candidates remain, because each step keeps a non-empty list and
    // single matches have already returned.
    return Resolution(null, ambiguous = candidates.size > 1, matchedBy = "ambiguous")
  }

  /**
   * Best-effort upgrade of legacy [address]-only USB bindings to descriptor tuples
   * while the device is currently resolvable.
   */
  fun migrateLegacyBindings(context: Context): Int {
    // Returns how many USB entries were rewritten; entries that resolve to nothing or are
    // ambiguous stay untouched.
    val usbManager =
      context.getSystemService(Context.USB_SERVICE) as UsbManager
    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    // A malformed stored string makes the JSONArray constructor throw JSONException, which is not
    // caught here.
    val arr = JSONArray(prefs.getString(PRINTER_LIST_KEY, "[]") ?: "[]")
    var updated = 0
    for (i in 0 until arr.length()) {
      val obj = arr.getJSONObject(i)
      if (!obj.optString("type").equals("USB", ignoreCase = true)) {
        continue
      }
      val resolution = resolve(usbManager, obj)
      val device = resolution.device ?: continue
      val existing = fromJson(obj)
      val captured = capture(device, usbManager)
      // Stored strings fill gaps in the fresh capture, for example a serial that cannot be read
      // now because permission is missing.
      var merged = captured.copy(
        serial = captured.serial ?: existing?.serial,
        manufacturer = captured.manufacturer ?: existing?.manufacturer,
        product = captured.product ?: existing?.product
      )
      // A rebind is needed when the entry has no tuple yet or the device's current name differs
      // from the stored address.
      val needsRebind = existing == null || obj.optString("address") != device.deviceName
      // Otherwise the tuple is only rewritten when a serial has become readable that the entry
      // lacked, for example after permission was granted.
      if (!needsRebind && existing != null && captured.serial != null && existing.serial.isNullOrBlank()) {
        applyToJson(obj, merged)
        updated++
        continue
      }
      if (needsRebind) {
        applyToJson(obj, merged)
        obj.put("address", device.deviceName)
        updated++
      }
    }
    // Writes only when something changed; apply() persists asynchronously.
    if (updated > 0) {
      prefs.edit().putString(PRINTER_LIST_KEY, arr.toString()).apply()
    }
    return updated
  }

  /** Stores the current [address] and descriptor tuple for the USB printer with [printerId]. */
  @Throws(JSONException::class)
  fun refreshStoredBinding(
    context: Context,
    printerId: String,
    device: UsbDevice,
    usbManager: UsbManager
  ) {
    // Blank ids are ignored; only the first entry with this id is touched, a non-USB match stops
    // without writing, and unlike migration the fresh capture is stored without merging, so an
    // unreadable serial is removed.
    if (printerId.isBlank()) {
      return
    }
    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    val arr = JSONArray(prefs.getString(PRINTER_LIST_KEY, "[]") ?: "[]")
    for (i in 0 until arr.length()) {
      val obj = arr.getJSONObject(i)
      if (obj.optString("id") != printerId) {
        continue
      }
      if (!obj.optString("type").equals("USB", ignoreCase = true)) {
        return
      }
      obj.put("address", device.deviceName)
      applyToJson(obj, capture(device, usbManager))
      prefs.edit().putString(PRINTER_LIST_KEY, arr.toString()).apply()
      return
    }
  }

  /**
   * Returns at once when permission is already held. The receiver is registered without a Handler,
   * so its callback runs on the main thread; calling this from the main thread keeps it blocked
   * until the timeout.
   */
  fun ensurePermission(
    context: Context,
    usbManager: UsbManager,
    device: UsbDevice,
    timeoutSeconds: Long = 30
  ): Boolean {
    if (usbManager.hasPermission(device)) {
      return true
    }

    // The nanoTime suffix gives each call its own action, so overlapping requests do not receive
    // each other's replies.
    val permissionAction =
      "${context.packageName}.USB_PERMISSION.${System.nanoTime()}"
    val latch = CountDownLatch(1)
    val granted = AtomicBoolean(false)
    val receiver = object : BroadcastReceiver() {
      override fun onReceive(ctx: Context?, intent: Intent?) {
        if (intent?.action == permissionAction) {
          val receivedDevice: UsbDevice? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
              intent.getParcelableExtra(
                UsbManager.EXTRA_DEVICE,
                UsbDevice::class.java
              )
            } else {
              @Suppress("DEPRECATION")
              intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
            }
          // Replies for other devices are ignored, and the latch keeps waiting.
          if (receivedDevice?.deviceName != device.deviceName) {
            return
          }
          granted.set(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
          latch.countDown()
        }
      }
    }

    try {
      val filter = IntentFilter(permissionAction)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
      } else {
        context.registerReceiver(receiver, filter)
      }
      val intent = Intent(permissionAction).setPackage(context.packageName)
      // The mask keeps the request code a non-negative Int.
      val requestCode = (System.nanoTime() and 0x7fffffff).toInt()
      val pendingIntent =
        PendingIntent.getBroadcast(
          context,
          requestCode,
          intent,
          PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
      usbManager.requestPermission(device, pendingIntent)
      // The await result is ignored; after a timeout granted is still false and hasPermission
      // decides.
      latch.await(timeoutSeconds, TimeUnit.SECONDS)
      return granted.get() || usbManager.hasPermission(device)
    } catch (_: Exception) {
      // A failure while registering or requesting falls back to whatever permission the device
      // already has.
      return usbManager.hasPermission(device)
    } finally {
      // Runs on every exit path; an unregister error is swallowed so it cannot replace the result.
      try {
        context.unregisterReceiver(receiver)
      } catch (_: Exception) {
      }
    }
  }

  /**
   * Returns the first bulk OUT endpoint on a printer-class interface; failing that, the first bulk
   * OUT endpoint on any interface; null if the device has none.
   */
  fun findPrintInterface(device: UsbDevice): Pair<UsbInterface, UsbEndpoint>? {
    var fallback: Pair<UsbInterface, UsbEndpoint>? = null
    for (interfaceIndex in 0 until device.interfaceCount) {
      val iface = device.getInterface(interfaceIndex)
      for (endpointIndex in 0 until iface.endpointCount) {
        val endpoint = iface.getEndpoint(endpointIndex)
        if (endpoint.type == android.hardware.usb.UsbConstants.USB_ENDPOINT_XFER_BULK &&
          endpoint.direction == android.hardware.usb.UsbConstants.USB_DIR_OUT
        ) {
          val pair = iface to endpoint
          // Interface class 7 is the USB printer class
          if (iface.interfaceClass == UsbConstants.USB_CLASS_PRINTER) {
            return pair
          }
          if (fallback == null) {
            fallback = pair
          }
        }
      }
    }
    return fallback
  }

  /**
   * Format is deviceClass:subclass:protocol, then per interface
   * |class:subclass:protocol:endpointCount followed by [type:direction] per endpoint, so two
   * devices share a signature only when their interface layouts are identical.
   */
  private fun buildInterfaceSignature(device: UsbDevice): String {
    val sb = StringBuilder()
    sb.append(device.deviceClass)
      .append(':')
      .append(device.deviceSubclass)
      .append(':')
      .append(device.deviceProtocol)
    for (i in 0 until device.interfaceCount) {
      val iface = device.getInterface(i)
      sb.append('|')
        .append(iface.interfaceClass)
        .append(':')
        .append(iface.interfaceSubclass)
        .append(':')
        .append(iface.interfaceProtocol)
        .append(':')
        .append(iface.endpointCount)
      for (j in 0 until iface.endpointCount) {
        val endpoint = iface.getEndpoint(j)
        sb.append('[')
          .append(endpoint.type)
          .append(':')
          .append(endpoint.direction)
          .append(']')
      }
    }
    return sb.toString()
  }

  /**
   * Trims the value and turns an empty result or any thrown exception into null.
   */
  private fun safeDescriptor(block: () -> String?): String? {
    return try {
      block()?.trim()?.takeIf { it.isNotEmpty() }
    } catch (_: Exception) {
      null
    }
  }

  /**
   * Compares case-insensitively; with no expected text, or with no device matching, the input list
   * is returned unchanged.
   */
  private fun narrowByText(
    devices: List<UsbDevice>,
    expected: String?,
    actual: (UsbDevice) -> String?
  ): List<UsbDevice> {
    if (expected.isNullOrBlank()) {
      return devices
    }
    val matched = devices.filter { actual(it)?.equals(expected, ignoreCase = true) == true }
    return if (matched.isEmpty()) devices else matched
  }

  /**
   * Blank values remove the key rather than store an empty string, matching fromJson's
   * blank-to-null reading.
   */
  private fun putOptional(obj: JSONObject, field: String, value: String?) {
    if (value.isNullOrBlank()) {
      obj.remove(field)
    } else {
      obj.put(field, value)
    }
  }
}
