package unnamed;

/** Checked between raster slices; throws to stop a render. */
public interface CancellationToken {
    void throwIfCancelled();
}
