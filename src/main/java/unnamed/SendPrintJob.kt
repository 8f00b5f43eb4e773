package unnamed

import android.widget.Button
import com.brasatia.santaprinter.MainActivity
import org.json.JSONObject

/**
 * Mode 0 binds product details to buttons; mode 1 sends a print job. The four slots hold that
 * mode's arguments.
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

    constructor(
        manager: BillingManager,
        button: Button,
        activity: MainActivity,
        button1: Button,
        button2: Button
    ) : this(0, activity, manager, button, button1, button2)

    override suspend fun invoke(argument: Any?) {
        when (mode.toInt()) {
            0 -> observeProducts()
            else -> send()
        }
    }

    // Keeps the buttons in step with the product details of the billing manager.
    private suspend fun observeProducts() {
        val manager = first as BillingManager
        val productDetails = manager.productDetails as ReadOnlyState
        val collector = ProductButtonsCollector(second as Button, activity, manager, third as Button, fourth as Button)
        (productDetails.source as MutableState).collect(collector)
    }

    private suspend fun send() {
        // Submission runs on the calling dispatcher; only the result handling moves to the main
        // dispatcher.
        val result = activity.submitPrintJob(first as String, second as String, third as ByteArray, fourth as JSONObject)
        Coroutines.withContext(MainDispatcher.instance, PrintResultTask(activity, result, null, 0))
    }
}
