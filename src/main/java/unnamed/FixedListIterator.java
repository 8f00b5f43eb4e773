/*
 * Read-only list iterator over a fixed range of positions. Subclasses supply each element through
 * get, and next and previous move the shared cursor index between zero and size. add and set
 * always throw, so the list cannot be changed through this iterator.
 */
package unnamed;

import java.util.ListIterator;

public abstract class FixedListIterator extends BaseIterator implements ListIterator {
    /**
     * Number of positions; it never changes after construction.
     */
    public final int size;
    /**
     * Cursor between elements: next reads get(index) and previous reads get(index - 1), so it
     * stays within 0..size.
     */
    public int index;

    public FixedListIterator(int size, int index) {
        super((byte) 2);
        Preconditions.checkPositionIndex(index, size);
        this.size = size;
        this.index = index;
    }

    @Override
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        // With size 3, the cursor at 3 has no next, but previous still returns get(2).
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        if (this.hasNext()) {
            // Reads first and then advances; with index 0 and size 2, it returns get(0) and leaves
            // index at 1.
            return this.get(this.index++);
        } else {
            IteratorErrors.noSuchElement();
            return null;
        }
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (this.hasPrevious()) {
            // Steps back before reading, so calling previous right after next returns the same
            // element again.
            return this.get(--this.index);
        } else {
            IteratorErrors.noSuchElement();
            return null;
        }
    }

    @Override
    public final int previousIndex() {
        // Gives -1 at the start, as the ListIterator contract expects.
        return this.index - 1;
    }

    @Override
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }

    /**
     * Called by next and previous only with an index in 0..size-1.
     */
    public abstract Object get(int index);
}
