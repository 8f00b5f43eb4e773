package unnamed;

import java.io.BufferedReader;
import java.util.Iterator;

public final class LineIterator implements Iterator, ReadOnlyMarker {
    /**
     * The reader that is being read.
     */
    public final ReaderLines source;

    /**
     * The line read ahead, or null if none is buffered.
     */
    public String nextLine;

    /**
     * A flag indicating if the reader has been fully read.
     */
    public boolean endReached;

    public LineIterator(ReaderLines reader) {
        this.source = reader;
    }

    @Override
    public final boolean hasNext() {
        try {
            if (this.nextLine == null && !this.endReached) {
                String line = ((BufferedReader) this.source.reader).readLine();
                this.nextLine = line;
                if (line == null) {
                    this.endReached = true;
                }
            }
            return this.nextLine != null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            String str = this.nextLine;
            this.nextLine = null;
            str.getClass();
            return str;
        }
        CollectionErrors.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
