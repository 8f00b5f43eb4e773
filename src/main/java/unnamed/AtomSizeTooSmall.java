/*
 * Immutable error value holding a four-character type code, a size and a minimum header size;
 * toString prints the type code as text.
 */
package unnamed;

public final class AtomSizeTooSmall implements ParserError {
    public final byte minHeaderSize;
    public final long size;
    public final int type;

    public AtomSizeTooSmall(int type, long size, int minHeaderSize) {
        this.type = type;
        this.size = size;
        // The header size is narrowed to a byte, so values above 127 wrap.
        this.minHeaderSize = (byte) minHeaderSize;
    }

    @Override
    public final String toString() {
        String typeName = TypeNames.fourCc(this.type);
        return "AtomSizeTooSmall{type=" + typeName + ", size=" + size + ", minHeaderSize=" + this.minHeaderSize + "}";
    }
}
