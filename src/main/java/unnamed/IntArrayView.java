/*
 * Presents array[start, end) of an int array as a fixed-size List of Integer without copying it.
 * Reads and set go straight to the shared array, and subList returns another view over that same
 * array with shifted bounds. Searches, equality, hashing and toString work on raw ints within the
 * bounds.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;
import java.util.Spliterator;
import java.util.Spliterators;

public final class IntArrayView extends AbstractList<Integer> implements RandomAccess, Serializable {

    /**
     * The backing array is shared with every view made by subList; start is inclusive and end
     * exclusive.
     */
    public final int[] array;
    public final int start;
    public final int end;

    public IntArrayView(int start, int end, int[] array) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean contains(final Object o) {
        if (o instanceof Integer) {
            // Unboxes once so the scan compares plain ints; any non-Integer argument reports
            // false.
            final int value = (int) o;
            int i = start;
            do {
                if (i >= end) {
                    i = -1;
                    break;
                } else if (array[i] == value) {
                    break;
                } else {
                    i++;
                }

            } while (true);

            return i != -1;
        }
        return false;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof IntArrayView) {
            final IntArrayView iav = (IntArrayView) o;
            final int es = iav.end - iav.start;
            final int ts = end - start;
            // Views of different lengths are never equal; views of the same length are compared
            // position by position, even across different arrays or offsets.
            if (es == ts) {
                for (int i = 0; i < ts; ++i) {
                    if (array[start + i] != iav.array[iav.start + i]) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        } else {
            // Any other object falls back to the element-wise List comparison inherited from
            // AbstractList.
            return super.equals(o);
        }
    }

    @Override
    public Integer get(final int index) {
        // The index is relative to the view: with start 3 and end 7, index 2 reads array[5], and
        // index 4 is rejected.
        Bounds.checkIndex(index, end - start);
        return array[index + start];
    }

    @Override
    public int hashCode() {
        // Uses the List hashCode formula with each int as its own hash, so a view hashes like an
        // equal list of the same Integers.
        int hash = 1;
        for (int i = start, j = end; i < j; ++i) {
            hash = hash * 31 + Integer.hashCode(array[i]);
        }
        return hash;
    }

    @Override
    public int indexOf(final Object o) {
        if (o instanceof Integer) {
            final int value = (int) o;
            final int offset = start;
            int i = offset;
            do {
                if (i >= end) {
                    i = -1;
                    break;
                } else if (array[i] == value) {
                    break;
                } else {
                    i++;
                }
            } while (true);

            if (i >= 0) {
                // Converts the array position back to a view index: start 3 and a match at
                // array[5] give 2.
                return i - offset;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public int lastIndexOf(final Object o) {
        if (o instanceof Integer) {
            final int value = (int) o;
            final int offset = start;
            int i = end - 1;
            do {
                if (i < offset) {
                    i = -1;
                    break;
                } else if (array[i] == value) {
                    break;
                } else {
                    i--;
                }
            } while (true);

            if (i >= 0) {
                return i - offset;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public Integer set(final int index, Integer element) {
        Bounds.checkIndex(index, end - start);
        final int i = start + index;
        final int[] a = array;
        final int oldValue = a[i];
        a[i] = element.intValue();
        return oldValue;
    }

    @Override
    public int size() {
        return end - start;
    }

    @Override
    public Spliterator spliterator() {
        return Spliterators.spliterator(array, start, end, 0);
    }

    @Override
    public List<Integer> subList(int fromIndex, int toIndex) {
        final int offset = start;
        Bounds.checkRange(fromIndex, toIndex, end - offset);
        // Equal bounds return the shared immutable empty list rather than a view.
        if (fromIndex == toIndex) {
            return Collections.emptyList();
        }
        // Bounds are shifted by start: a view over [2, 6) asked for subList(1, 3) covers array[3,
        // 5).
        return new IntArrayView(fromIndex + offset, toIndex + offset, array);
    }

    @Override
    public String toString() {
        final int j = end;
        int i = start;
        // Capacity allows about five characters per element; the first element is read before the
        // loop, so at least one element is expected.
        final StringBuilder sb = new StringBuilder((j - i) * 5).append('[').append(array[i]);
        while (++i < j) {
            sb.append(", ").append(array[i]);
        }
        return sb.append(']').toString();
    }

}
