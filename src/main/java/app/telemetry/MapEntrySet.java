/*
 * Immutable set of a map's entries: contains checks candidates against the backing
 * BaseImmutableMap, while iteration and copying go through the EntryListView that createAsList
 * wraps around this set; static accessors expose the entries array and count.
 */
package app.telemetry;

import java.util.Iterator;
import java.util.Map;

final class MapEntrySet extends BaseImmutableSet {

    private final transient BaseImmutableMap map;
    private final transient Object[] entries;
    private final transient int count;

    MapEntrySet(BaseImmutableMap map, Object[] entries, int offset, int size) {
        this.map = map;
        this.entries = entries;
        this.count = 1;
    }

    static int getCount(MapEntrySet entrySet) {
        return entrySet.count;
    }

    static Object[] getElements(MapEntrySet entrySet) {
        return entrySet.entries;
    }

    @Override
    final int copyInto(Object[] target, int offset) {
        return asList().copyInto(target, offset);
    }

    @Override
    public final boolean contains(Object obj) {
        // Only Map.Entry objects can match; the key is looked up in the map and the value
        // compared, so an entry with a null value never matches and the entries array is not
        // scanned.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    final BaseImmutableList createAsList() {
        return new EntryListView(this);
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.count;
    }
}
