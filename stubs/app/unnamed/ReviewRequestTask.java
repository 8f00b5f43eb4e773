// Stand-in for Play in-app review internals (not served here): the Play Store is not on this machine.
package unnamed;

// Would ask the Play Store for a review; with no Play Store the request fails.
public final class ReviewRequestTask implements Runnable {
    public final PlayServiceConnection connection;
    public final TaskSource source;
    public final TaskSource result;
    public final ReviewRequestCallback callback;

    public ReviewRequestTask(PlayServiceConnection connection, TaskSource source, TaskSource result, ReviewRequestCallback callback) {
        this.connection = connection;
        this.source = source;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.result.task.setError(new IllegalStateException("PLAY_STORE_NOT_FOUND"));
    }
}
