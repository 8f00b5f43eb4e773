// Stand-in for Play in-app review internals (not served here): the Play Store is not on this machine.
package unnamed;

public final class TaskSource {
    public final PendingTask task = new PendingTask();
}
