/*
 * Adapts a bound method reference to CancelCheck. Only the receiver is used, cast to PrintSession;
 * the other fields just record the reference's arity, owner, name, signature and flags.
 */
package unnamed;

/**
 * A function reference used as a CancelCheck. Only mode 1 is built: a bound reference to
 * PrintSession.throwIfCancellationRequested.
 */
public final class CancelCheckRef implements CancelCheck {
    public final int arity;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;
    public final byte mode;

    public CancelCheckRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte mode) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
        this.mode = mode;
    }

    /**
     * mode is ignored. A receiver that is not a PrintSession throws ClassCastException here.
     */
    @Override
    public final void check() {
        ((PrintSession) this.receiver).throwIfCancellationRequested();
    }
}
