/*
 * Fans callbacks from ten event interfaces out to up to four optional listeners held in public
 * mutable fields. Each forwarding method reads a field into a local, skips it when null and calls
 * the same-named method on it, so assigning null detaches a listener. Callbacks shared by several
 * listeners notify them in a fixed order that differs between methods. Seven callbacks (onClose,
 * onFinish, onHide, onRelease, onReset, onResume, onSkip) are accepted but reach no listener.
 */
package unnamed;

public final class EventForwarder implements LifecycleEvents, ConnectionEvents, PlaybackEvents, ErrorEvents, ProgressEvents, StatusEvents, MessageEvents, LoadEvents, SeekEvents, RenderEvents {

    /**
     * Built in the constructor with a reference back to this forwarder, and never replaced
     * afterwards.
     */
    public final DispatchHolder helper;

    /**
     * Receives onComplete, onError, onFlush, onInit, onLoad, onOpen, onRefresh, onStart, onStatus
     * and onEvent; null means none of these are delivered.
     */
    public StateListener firstDelegate;

    /**
     * Receives onFlush, onInit, onLoad, onMessage, onPause, onPlay, onRefresh, onSeek, onStatus
     * and onEvent.
     */
    public PlaybackListener fourthDelegate;

    /**
     * Receives onInit, onPrepare, onProgress, onStall, onStop, onWait and onEvent.
     */
    public ProgressListener thirdDelegate;

    /**
     * Receives only onInit and onStart.
     */
    public StartupListener secondDelegate;

    public EventForwarder() {
        // this is handed out before any listener is assigned, and all four listener fields are
        // still null, so a callback arriving now is dropped.
        this.helper = new DispatchHolder(this, (byte)27);
    }

    /**
     * Not forwarded to any listener; the same holds for onFinish, onHide, onRelease, onReset,
     * onResume and onSkip.
     */
    @Override
    public final void onClose() {
    }

    @Override
    public final void onComplete() {
        // The field is read once into a local, so a reassignment to null between the check and the
        // call cannot cause a NullPointerException; every forwarding method uses this pattern.
        final StateListener firstDelegate = this.firstDelegate;
        if (firstDelegate != null) {
            firstDelegate.onComplete();
        }
    }

