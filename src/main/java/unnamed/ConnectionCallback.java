/*
 * Listener that ignores the event and payload and sets the owner session's status tracker to state
 * 2 with reason 22.
 */
package unnamed;

public final class ConnectionCallback implements ConnectionListener {
    public final ConnectionHost owner;

    public ConnectionCallback(ConnectionHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(ConnectionEvent event, EventPayload payload) {
        StatusTracker status = ((ConnectionSession) this.owner.session).status;
        status.setState(2);
        status.setReason(22);
    }
}
