/*
 * Applies a transform to the held value under a mutex, and saves and stores the result only when
 * it differs from the current value; it refuses to run once initialization is complete.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DataStoreUpdater(
    private val mutex: Mutex,
    private val initState: InitState,
    private val dataBox: DataBox,
    private val saver: Saver
) {
    suspend fun updateData(transform: RenderPdfPageJob): Any? {
        return mutex.withLock {
            if (initState.initialized) {
                throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
            }
            val current = dataBox.value
            val updated = transform(current)
            // Compares by equals, so an equal result skips both save and store; save runs first,
            // so if it throws the held value stays unchanged.
            if (updated != dataBox.value) {
                saver.save(updated)
                dataBox.value = updated
            }
            dataBox.value
        }
    }
}
