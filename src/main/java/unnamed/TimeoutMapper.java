/*
 * Maps a Poller to Optional.of(NoValue.EXPIRED) when waiting on its target for timeoutMs expires,
 * and to Optional.empty() when the wait returns normally.
 */
package unnamed;

import java.util.Optional;

public final class TimeoutMapper implements ValueMapper {
    /**
     * The wait length, passed to Timeouts.of on each apply call.
     */
    public final long timeoutMs;

    public TimeoutMapper(long timeoutFromDeadline) {
        this.timeoutMs = timeoutFromDeadline;
    }

    @Override
    public final Object apply(Object obj) {
        Poller poller = (Poller) obj;
        try {
            // Lets the exception that waitFor throws undeclared be caught here
            if (false) {
                throw (ExpiredException) null;
            }
            // Blocks for as long as the limit built from timeoutMs allows; only ExpiredException
            // is caught, so any other failure from waitFor propagates.
            poller.target.waitFor(Timeouts.of(timeoutMs));
        } catch (ExpiredException expiredEx) {
            return Optional.of(NoValue.EXPIRED);
        }
        return Optional.empty();
    }

}
