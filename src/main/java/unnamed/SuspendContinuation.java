/*
 * Continuation that resumes the owner's suspended work: invokeSuspend stores the result in value,
 * sets the sign bit of suspendFlags, and re-enters owner.proceed with itself.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public Object result;
    public long label;
    public Object value;
    public int suspendFlags;
    public final PendingTask owner;

    public SuspendContinuation(PendingTask owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.suspendFlags |= Integer.MIN_VALUE;
        Object obj = owner.proceed(this);
        return obj;
    }
}
