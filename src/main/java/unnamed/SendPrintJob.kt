/*
 * Sends raw print data through the activity, then shows the result on the main dispatcher.
 */
package unnamed

import com.brasatia.santaprinter.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Mode 1 sends a print job.
 */
class SendPrintJob private constructor(
    val mode: Byte,
    val activity: MainActivity,
    val type: String,
    val address: String,
    val data: ByteArray,
    val options: JSONObject
) : suspend (Any?) -> Unit {

    /**
     * The public constructor always sets mode to 1, and invoke ignores both mode and its argument.
     */
    constructor(
        activity: MainActivity,
        type: String,
        address: String,
        data: ByteArray,
        options: JSONObject
    ) : this(1, activity, type, address, data, options)

    override suspend fun invoke(argument: Any?) {
        send()
    }

    private suspend fun send() {
        val result = activity.sendRawData(type, address, data, options)
        // Only the result display switches to the main thread; sendRawData runs on the invoking
        // dispatcher.
        withContext(Dispatchers.Main) { showTextPrintResult(activity, result) }
    }
}
