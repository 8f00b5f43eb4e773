/*
 * Subclass of WrappedList that adds only the RandomAccess marker, so callers can rely on fast
 * index access.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class WrappedRandomAccessList extends WrappedList implements RandomAccess {

    public WrappedRandomAccessList(final CollectionOwner list, final Object key, final List subList, final WrappedList list2) {
        super(list, key, subList, list2);
    }
}
