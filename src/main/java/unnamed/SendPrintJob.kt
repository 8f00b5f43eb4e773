package unnamed

import com.brasatia.santaprinter.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Mode 1 sends a print job. The four slots hold its arguments.
 */
class SendPrintJob private constructor(
    val mode: Byte,
    val activity: MainActivity,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) : suspend (Any?) -> Unit {

    constructor(
        activity: MainActivity,
        ipAddress: String,
        jobId: String,
        imageData: ByteArray,
        options: JSONObject
    ) : this(1, activity, ipAddress, jobId, imageData, options)

    override suspend fun invoke(argument: Any?) {
        send()
    }

    private suspend fun send() {
        // Submission runs on the calling dispatcher; only the result handling moves to the main
        // dispatcher.
        val result = activity.sendRawData(first as String, second as String, third as ByteArray, fourth as JSONObject)
        withContext(Dispatchers.Main) { showTextPrintResult(activity, result) }
    }
}
