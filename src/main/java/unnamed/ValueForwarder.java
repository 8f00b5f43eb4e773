/*
 * Passes each int to the player core as a renderer message with the fixed arguments 1 and 19; once
 * the core is released, values are dropped.
 */
package unnamed;

import java.util.function.IntConsumer;

public final class ValueForwarder implements IntConsumer {
    public final PlayerListenerHost owner;

    public ValueForwarder(PlayerListenerHost owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(int value) {
        PlayerCore core = (PlayerCore) this.owner.player;
        if (core.released) {
            return;
        }
        core.sendRendererMessage(1, 19, value);
    }
}
