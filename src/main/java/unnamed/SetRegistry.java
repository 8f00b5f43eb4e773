/*
 * Holds fourteen hash sets and one callback holder, each taken by reference from a builder, plus a
 * mutable owner. After construction the sets cannot be replaced, though their contents can still
 * change through these references.
 */
package unnamed;

import java.util.HashSet;

public final class SetRegistry {
    /**
     * Not assigned by the constructor, so it stays null until a caller sets it.
     */
    public RegistryOwner owner;
    public final HashSet pendingSet;
    public final HashSet activeSet;
    public final HashSet removedSet;
    public final HashSet failedSet;
    public final HashSet readySet;
    public final HashSet closedSet;
    public final HashSet listenerSet;
    public final HashSet staleSet;
    public final HashSet blockedSet;
    public final HashSet queuedSet;
    public final HashSet doneSet;
    public final HashSet lockedSet;
    public final CallbackHolder callbackHolder;
    public final HashSet seenSet;
    public final HashSet retrySet;

    /**
     * Each builder field is cast to the declared type. A builder field that holds any other set
     * type fails here with ClassCastException. A null field passes the cast and leaves the
     * matching field null.
     */
    public SetRegistry(SetRegistryBuilder builder) {
        this.pendingSet = (HashSet) builder.pendingSet;
        this.activeSet = (HashSet) builder.activeSet;
        this.removedSet = (HashSet) builder.removedSet;
        this.failedSet = (HashSet) builder.failedSet;
        this.readySet = (HashSet) builder.readySet;
        this.closedSet = (HashSet) builder.closedSet;
        this.listenerSet = (HashSet) builder.listenerSet;
        this.staleSet = (HashSet) builder.staleSet;
        this.blockedSet = (HashSet) builder.blockedSet;
        this.queuedSet = (HashSet) builder.queuedSet;
        this.doneSet = (HashSet) builder.doneSet;
        this.lockedSet = (HashSet) builder.lockedSet;
        this.callbackHolder = (CallbackHolder) builder.callbackHolder;
        this.seenSet = (HashSet) builder.seenSet;
        this.retrySet = (HashSet) builder.retrySet;
    }
}
