// Stand-in for Play in-app review internals (not served here): the Play Store is not on this machine.
package unnamed;

// The outcome of a review request; listeners added after it ends run at once.
public final class PendingTask {
    public boolean complete;
    public Exception error;
    public final java.util.List<ReviewFlowListener> listeners = new java.util.ArrayList<>();

    public void setError(Exception error) {
        this.error = error;
        this.complete = true;
        for (ReviewFlowListener listener : this.listeners) {
            listener.onComplete(this);
        }
        this.listeners.clear();
    }

    public void addListener(ReviewFlowListener listener) {
        if (this.complete) {
            listener.onComplete(this);
        } else {
            this.listeners.add(listener);
        }
    }

    public boolean isSuccessful() {
        return this.complete && this.error == null;
    }

    public Exception getError() {
        return this.error;
    }
}
