/*
 * Parser state holding a mode, a count, two flags and two byte buffers, one seeded from
 * CodecConstants.START_BYTES and one created with the argument 4.
 */
package unnamed;

public final class TextureState extends PayloadReader {
    public int mode;
    public int count;
    public boolean isActive;
    public boolean isClosed;
    public final ParsableByteArray vertexBuffer;
    public final ParsableByteArray indexBuffer;

    public TextureState(SampleOutput output) {
        super(output);
        this.vertexBuffer = new ParsableByteArray(CodecConstants.START_BYTES);
        this.indexBuffer = new ParsableByteArray(4);
    }
}
