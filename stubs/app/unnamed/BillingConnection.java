// Stand-in for Play Billing (not served here): never connected, so the app stays unpaid.
package unnamed;

public final class BillingConnection {
    public boolean connected;

    public boolean checkConnected() {
        return false;
    }

    public void close() {
        this.connected = false;
    }
}
