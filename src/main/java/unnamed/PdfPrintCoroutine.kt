/*
 * Prints a page range of a PDF by opening it through the content resolver, rendering it with
 * PdfRenderer and streaming the pages over Bluetooth through a PdfPrintTask. The result or error
 * is shown on the Main dispatcher, and errors are also logged. The finish hook runs last on Main
 * on every path, including a cancel.
 */
package unnamed

import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.SystemClock
import com.brasatia.santaprinter.MainActivity
import com.brasatia.santaprinter.R
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PdfPrintCoroutine(
    private val protocol: String,
    private val paperWidthMm: Int,
    private val activity: MainActivity,
    private val pdfUri: Uri,
    private val options: JSONObject,
    private val startPage: Int,
    private val endPage: Int,
    private val pageStart: Int,
    private val pageEnd: Int,
    private val type: String,
    private val address: String
) : suspend (Any?) -> Any? {
    override suspend fun invoke(argument: Any?): Any? = execute()

    suspend fun execute() {
        val startMs = SystemClock.elapsedRealtime()
        // ESC/POS uses 384 px for 58 mm paper and 576 px for any other width; other protocols take
        // 8 px per mm, so 80 mm gives 640 px.
        val printWidthPx = if (protocol == "ESC/POS") {
            if (paperWidthMm == 58) 384 else 576
        } else {
            paperWidthMm * 8
        }

        try {
            // The descriptor and renderer are closed by use when sendStream returns or throws; a
            // null descriptor becomes an IOException, handled by the catch below.
            val result = activity.contentResolver.openFileDescriptor(pdfUri, "r")?.use { fd ->
                PdfRenderer(fd).use { renderer ->
                    if (pageStart >= renderer.pageCount || pageEnd >= renderer.pageCount) {
                        throw IllegalArgumentException(activity.getString(R.string.err_invalid_page_range))
                    }

                    // Created pending and handed to the task, which shares it for the whole
                    // stream.
                    val state = FirstPayloadState().apply { pending = true }
                    val task = PdfPrintTask(protocol, pageStart, pageEnd, renderer, type, printWidthPx, activity, options, state, startMs)

                    BluetoothTransport.sendStream(activity, type, address, options, task)
                }
            } ?: throw IOException(activity.getString(R.string.err_cannot_read_pdf))

            withContext(Dispatchers.Main) {
                showPdfPrintResult(result, activity, options, startPage, endPage, startMs)
            }
        } catch (e: Exception) {
            // A cancel is no print error: it goes on up, and only the finish hook runs.
            if (e is CancellationException) throw e
            e.printStackTrace()
            // startPage and endPage serve only logging and display; pageStart and pageEnd drive
            // the render.
            PrintEventLogger.LOGGER.writeLog(activity, LogLevel.ERROR, "DIRECT_PDF_PROCESS_FAIL", options, "pages=$startPage-$endPage", e)
            withContext(Dispatchers.Main) {
                showPdfPrintError(activity, e)
            }
        } finally {
            // Runs on Main after the success and error paths, and after a cancel.
            withContext(NonCancellable + Dispatchers.Main) {
                onPdfPrintFinished(activity)
            }
        }
    }
}
