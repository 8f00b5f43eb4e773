/*
 * Immutable session settings copied from a builder's timeout, codec and payload; EMPTY is whatever
 * a fresh builder builds.
 */
package unnamed;

public final class SessionConfig {
    public static final SessionConfig EMPTY = new SessionConfigBuilder().build();
    public final long timeout;
    public final CodecInfo codec;
    public final Object payload;

    public SessionConfig(SessionConfigBuilder builder) {
        this.timeout = builder.timeout;
        this.codec = builder.codec;
        this.payload = builder.payload;
    }
}
