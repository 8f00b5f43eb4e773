/*
 * Map view over an entry table; the shared EMPTY instance uses the empty table with size zero, and
 * asMap returns the inherited backing map.
 */
package unnamed;

import java.util.Map;

public final class EmptyMapView extends MapViewBase {
    public static final EmptyMapView EMPTY = new EmptyMapView(EntryTable.EMPTY, 0);

    public EmptyMapView(EntryTable table, int size) {
        super(table, size);
    }

    @Override
    public final Map asMap() {
        return backingMap;
    }
}
