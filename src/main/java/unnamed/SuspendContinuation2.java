package unnamed;

/**
 * Resumes DelayedOperation.execute with itself, so execute can read labelBits and pendingResult to
 * continue where it stopped.
 */
public final class SuspendContinuation2 extends BaseContinuation {
    public final DelayedOperation operation;
    public int labelBits;
    public long resumeState;
    public ScopeState suspendedScope;
    public Object pendingResult;

    public SuspendContinuation2(DelayedOperation operation, BaseContinuation completion) {
        super(completion);
        this.operation = operation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.pendingResult = result;
        // Flags the continuation as resumed so the operation continues from its saved state.
        this.labelBits |= Integer.MIN_VALUE;
        return this.operation.execute(0L, this);
    }
}
