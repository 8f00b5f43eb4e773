/*
 * Runs a block in a fresh coroutine scope while holding the owner's mutex, after failing fast when
 * the caller's job is already inactive.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock

class MutexGuardedAction(
    private val owner: MutexHolder,
    private val block: suspend CoroutineScope.() -> Any?
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val job = scope.coroutineContext[Job]
        // Checked before waiting on the lock, so a cancelled caller never queues for it.
        if (job != null && !job.isActive) {
            throw job.getCancellationException()
        }
        return owner.mutex.withLock {
            coroutineScope(block)
        }
    }
}
