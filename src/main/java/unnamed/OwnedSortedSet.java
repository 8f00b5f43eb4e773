/*
 * Presents the keys of a SortedMap as a SortedSet tied to a SetOwner, passing comparator and
 * endpoint queries to the map. headSet, subSet and tailSet wrap the map's live range views in new
 * OwnedSortedSet instances with the same owner, so a view reads the parent map's current contents
 * within its range.
 */
package unnamed;

import java.util.Comparator;
import java.util.Objects;
import java.util.SortedMap;
import java.util.SortedSet;

public class OwnedSortedSet extends BaseSet implements SortedSet {
    public final SetOwner owner;

    public OwnedSortedSet(SetOwner owner, SortedMap backingMap) {
        super(owner, backingMap);
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    public SortedMap backingMap() {
        return (SortedMap) map;
    }

    @Override
    public final Comparator comparator() {
        // Returns whatever comparator the map reports, which is null for natural ordering.
        return backingMap().comparator();
    }

    @Override
    public final Object first() {
        // Throws NoSuchElementException when the map is empty; last does the same.
        return backingMap().firstKey();
    }

    @Override
    public SortedSet headSet(Object endElement) {
        SortedMap backingMap = backingMap();
        // endElement is exclusive; subSet below includes fromElement and excludes toElement.
        SortedMap headPortion = backingMap.headMap(endElement);
        return new OwnedSortedSet(owner, headPortion);
    }

    @Override
    public final Object last() {
        return backingMap().lastKey();
    }

    @Override
    public SortedSet subSet(Object fromElement, Object toElement) {
        SortedMap backingMap = backingMap();
        SortedMap subPortion = backingMap.subMap(fromElement, toElement);
        return new OwnedSortedSet(owner, subPortion);
    }

    @Override
    public SortedSet tailSet(Object fromElement) {
        SortedMap backingMap = backingMap();
        SortedMap tailPortion = backingMap.tailMap(fromElement);
        return new OwnedSortedSet(owner, tailPortion);
    }

}