    @Override
    public final void onError(final String text, final String detail) {
        final StateListener firstDelegate = this.firstDelegate;
        if (firstDelegate != null) {
            firstDelegate.onError(text, detail);
        }
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onFlush() {
        // firstDelegate is flushed before fourthDelegate; onLoad and onRefresh use the same order.
        final StateListener firstDelegate = this.firstDelegate;
        if (firstDelegate != null) {
            firstDelegate.onFlush();
        }
        final PlaybackListener fourthDelegate = this.fourthDelegate;
        if (fourthDelegate != null) {
            fourthDelegate.onFlush();
        }
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onInit() {
        // Four listeners are notified here in the order first, second, fourth, third; a listener
        // that throws stops the later ones from being called.
        final StateListener firstDelegate = this.firstDelegate;
        if (firstDelegate != null) {
            firstDelegate.onInit();
        }
        final StartupListener secondDelegate = this.secondDelegate;
        if (secondDelegate != null) {
            secondDelegate.onInit();
        }
        final PlaybackListener fourthDelegate = this.fourthDelegate;
        if (fourthDelegate != null) {
            fourthDelegate.onInit();
        }
        final ProgressListener thirdDelegate = this.thirdDelegate;
        if (thirdDelegate != null) {
            thirdDelegate.onInit();
        }
    }

    @Override
    public final void onLoad() {
        final StateListener firstDelegate = this.firstDelegate;
        if (firstDelegate != null) {
            firstDelegate.onLoad();
        }
        final PlaybackListener fourthDelegate = this.fourthDelegate;
        if (fourthDelegate != null) {
            fourthDelegate.onLoad();
        }
    }

    @Override
    public final void onMessage(final MessageContext context, final String text, final String detail) {
        // Arguments are passed through unchanged; only fourthDelegate sees messages.
        final PlaybackListener fourthDelegate = this.fourthDelegate;
        if (fourthDelegate != null) {
            fourthDelegate.onMessage(context, text, detail);
        }
    }

    @Override
    public final void onOpen() {
        final StateListener firstDelegate = this.firstDelegate;
        if (firstDelegate != null) {
            firstDelegate.onOpen();
        }
    }

    @Override
    public final void onPause() {
        final PlaybackListener fourthDelegate = this.fourthDelegate;
        if (fourthDelegate != null) {
            fourthDelegate.onPause();
        }
    }

    @Override
    public final void onPlay() {
        final PlaybackListener fourthDelegate = this.fourthDelegate;
        if (fourthDelegate != null) {
            fourthDelegate.onPlay();
        }
    }

    @Override
    public final void onPrepare() {
        final ProgressListener thirdDelegate = this.thirdDelegate;
        if (thirdDelegate != null) {
            thirdDelegate.onPrepare();
        }
    }

    /**
     * The progress value is forwarded as received, with no range check.
     */
    @Override
    public final void onProgress(final int progress) {
        final ProgressListener thirdDelegate = this.thirdDelegate;
        if (thirdDelegate != null) {
            thirdDelegate.onProgress(progress);
        }
    }

    @Override
    public final void onRefresh() {
        final StateListener firstDelegate = this.firstDelegate;
        if (firstDelegate != null) {
            firstDelegate.onRefresh();
        }
        final PlaybackListener fourthDelegate = this.fourthDelegate;
        if (fourthDelegate != null) {
            fourthDelegate.onRefresh();
        }
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onSeek() {
        final PlaybackListener fourthDelegate = this.fourthDelegate;
        if (fourthDelegate != null) {
            fourthDelegate.onSeek();
        }
    }

    @Override
    public final void onSkip() {
    }

    @Override
    public final void onStall() {
        final ProgressListener thirdDelegate = this.thirdDelegate;
        if (thirdDelegate != null) {
            thirdDelegate.onStall();
        }
    }

    @Override
    public final void onStart() {
        // firstDelegate runs before secondDelegate; no other listener is told about onStart.
        final StateListener firstDelegate = this.firstDelegate;
        if (firstDelegate != null) {
            firstDelegate.onStart();
        }
        final StartupListener secondDelegate = this.secondDelegate;
        if (secondDelegate != null) {
            secondDelegate.onStart();
        }
    }

    @Override
    public final void onStatus(final StatusInfo status) {
        // Unlike the other shared callbacks, fourthDelegate is notified before firstDelegate here.
        final PlaybackListener fourthDelegate = this.fourthDelegate;
        if (fourthDelegate != null) {
            fourthDelegate.onStatus(status);
        }
        final StateListener firstDelegate = this.firstDelegate;
        if (firstDelegate != null) {
            firstDelegate.onStatus(status);
        }
    }

    @Override
    public final void onStop() {
        final ProgressListener thirdDelegate = this.thirdDelegate;
        if (thirdDelegate != null) {
            thirdDelegate.onStop();
        }
    }

    @Override
    public final void onWait() {
        final ProgressListener thirdDelegate = this.thirdDelegate;
        if (thirdDelegate != null) {
            thirdDelegate.onWait();
        }
    }

    @Override
    public final void onEvent(final EventData event) {
        // Goes to first, fourth and third in that order; secondDelegate never receives onEvent.
        final StateListener firstDelegate = this.firstDelegate;
        if (firstDelegate != null) {
            firstDelegate.onEvent(event);
        }
        final PlaybackListener fourthDelegate = this.fourthDelegate;
        if (fourthDelegate != null) {
            fourthDelegate.onEvent(event);
        }
        final ProgressListener thirdDelegate = this.thirdDelegate;
        if (thirdDelegate != null) {
            thirdDelegate.onEvent(event);
        }
    }
}
