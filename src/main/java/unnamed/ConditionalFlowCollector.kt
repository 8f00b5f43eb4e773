/*
 * Drops values while the source step returns true; from the first false on, guard.passed stays set
 * and every value is forwarded unchecked.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ConditionalFlowCollector(
    val guard: Guard,
    val downstream: FlowCollector<Any?>,
    val source: SuspendStep
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (guard.passed) {
            downstream.emit(value)
        } else {
            val ret = source.invoke(value) as Boolean
            if (!ret) {
                guard.passed = true
                downstream.emit(value)
            }
        }
    }
}
