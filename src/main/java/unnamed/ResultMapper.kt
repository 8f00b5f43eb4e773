/*
 * Collects values in one of two modes. Mode 0 stores the first value in a reference and aborts the
 * collection. Other modes unwrap each store state: data goes downstream, and read-failure or final
 * states rethrow their error.
 */
package unnamed

class ResultMapper(val target: Any?, val mode: Byte) : ValueCollector {

    override suspend fun emit(value: Any?) {
        when (mode.toInt()) {
            0 -> {
                // Keeps the first value and stops the collection.
                (target as ValueRef).value = value
                throw AbortCollectionException(this)
            }
            else -> {
                val downstream = target as ValueCollector
                val state = value as StoreState
                downstream.emit(
                    when (state) {
                        is StoreReadFailure -> throw state.error
                        is StoreFinal -> throw state.error
                        is StoreData -> state.value
                        is StoreUninitialized -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                )
            }
        }
    }
}
