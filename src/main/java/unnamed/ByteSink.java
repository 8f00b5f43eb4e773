package unnamed;

/** Receives the encoded raster commands of a page as they are made. */
public interface ByteSink {
    void write(byte[] data);
}
