/*
 * Creates a new HTTP byte source on each create call, choosing one of three source types by mode
 * and sizing it from the parent monitor's config. The parent is handed over as the source's
 * monitor only when hasOverride is true.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class ObjectFactory implements SourceFactory {
    public final byte mode;
    public final TransferMonitor parent;
    public final String name;
    public final boolean hasOverride;

    public ObjectFactory(TransferMonitor monitor, String name, boolean hasOverride, byte mode) {
        this.mode = mode;
        this.parent = monitor;
        this.name = name;
        this.hasOverride = hasOverride;
    }

    @Override
    public final ByteSource create() {
        byte mode = this.mode;
        boolean hasOverride = this.hasOverride;
        TransferMonitor parent = this.parent;
        switch (mode) {
            case 0:
                // The monitor is the parent when hasOverride is true and null otherwise; each
                // branch applies the same rule.
                TransferMonitor monitor = true != hasOverride ? null : parent;
                SourceConfig config = parent.config;
                Object sharedState = ChunkedHttpSource.SHARED_STATE;
                return new ChunkedHttpSource(this.name, monitor, config.connectTimeoutMs, config.readTimeoutMs, config.minReadBytes, config.maxReadBytes);
            case 1:
                HeaderMap headers = new HeaderMap((byte) 3);
                TransferMonitor addedMonitor = true != hasOverride ? null : parent;
                SourceConfig httpConfig = parent.config;
                HttpByteSource httpSource = new DefaultHttpByteSource(this.name, httpConfig.connectTimeoutMs, httpConfig.readTimeoutMs, true, headers);
                // This source takes its monitor after construction, so a null monitor is simply
                // not added.
                if (addedMonitor != null) {
                    httpSource.addMonitor(addedMonitor);
                }
                return httpSource;
            // Any mode other than 0 or 1 lands here.
            default:
                TransferMonitor trackedMonitor = true != hasOverride ? null : parent;
                SourceConfig trackedConfig = parent.config;
                Object trackedState = TrackedHttpSource.SHARED_STATE;
                TrackedHttpSource trackedSource = new TrackedHttpSource(this.name, trackedMonitor, trackedConfig.connectTimeoutMs, trackedConfig.readTimeoutMs, trackedConfig.bufferSize);
                // The weak reference lets the parent track active sources without keeping them
                // from being garbage collected.
                WeakReference weakReference = new WeakReference(trackedSource);
                parent.activeSources.add(weakReference);
                return trackedSource;
        }
    }
}
