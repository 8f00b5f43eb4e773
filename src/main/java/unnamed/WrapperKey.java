/*
 * Hash key that wraps a value. Two keys are equal when their wrapped values are equal, and the
 * hash comes from the wrapped value's content. The static block builds and applies a configuration
 * once, when the class loads.
 */
package unnamed;

public final class WrapperKey {
    public final WrappedValue inner;

    static {
        new ConfigBuilder().config.apply();
        String defaultName = Constants.DEFAULT_NAME;
    }

    public WrapperKey(WrappedValue inner) {
        this.inner = inner;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof WrapperKey)) {
            return false;
        } else {
            WrapperKey h = (WrapperKey) o;
            return this.inner.equals(h.inner);
        }
    }

    @Override
    public final int hashCode() {
        // Equal keys must produce equal hashes, so this needs equal wrapped values to have equal
        // content.
        return this.inner.content.hashCode();
    }
}
