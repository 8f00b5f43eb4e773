// Stand-in for Play in-app review internals (not served here): the Play Store is not on this machine.
package unnamed;

public final class ServiceHandle {
    public final Object delegate;

    public ServiceHandle(Object delegate) {
        this.delegate = delegate;
    }
}
