package unnamed;

/** ESC/POS byte sequences. */
public final class EscPosCommands {
    /** Two line feeds, then GS V 66 0: feed to the cutter and cut. */
    public static final byte[] PAGE_CUT = {0x0A, 0x0A, 0x1D, 0x56, 0x42, 0x00};

    private EscPosCommands() {
    }
}
