/*
 * Provides a suspend function object whose mode byte picks one of three jobs. It can acknowledge a
 * purchase through the billing client, drain a message actor's queue into a consumer, or handle a
 * read or update message for a local data store. What captured and subject hold depends on the
 * mode.
 */
package unnamed

import android.util.Log
import java.util.concurrent.atomic.AtomicInteger

class PurchaseAcknowledgement private constructor(
    val mode: Byte,
    val captured: Any?,
    val subject: Any?
) : suspend (Any?) -> Unit {

    /**
     * Mode 0 stores the manager as captured and the purchase as subject; acknowledge() casts them
     * back in that order.
     */
    constructor(purchase: PurchaseRecord, manager: BillingManager) : this(0, manager, purchase)

    constructor(captured: Any?, mode: Byte) : this(mode, captured, null)

    override suspend fun invoke(argument: Any?) {
        when (mode.toInt()) {
            0 -> acknowledge()
            1 -> drainQueue()
            else -> handleMessage(argument as StoreMessage)
        }
    }

    // Acknowledges the purchase and, on success, runs the follow-up task on the main dispatcher.
    private suspend fun acknowledge() {
        val manager = captured as BillingManager
        val json = (subject as PurchaseRecord).json
        // Prefers the token key and falls back to purchaseToken.
        val token = json.optString("token", json.optString("purchaseToken"))
        if (token == null) {
            throw IllegalArgumentException("Purchase token must be set")
        }

        val params = AcknowledgeParams()
        params.purchaseToken = token

        val client = manager.billingClient
        val deferred = DeferredFactory.create()
        val listener = BillingRequest(3)
        listener.deferred = deferred
        client.acknowledgePurchase(params, listener)
        // Suspends until the deferred handed to the listener is completed, then treats its value
        // as the billing result.
        val billingResult = deferred.await() as BillingOutcome

        // Response code 0 runs the follow-up task; any other code returns quietly, without
        // throwing.
        if (billingResult.responseCode == 0) {
            Log.d("BillingManager", "Giao dịch thành công và đã được xác nhận (Acknowledged). Cảm ơn bạn!")
            Coroutines.withContext(MainDispatcher.instance, MainTask(2, null, 0))
        }
    }

    // Hands queued messages to the consumer until none are left.
    private suspend fun drainQueue() {
        val actor = captured as MessageActor
        val remaining = actor.remaining as AtomicInteger
        // At least one message must be pending. Each pass consumes one message and decrements the
        // counter, so starting from 3 the loop runs exactly three times.
        check(remaining.get() > 0)
        do {
            // Checks for cancellation before each receive, so a cancelled scope ends the loop with
            // its cancellation exception.
            val job = (actor.scope as TaskScope).context().get(JobKey.instance) as ActiveJob?
            if (job != null && !job.isActive()) {
                throw (job as JobBase).cancellationException()
            }
            val consumer = actor.consumer as PurchaseAcknowledgement
            val message = (actor.queue as MessageQueue).receive()
            consumer(message)
        } while (remaining.decrementAndGet() != 0)
    }

    private suspend fun handleMessage(message: StoreMessage) {
        val store = captured as LocalDataStore
        if (message is ReadMessage) {
            when (val current = store.state.current() as StoreState) {
                is StoreData -> {
                    // Already loaded.
                }
                is StoreReadFailure -> if (current === message.lastState) store.readAndInit()
                StoreUninitialized -> store.readAndInit()
                is StoreFinal -> error("Can't read in final state.")
            }
        } else if (message is UpdateMessage) {
            store.handleUpdate(message)
        }
    }
}
