package unnamed

import android.view.View
import android.widget.Toast
import com.brasatia.santaprinter.MainActivity
import com.brasatia.santaprinter.R

/**
 * Mode 0 loads product details and mode 1 scans for printers, both returning Unit; other modes
 * return the provider's fetched value.
 */
class ConnectionTask(val target: Any?, val mode: Byte) : suspend (Any?) -> Any? {

    override suspend fun invoke(argument: Any?): Any? {
        return when (mode.toInt()) {
            0 -> {
                loadProducts(target as BillingManager)
                Unit
            }
            1 -> {
                scanNetwork(target as MainActivity)
                Unit
            }
            else -> (target as ValueProvider).source.fetch()
        }
    }

    private suspend fun loadProducts(manager: BillingManager) {
        // One null id aborts the whole query, after that entry's builder was already made.
        val products = (manager.productIds as List<*>).map { item ->
            val productId = item as String?
            val entryBuilder = ProductEntryBuilder(5)
            entryBuilder.productId = productId
            if (productId == null) {
                throw IllegalArgumentException("Product id must be provided.")
            }
            ProductEntry(entryBuilder)
        }

        val queryBuilder = ProductQueryBuilder(6)
        // An empty id list fails here, before any request is sent.
        if (products.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        // Every product is queried as an "inapp" product.
        val productTypes = HashSet<String>()
        for (product in products) {
            productTypes.add("inapp")
        }
        // Every product is typed "inapp", so this set never holds more than one entry.
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        val productList = ImmutableLists.copyOf(products)
        queryBuilder.products = productList
        if (productList == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        val params = BillingRequest(queryBuilder)

        val client = manager.billingClient
        val deferred = DeferredFactory.create()
        val listener = DetailsListener(3)
        listener.deferred = deferred
        client.queryProductDetails(params, listener)
        val response = deferred.await() as ProductDetailsResponse

        // Only code 0 updates the details, storing a null list as empty; other codes keep the
        // previous details.
        if (response.billingResult.responseCode == 0) {
            (manager.mutableProductDetails as MutableState).update(response.detailsList ?: emptyList<Any?>())
        }
    }

    private suspend fun scanNetwork(activity: MainActivity) {
        try {
            val scanner = activity.networkScanner
            // The scan runs on the background dispatcher; the UI updates below run after it
            // returns.
            val discovered = Coroutines.withContext(BackgroundDispatcher.instance, ScannerTask(scanner, null, 4)) as List<*>
            activity.scanDialog?.dismiss()
            if (discovered.isNotEmpty()) {
                activity.showPrinters(discovered)
            } else {
                activity.tvStatus.text = activity.getString(R.string.network_printer_not_found)
                Toast.makeText(
                    activity,
                    activity.getString(R.string.network_printer_not_found),
                    Toast.LENGTH_LONG
                ).show()
            }
        } catch (e: Exception) {
            // A failure only dismisses the dialog; no status text or toast is shown.
            e.printStackTrace()
            activity.scanDialog?.dismiss()
        } finally {
            // Runs on success and failure, so the scan button and progress bar are always reset.
            activity.btnScan.isEnabled = true
            activity.pbScanning.visibility = View.GONE
        }
    }
}
