/*
 * Holds small suspend helpers that pass their work to a client, manager, handler or logger, plus a
 * local-network sweep. scanSubnet takes the active network's first non-loopback IPv4 address and
 * starts one async probe for each other host address with the same prefix. It waits for all of
 * them and returns a sorted copy of hosts.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Uri
import android.util.Log
import com.brasatia.santaprinter.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.net.Inet4Address

suspend fun List<*>.bulkUpdate(dataBulk: DataStoreUpdater) {
    Singletons.printEventLogger.applyUpdates(this, dataBulk)
}

suspend fun registerTrigger(client: MeasurementClient, uri: Uri) {
    client.manager.registerTrigger(uri)
}

// Reports the current state unless it is idle, then keeps collecting state changes.
suspend fun StateHolder.observeState(collector: ValueCollector): Nothing {
    val current = state.value
    if (current !is IdleState) {
        events.post(StateEvent(current))
    }
    // The predicate compares each value with the one read at entry, not with the last value
    // forwarded.
    val changed: suspend (Any?) -> Boolean = { value -> value != current }
    val forward = CollectorAdapter(collector, 1)
    state.collect(ChangeCollector(ValueRef(), forward, changed))
}

suspend fun callWithValue(block: suspend (Any?) -> Any?, value: Any?): Any? = block(value)

private fun MainActivity.localIpv4Address(): String? {
    try {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns null when the active network has no link properties, and does the same when the
        // address list is missing.
        val linkProperties: LinkProperties = cm.getLinkProperties(cm.activeNetwork) ?: return null
        val hostIPs = linkProperties.linkAddresses ?: return null
        hostIPs.forEach { addr ->
            val address = addr.address
            // The first IPv4 address that is not loopback wins, and IPv6 addresses are skipped.
            if (address is Inet4Address && !address.isLoopbackAddress) {
                return address.hostAddress
            }
        }
    } catch (e: Exception) {
        Log.e("SmartScan", "Error: ${e.message}")
    }
    return null
}

suspend fun ImagePicker.scanSubnet(scope: CoroutineScope): kotlin.Any? {
    this.hosts.clear()
    // Without a local IPv4 address the scan returns an empty list, and hosts has already been
    // cleared by then.
    val localIP = activity.localIpv4Address() ?: return emptyList<Any?>()
    // For a.b.c.7 the prefix is a.b.c. with the last dot kept, so the loop below starts 253 jobs:
    // .1 to .254 without .7.
    val prefix = localIP.substring(0, localIP.lastIndexOf(".") + 1)
    val jobs = mutableListOf<Deferred<*>>()
    // Probes every other address that shares the local address's prefix.
    for (i in 1..254) {
        val targetIP = "$prefix$i"
        if (targetIP != localIP) {
            jobs.add(scope.async { probeHost(targetIP) })
        }
    }
    // Sorting waits for every probe, and awaitAll rethrows the first failure.
    jobs.awaitAll()
    val comparator = HostComparator(1)
    val sortedList = hosts.sortedWith(comparator)
    return sortedList
}

suspend fun fetchTopics(client: TopicsClient, topicsRequestData: TopicsRequestData): TopicsResult =
    client.task.getTopics(topicsRequestData)

suspend fun handleText(handler: TextHandler, text: String) {
    handler.handle(text)
}
