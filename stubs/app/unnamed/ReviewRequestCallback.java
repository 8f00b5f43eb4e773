// Stand-in for Play in-app review internals (not served here): the Play Store is not on this machine.
package unnamed;

public final class ReviewRequestCallback {
    public final ReviewService service;
    public final TaskSource source;
    public final TaskSource result;

    public ReviewRequestCallback(ReviewService service, TaskSource source, TaskSource result) {
        this.service = service;
        this.source = source;
        this.result = result;
    }
}
