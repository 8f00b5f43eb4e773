// Stand-in for Play Billing (not served here): never connected, so the app stays unpaid.
package unnamed;

public final class BillingManager {
    public final Object billingClient = new BillingConnection();
}
