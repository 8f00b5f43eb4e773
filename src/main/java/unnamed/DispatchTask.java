/*
 * Carries one load event to a listener on whatever thread runs it: the pair's first element, an
 * Integer, and its second, a PeriodId, are unpacked and passed with the stored details, callback
 * and request id to the owner host's listener.
 */
package unnamed;

import android.util.Pair;

public final class DispatchTask implements Runnable {
    public final EventForwarder owner;
    public final Pair argPair;
    public final LoadDetails listener;
    public final MediaDataInfo callback;
    public final int requestId;

    public DispatchTask(EventForwarder owner, Pair argPair, LoadDetails listener, MediaDataInfo callback, int requestId) {
        this.owner = owner;
        this.argPair = argPair;
        this.listener = listener;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        Pair pair = this.argPair;
        // Unboxing throws NullPointerException if the first element is null; a wrong element type
        // fails with ClassCastException.
        int intValue = (Integer) pair.first;
        PeriodId periodId = (PeriodId) pair.second;
        LoadEventListener eventListener = (LoadEventListener) this.owner.host.listener;
        MediaDataInfo callback = this.callback;
        int requestId = this.requestId;
        eventListener.onLoadEvent(intValue, periodId, this.listener, callback, requestId);
    }
}
