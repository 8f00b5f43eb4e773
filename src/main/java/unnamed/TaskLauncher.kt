package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object TaskLauncher {
    /**
     * Starts a job on the scope. Bit 0 of the mask, as in Kotlin's own default-argument masks,
     * means the context was left out: the job then runs in the scope's own context.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, job: suspend (Any?) -> Any?, mask: Int): Job =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context) { job(null) }
}

object WorkDispatchers {
    // Printing and file work runs off the main thread.
    @JvmField
    val background: CoroutineContext = Dispatchers.IO
}
