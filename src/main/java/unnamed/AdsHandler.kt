/*
 * A multi-purpose handler: the kind byte picks which role an instance plays, and target holds the
 * object that role acts on. Each interface method casts target to the type its role expects.
 * Several methods share state through target: storeEntry fills the ordered map that mergeEntries
 * reads, and cancelTimers records remaining times that resumeTimers later reschedules. postDelayed
 * posts steps with the chain node as the token, which removeCallbacks uses to cancel them. The
 * companion functions register a default-network callback and start ad requests on a background
 * executor or directly.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.IInterface
import android.os.RemoteException
import android.os.SystemClock
import kotlinx.coroutines.flow.FlowCollector
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext

class AdsHandler : ErrorSink, CancelTimers, RemoveCallbacks, ApplyJsonSignals, NotifyResult, PostDelayed, SetData, ResumeTimers {
    /**
     * Selects the branch taken by onFailure, notifyResult and dispatch, and for the one-argument
     * constructor the container that target starts as.
     */
    val kind: Byte
    /**
     * Every method casts this to the type its role needs, so a target that does not match the
     * called method fails with ClassCastException.
     */
    var target: Any? = null

    constructor(target: Any?, kind: Byte) {
        this.kind = kind
        this.target = target
    }

    /**
     * Each delegate getter runs in its own try, so a RemoteException from one is logged and the
     * remaining getters still run.
     */
    constructor(g: NativeImageDelegate) : this(g, 22) {
        try {
            g.drawable()?.let { WrappedObjects.unwrap(it) as Drawable }
        } catch (e: RemoteException) {
            AdLog.error("", e)
        }
        try {
            (target as NativeImageDelegate).uri()
        } catch (e: RemoteException) {
            AdLog.error("", e)
        }
        try {
            (target as NativeImageDelegate).scale()
        } catch (e: RemoteException) {
            AdLog.error("", e)
        }
        try {
            (target as NativeImageDelegate).width()
        } catch (e: RemoteException) {
            AdLog.error("", e)
        }
        try {
            (target as NativeImageDelegate).height()
        } catch (e: RemoteException) {
            AdLog.error("", e)
        }

        // extras() is only called when the delegateExtras flag reads true, and its RemoteException
        // is not logged.
        val pf = Flags.delegateExtras
        val isEnabled = AdsConfig.instance.flags.read(pf) as Boolean
        if (isEnabled) {
            try {
                (target as NativeImageDelegate).extras()
            } catch (e: RemoteException) {
                // Failures of this call are ignored.
            }
        }
    }

    /**
     * The interface object becomes the target, with the caller's kind.
     */
    constructor(jb: BinderSource, ii: IInterface, kind: Byte) : this(ii as Any?, kind)

    /**
     * Kind 20 with the engine holder as target, which dispatch's kind-20 branch queues sessions
     * on; a null ul throws NullPointerException.
     */
    constructor(ul: EngineSource, g: EngineHolder) : this(g, 20) {
        Objects.requireNonNull(ul)
    }

    /**
     * Only kinds 3, 15, 19 and 23 get a fresh empty container; any other kind leaves target null.
     * The kind-15 LinkedHashMap backs storeEntry and mergeEntries, and the kind-19 HashMap backs
     * getOrCreateReference.
     */
    constructor(kind: Byte) : this(null as Any?, kind) {
        when (kind.toInt()) {
            3 -> target = AtomicReference<Any?>(null)
            15 -> target = LinkedHashMap<Any?, Any?>()
            19 -> target = HashMap<Any?, Any?>()
            23 -> target = AtomicBoolean(false)
        }
    }

    companion object {
        @JvmStatic
        fun createForDefaultNetwork(context: Context?): AdsHandler? {
            // A null context yields null instead of a handler.
            if (context == null) return null
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val timeBroadcaster = AdsHandler(0.toByte())

            // Without a ConnectivityManager the handler is returned with no callback registered.
            if (connectivityManager != null) {
                val callback = DefaultNetworkCallback(timeBroadcaster, 1.toByte())
                try {
                    connectivityManager.registerDefaultNetworkCallback(callback)
                } catch (e: RuntimeException) {
                    // If registration throws, target is cleared under the class lock, but the
                    // handler is still returned to the caller.
                    synchronized(AdsHandler::class.java) {
                        timeBroadcaster.target = null
                    }
                }
            }
            return timeBroadcaster
        }

        @JvmStatic
        fun runAdRequest(context: Context, a: RequestParams, s: RequestCallback) {
            // Flags are initialized before either flag below is read.
            Flags.initialize(context)

            // The async path needs both the remote switch and the local flag to be true; otherwise
            // a RequestRunner is started directly from this call.
            val isAsyncAdRequest = (RemoteSwitches.asyncLoad.read() as Boolean) && (AdsConfig.instance.flags.read(Flags.asyncAdRequests) as Boolean)
            if (isAsyncAdRequest) {
                AdExecutors.background.execute(
                    RequestTask(context, a, s, 7)
                )
            } else {
                val g = RequestRunner(context, a.payload, 0)
                g.start(s)
            }
        }
    }

    private fun ignoreFailure(e: Throwable) {}

    /**
     * Only kind 17 reacts; every other kind ignores the failure. The forwarded message is null
     * when the throwable carries none.
     */
    override fun onFailure(e: Throwable) {
        when (kind.toInt()) {
            17 -> {
                val g = target as CallbackProxy
                val message = e.message
                synchronized(g) {
                    g.deliver(FailureMessage(message, 5))
                }
            }
        }
    }

    /**
     * A null delegate makes this a no-op, and a RemoteException is logged rather than rethrown.
     */
    fun setMediaContent() {
        val g = (target as MediaViewHolder).delegate ?: return
        try {
            g.setMediaContent(null)
        } catch (e: RemoteException) {
            AdLog.error("Unable to call setMediaContent on delegate", e)
        }
    }

    /**
     * Tables are keyed by the first value of their times array. A table with an empty times array
     * is skipped. If a key is already present, the first table stored for it is kept and later
     * ones are dropped.
     */
    fun storeEntry(at: ChunkTable) {
        val e = at.times
        if (e.size > 0) {
            val g = target as LinkedHashMap<Any, Any>
            if (!g.containsKey(e[0])) {
                g[e[0]] = at
            }
        }
    }

    /**
     * Concatenates the four arrays of every stored table in insertion order. For example, tables
     * whose sizes have lengths 2 and 3 merge into sizes of length 5, with the first table's values
     * first.
     */
    fun mergeEntries(): ChunkTable {
        val g = target as LinkedHashMap<Any, ChunkTable>
        val list = ArrayList<IntArray>()
        val list1 = ArrayList<LongArray>()
        val list2 = ArrayList<LongArray>()
        val list3 = ArrayList<LongArray>()

        for (value in g.values) {
            list.add(value.sizes)
            list1.add(value.offsets)
            list2.add(value.durations)
            list3.add(value.times)
        }

        val `is` = list.toTypedArray<IntArray>()
        // The total is summed as a Long so overflow can be detected. For example, two arrays of
        // 1.5 billion elements sum to 3 billion, toInt wraps, and checkArgument then fails.
        var l = 0L
        for (`is1` in `is`) {
            l += `is1`.size.toLong()
        }

        val i = l.toInt()
        ArrayChecks.checkArgument(l == i.toLong(), "the total number of elements (%s) in the arrays must fit in an int", l)
        val `is1` = IntArray(i)
        var i1 = 0
        for (`is2` in `is`) {
            val length = `is2`.size
            // i1 is the write offset, so each array lands right after the previous one.
            System.arraycopy(`is2`, 0, `is1`, i1, length)
            i1 += length
        }
        val ls = ArrayChecks.concat(list1.toTypedArray<LongArray>())
        val ls1 = ArrayChecks.concat(list2.toTypedArray<LongArray>())
        val ls2 = ArrayChecks.concat(list3.toTypedArray<LongArray>())
        return ChunkTable(`is1`, ls, ls1, ls2)
    }

    // Runs the stored block against a collector bound to the current context.
    suspend fun collect(collector: FlowCollector<Any?>) {
        // release runs in finally, so the wrapper is released even when the block throws or is
        // cancelled.
        val checked = CheckedCollector(collector, coroutineContext)
        try {
            (target as suspend (FlowCollector<Any?>) -> Any?).invoke(checked)
        } finally {
            checked.release()
        }
    }

    fun stopTracking() {
        val g = target as TrackerHost
        g.tracker.stop()
    }

    /**
     * Pauses both timers under the timers' lock. A second call while paused returns early, so it
     * does not overwrite the saved times. A live task is cancelled without interrupting it, and
     * its remaining time is deadline minus now: a deadline of 10000 ms at 7500 ms saves 2500. A
     * missing or already cancelled task saves -1, which resumeTimers skips.
     */
    override fun cancelTimers() {
        val g = (target as TimerHost).timers
        synchronized(g) {
            if (g.paused) return
            val o = g.firstTask
            if (o != null && !o.isCancelled) {
                g.firstTask.cancel(false)
                val j1 = g.firstDeadline
                g.firstRemaining = j1 - SystemClock.elapsedRealtime()
            } else {
                g.firstRemaining = -1L
            }
            val p = g.secondTask
            if (p != null && !p.isCancelled) {
                g.secondTask.cancel(false)
                val k = g.secondDeadline
                g.secondRemaining = k - SystemClock.elapsedRealtime()
            } else {
                g.secondRemaining = -1L
            }
            g.paused = true
        }
    }

    /**
     * Removes only the callbacks posted with qz1 as the token, which is the token postDelayed
     * uses.
     */
    override fun removeCallbacks(qz1: ChainNode, tz: ChainEvent) {
        (target as ChainController).handler.removeCallbacksAndMessages(qz1)
    }

    /**
     * For each signal entry, a matching handler with non-null JSON takes precedence and the
     * continue skips the listeners. Otherwise a matching listener gets the JSON flattened to
     * strings. The reply is returned as received.
     */
    override fun applyJsonSignals(o: Any?): Any? {
        val g = target as SignalProcessor
        val xo = o as ServerReply
        val d = g.registry
        val i = xo.body.signals
        for (value in i as ArrayList<*>) {
            val uo = value as SignalEntry
            val a = d.handlers
            val a1 = uo.key
            val b = uo.json

            if (a.containsKey(a1) && b != null) {
                val py = a[a1] as SignalHandler
                // Type 0 stores the raw JSON when its flag allows it, type 1 updates device tiers,
                // and any other type updates consent.
                when (py.type.toInt()) {
                    0 -> {
                        val pf = Flags.storeSignalJson
                        val isEnabled = AdsConfig.instance.flags.read(pf) as Boolean
                        if (isEnabled && b != null) {
                            val hd = py.target as SignalStore
                            synchronized(hd) {
                                hd.json = b
                            }
                        }
                    }
                    1 -> {
                        if (b != null) {
                            var ojVar: AdvertisedTier? = null
                            // A tier key is matched against each enum's code. A missing key, or a
                            // code no constant has (including the -1 default), leaves that tier
                            // unchanged.
                            if (b.has("AvailableMemoryTier")) {
                                val optInt = b.optInt("AvailableMemoryTier", -1)
                                val lj1 = MemoryTier.values()
                                for (mj1 in lj1) {
                                    if (mj1.code == optInt) {
                                        (py.target as DeviceTiers).memoryTier.set(mj1)
                                        break
                                    }
                                }
                            }
                            if (b.has("AvailableProcessorTier")) {
                                val optInt = b.optInt("AvailableProcessorTier", -1)
                                val nj1 = ProcessorTier.values()
                                for (nj2 in nj1) {
                                    if (nj2.code == optInt) {
                                        (py.target as DeviceTiers).processorTier.set(nj2)
                                        break
                                    }
                                }
                            }
                            if (b.has("AdvertisedMemoryTier")) {
                                val optInt = b.optInt("AdvertisedMemoryTier", -1)
                                val lj2 = AdvertisedTier.values()
                                for (lj3 in lj2) {
                                    if (lj3.code == optInt) {
                                        ojVar = lj3
                                        break
                                    }
                                }
                                if (ojVar != null) {
                                    val b1 = py.target as DeviceTiers
                                    // The advertised tier is set and written to the "admob"
                                    // preferences under the same lock, so other holders of that
                                    // lock see both writes together. apply() commits the write
                                    // asynchronously.
                                    synchronized(b1) {
                                        b1.advertisedTier.set(ojVar)
                                        b1.context.getSharedPreferences("admob", Context.MODE_PRIVATE).edit()
                                            .putInt("advertised_memory_tier", ojVar.code).apply()
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        val optLong = b.optLong("timestamp")
                        // npa_reset wins over npa: reset gives -1, npa alone gives 1, and neither
                        // gives 0. A missing timestamp reads as 0.
                        val optBoolean = if (b.optBoolean("npa_reset")) -1 else if (b.optBoolean("npa")) 1 else 0
                        ((py.target as ConsentHolder).store as ConsentStore).update(optBoolean, optLong)
                    }
                }
                continue
            }

            val b1 = d.listeners
            if (b1.containsKey(a1) && b != null) {
                val jyVar = b1[a1] as SignalListener
                // Every key of the JSON is copied with its value in string form.
                val hashMap = HashMap<String?, String?>()
                val iterator = b.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val s = b.optString(key)
                    if (s != null) {
                        hashMap[key] = s
                    }
                }
                jyVar.onSignals(hashMap)
            }
        }
        return xo
    }

    /**
     * Kind 17 wraps the result in a ResultMessage for the proxy. Every other kind treats o as a
     * String, builds URLs from the stored reply and config, and sends them on channel 2 when the
     * environment is enabled for the context, else on channel 1.
     */
    override fun notifyResult(o: Any?) {
        when (kind.toInt()) {
            17 -> {
                val g = target as CallbackProxy
                val h = o as ResultData
                synchronized(g) {
                    g.deliver(ResultMessage(h, 23))
                }
            }
            else -> {
                val g = target as ResultReporter
                val l = g.urlBuilder
                val j1 = g.reply
                val k = g.config
                val c = k.urls
                val s = o as String
                val list = l.build(j1, k, false, "", s, c, null, null)
                val i = if (AdServices.instance.environment.isEnabledFor(g.context)) 2 else 1
                g.sender.send(i, list)
            }
        }
    }

    /**
     * First clears every pending callback on the handler, then finds qz1 among the entries by
     * identity; if it is absent, nothing is posted. With entries [A, B, C] and qz1 = B, the step
     * receives C; with qz1 = C it receives null. The step runs 200 ms later in uptime, with qz1 as
     * its token.
     */
    override fun postDelayed(qz1: ChainNode, tz: ChainEvent) {
        val g = target as ChainController
        val k = g.handler
        k.removeCallbacksAndMessages(null)
        val m2 = g.entries
        var index = -1
        for (i in m2.indices) {
            if (qz1 === (m2[i] as ChainEntry).node) {
                index = i
                break
            }
        }
        if (index == -1) return
        var l: ChainEntry? = null
        if (index + 1 < m2.size) { l = m2[index + 1] as ChainEntry }
        k.postAtTime(ChainStep(this, l, tz, qz1, 0), qz1, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * A RemoteException from the delegate is logged and not rethrown.
     */
    override fun setData(q: ValueHolder) {
        val g = target as ValueDelegate
        try {
            g.onValue(q.value())
        } catch (e: RemoteException) {
            AdLog.error("", e)
        }
    }

    /**
     * The counterpart of cancelTimers; it acts only while paused. A task is rescheduled with its
     * saved time only if that time is positive and the task is still cancelled, so a saved -1 or
     * an overdue timer is not restarted.
     */
    override fun resumeTimers() {
        val g = (target as TimerHost).timers
        synchronized(g) {
            if (!g.paused) return
            if (g.firstRemaining > 0) {
                val o = g.firstTask
                if (o != null && o.isCancelled) {
                    g.scheduleFirst(g.firstRemaining)
                }
            }
            if (g.secondRemaining > 0) {
                val p = g.secondTask
                if (p != null && p.isCancelled) {
                    g.scheduleSecond(g.secondRemaining)
                }
            }
            g.paused = false
        }
    }

    /**
     * Locks on this handler, so concurrent callers with the same key get the same reference, which
     * is created empty the first time the key is seen.
     */
    fun getOrCreateReference(s: String): AtomicReference<Any?> {
        synchronized(this) {
            val g = target as HashMap<String, AtomicReference<Any?>>
            if (!g.containsKey(s)) {
                g[s] = AtomicReference<Any?>()
            }
            return g[s]!!
        }
    }

    /**
     * Kind 20 queues a session task on the engine holder. Kinds 26 and 27 pass target as the
     * payload to the recipient or observer given in o. Any other kind hands target to o as an
     * event handler.
     */
    override fun dispatch(o: Any?) {
        when (kind.toInt()) {
            20 -> {
                val ml = o as EngineSession
                AdLog.debug("Getting a new session for JS Engine.")
                val zl = SessionTask(ml)
                (((target as EngineHolder).sessions) as SessionQueue).add(zl)
            }
            26 -> {
                (o as MessageRecipient).receive(target as AdMessage)
            }
            27 -> {
                (o as StateObserver).observe(target as StateSnapshot)
            }
            else -> {
                (o as EventHandler).handle(target as HandledEvent)
            }
        }
    }
}
