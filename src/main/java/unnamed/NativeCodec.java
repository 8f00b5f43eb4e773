/*
 * Contract for a stage that is configured and started, takes queued byte buffers, exposes
 * processed output and reports readiness and end.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface NativeCodec {
    ByteBuffer EMPTY_BUFFER =
            ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    /**
     * The default passes the time through unchanged, so 1000 stays 1000.
     */
    default long adjustPosition(long asUs) {
        return asUs;
    }

    void setConfig(SessionConfig config);

    void start();

    ByteBuffer getBuffer();

    boolean isReady();

    StreamFormat process(StreamFormat format) throws FormatException;

    boolean isEnded();

    void flush();

    void queueBuffer(ByteBuffer buffer);
}
