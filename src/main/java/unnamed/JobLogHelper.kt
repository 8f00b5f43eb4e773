package unnamed

import android.content.Context
import android.content.Intent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The saved printers: one JSON array in prefs "SantaPrinterPrefs" under "printer_list". Callers
 * that read, change and save hold LOCK around the whole edit.
 */
object JobLogHelper {
    @JvmField
    val LOCK = Any()

    /** A missing or unreadable list counts as empty. */
    @JvmStatic
    fun loadArray(context: Context): JSONArray = synchronized(LOCK) {
        val stored = context.getSharedPreferences("SantaPrinterPrefs", Context.MODE_PRIVATE).getString("printer_list", null)
        try {
            JSONArray(stored ?: "[]")
        } catch (_: JSONException) {
            JSONArray()
        }
    }

    @JvmStatic
    fun loadPrinters(context: Context): List<JSONObject> {
        val printers = loadArray(context)
        return (0 until printers.length()).mapNotNull { printers.optJSONObject(it) }
    }

    /** The first saved printer with this id, freshly parsed, or null. */
    @JvmStatic
    fun findPrinter(context: Context, id: String): JSONObject? =
        loadPrinters(context).firstOrNull { it.optString("id") == id }

    /** With notify, tells the app's receivers (the print service) that the list changed. */
    @JvmStatic
    fun savePrinters(context: Context, printers: JSONArray, notify: Boolean) {
        synchronized(LOCK) {
            context.getSharedPreferences("SantaPrinterPrefs", Context.MODE_PRIVATE).edit()
                .putString("printer_list", printers.toString()).apply()
        }
        if (notify) {
            context.sendBroadcast(Intent("com.brasatia.santaprinter.PRINTER_REGISTRY_CHANGED").setPackage(context.packageName))
        }
    }
}
