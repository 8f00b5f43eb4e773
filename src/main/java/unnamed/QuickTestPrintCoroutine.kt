/*
 * Runs a quick test print on the IO dispatcher, then reports the outcome in the activity's status
 * text and a toast. A failure is logged with the reason of the first TransportException in the
 * cause chain. A success is logged and followed by an in-app review request.
 */
package unnamed

import android.widget.Toast
import com.brasatia.santaprinter.MainActivity
import com.brasatia.santaprinter.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class QuickTestPrintCoroutine(
    private val activity: MainActivity,
    private val protocol: String,
    private val paperWidthMm: Int,
    private val labelHeightMm: Int,
    private val type: String,
    private val address: String,
    private val options: JSONObject
) : suspend (Any?) -> Any? {
    override suspend fun invoke(argument: Any?): Any? = execute()

    suspend fun execute() {
        // The result is destructured into a success flag and the throwable behind a failure.
        val (success, throwable) = withContext(Dispatchers.IO) {
            runQuickTestPrint(
                paperWidthMm,
                labelHeightMm,
                activity,
                protocol,
                type,
                address,
                options
            )
        }
        if (!success) {
            // Walks the throwable, its cause, that cause's cause and so on; a null throwable gives
            // an empty sequence, so the reason becomes UNKNOWN.
            val transportException = generateSequence<Throwable>(throwable) { it.cause }
                .firstOrNull { it is TransportException } as? TransportException
            PrintEventLogger.LOGGER.writeLog(activity, LogLevel.ERROR, "QUICK_TEST_FAIL", options, "reason=${transportException?.reason?.name ?: "UNKNOWN"}", throwable)
            // The detailed transport message is built only when a TransportException was found;
            // any other failure shows the generic connection error.
            val debugMsg = if (transportException != null) {
                BluetoothTransport.errorMessage(activity, throwable)
            } else activity.getString(R.string.msg_test_print_connection_error)
            // These UI updates run back in the caller's context, since withContext has already
            // returned from IO.
            activity.tvStatus.text = activity.getString(R.string.msg_test_print_failed, debugMsg)
            Toast.makeText(
                activity,
                activity.getString(R.string.msg_test_print_failed, debugMsg),
                Toast.LENGTH_LONG
            ).show()
        } else {
            PrintEventLogger.logInfo(activity, "QUICK_TEST_OK", options)
            activity.tvStatus.text = activity.getString(R.string.msg_test_print_success)
            Toast.makeText(
                activity,
                activity.getString(R.string.msg_test_print_success),
                Toast.LENGTH_SHORT
            ).show()
            // Asked for only after a successful test print.
            activity.requestInAppReview()
        }
    }
}
