/*
 * Scans the local network for printers on the IO dispatcher and then updates the activity with the
 * result. If printers are found it shows a picker; if none are found it sets a status message and
 * shows a toast. In every case the scan button is re-enabled and the progress bar is hidden
 * afterwards.
 */
package unnamed

import android.view.View
import android.widget.Toast
import com.brasatia.santaprinter.MainActivity
import com.brasatia.santaprinter.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Mode 1 scans for printers and returns Unit.
 */
class ConnectionTask(val target: Any?, val mode: Byte) : suspend (Any?) -> Any? {

    override suspend fun invoke(argument: Any?): Any? {
        scanNetwork(target as MainActivity)
        return Unit
    }

    private suspend fun scanNetwork(activity: MainActivity) {
        try {
            val scanner = activity.networkScanner
            // Only the scan leaves the caller's dispatcher, so the view updates below need the
            // caller to be on the main thread.
            val discovered = withContext(Dispatchers.IO) { scanner.scan() }
            activity.scanDialog?.dismiss()
            if (discovered.isNotEmpty()) {
                activity.showNetworkPrinterPicker(discovered)
            } else {
                activity.tvStatus.text = activity.getString(R.string.network_printer_not_found)
                Toast.makeText(
                    activity,
                    activity.getString(R.string.network_printer_not_found),
                    Toast.LENGTH_LONG
                ).show()
            }
        } catch (e: Exception) {
            // The error is only logged, so the status text is left unchanged.
            e.printStackTrace()
            activity.scanDialog?.dismiss()
        } finally {
            activity.btnScan.isEnabled = true
            activity.pbScanning.visibility = View.GONE
        }
    }
}
