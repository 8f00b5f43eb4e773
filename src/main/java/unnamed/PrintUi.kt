/*
 * Top-level functions that put PDF and text print outcomes into MainActivity's views. They set up
 * the preview, reset state after an unreadable PDF, show success or failure through showStatus,
 * and re-enable buttons once a job ends. Failure text for a SendResult comes from
 * BluetoothTransport.errorMessage. For an exception it comes from there only when a
 * TransportException is in the cause chain, otherwise from the exception's message.
 * runQuickTestPrint differs: it builds and sends a test page and returns success with its error as
 * a pair instead of updating views.
 */
package unnamed

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import com.brasatia.santaprinter.MainActivity
import com.brasatia.santaprinter.R
import org.json.JSONObject

// Results of the main screen's print jobs, shown on the main thread.

fun showPdfPreview(activity: MainActivity, bitmap: Bitmap) {
    activity.ivPdfPreview.setImageBitmap(bitmap)
    activity.ivPdfPreview.visibility = View.VISIBLE
    activity.layoutPageSelection.visibility = View.VISIBLE
    activity.tvTotalPages.text = activity.getString(R.string.pdf_total_pages, activity.totalPages)
    // The page range defaults to the whole document, 1 to totalPages, for example 1 and 5 for a
    // five-page file.
    activity.etFromPage.setText("1")
    activity.etToPage.setText(activity.totalPages.toString())
    activity.btnPrintPdfDirectly.isEnabled = activity.savedPrinters.isNotEmpty()
}

fun showPdfPreviewError(activity: MainActivity) {
    Toast.makeText(activity, activity.getString(R.string.err_cannot_read_pdf), Toast.LENGTH_LONG).show()
    // Clearing the URI keeps onPdfPrintFinished from re-enabling direct printing for the
    // unreadable file.
    activity.selectedPdfUri = null
    activity.btnPrintPdfDirectly.isEnabled = false
    activity.layoutPageSelection.visibility = View.GONE
}

fun showPdfPrintResult(result: SendResult, activity: MainActivity, options: JSONObject, startPage: Int, endPage: Int, startMs: Long) {
    if (result.success) {
        // The elapsed time subtracts from elapsedRealtime, so startMs must come from that same
        // clock; failures are not logged here.
        PrintEventLogger.logInfo(activity, "DIRECT_PDF_OK", options, "pages=$startPage-$endPage elapsedMs=${SystemClock.elapsedRealtime() - startMs}")
        showStatus(activity, activity.getString(R.string.msg_pdf_print_success))
    } else {
        showStatus(activity, activity.getString(R.string.err_print, BluetoothTransport.errorMessage(activity, result.error)))
    }
}

fun showPdfPrintError(activity: MainActivity, e: Exception) = showStatus(activity, activity.getString(R.string.err_print, failureMessage(activity, e)))

fun onPdfPrintFinished(activity: MainActivity) {
    activity.pbScanning.visibility = View.GONE
    // Needs both a selected PDF and at least one saved printer; showPdfPreview checks only the
    // printers.
    activity.btnPrintPdfDirectly.isEnabled = activity.selectedPdfUri != null && activity.savedPrinters.isNotEmpty()
}

fun showTextPrintResult(activity: MainActivity, result: SendResult) {
    // The text button is re-enabled on success and on failure alike.
    activity.btnPrintText.isEnabled = true
    showStatus(activity, if (result.success) activity.getString(R.string.msg_text_print_success)
        else activity.getString(R.string.err_print, BluetoothTransport.errorMessage(activity, result.error)))
}

fun showTextPrintError(activity: MainActivity, e: Exception) {
    activity.btnPrintText.isEnabled = true
    showStatus(activity, activity.getString(R.string.err_print, failureMessage(activity, e)))
}

/** Builds the test page for the printer's protocol and sends it; gives the outcome and its cause. */
fun runQuickTestPrint(widthMm: Int, heightMm: Int, activity: MainActivity, protocol: String, type: String, address: String, options: JSONObject): Pair<Boolean, Exception?> {
    // On success result.error is expected to be null, so the pair's second value is null too.
    val result = activity.sendRawData(type, address, activity.buildTestPrintData(protocol, widthMm, heightMm), options)
    return Pair(result.success, result.error)
}

// A transport failure anywhere in the cause chain gives its own message; anything else its text.
private fun failureMessage(activity: MainActivity, e: Exception): String =
    if (generateSequence<Throwable>(e) { it.cause }.any { it is TransportException }) BluetoothTransport.errorMessage(activity, e)
    else e.message ?: e.toString()

/**
 * Each message goes both to the persistent status line and to a short toast.
 */
private fun showStatus(activity: MainActivity, message: String) {
    activity.tvStatus.text = message
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
}
