package unnamed;

// mode 1: a render on the main screen, which the user cannot cancel, so the check never throws.
public final class RenderOption implements CancellationToken {
    public final byte mode;

    public RenderOption(byte mode) {
        this.mode = mode;
    }

    @Override
    public final void throwIfCancelled() {
    }
}
