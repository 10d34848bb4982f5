/*
 * Map view of a MapBasedMultimap that exposes each key's value collection wrapped by the owner and
 * keeps the owner's total value count in step when whole keys are removed or cleared; keys come
 * from the owner's keySet and entries from AsMapEntries.
 */
package app.telemetry;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

final class MultimapAsMap extends CachingMapBase {

    final MapBasedMultimap owner;
    final transient Map map;

    MultimapAsMap(MapBasedMultimap owner, Map map) {
        this.owner = owner;
        this.map = map;
    }

    @Override
    protected final Set createEntrySet() {
        return new AsMapEntries(this);
    }

    @Override
    public final Collection get(Object key) {
        // A missing key yields null rather than an empty collection.
        Collection collection = (Collection) MapUtils.safeGet(this.map, key);
        if (collection == null) {
            return null;
        }
        return this.owner.wrapCollection(key, collection);
    }

    @Override
    public final void clear() {
        // When this view wraps the owner's own backing map, clearing is passed to the owner in one
        // call; otherwise each entry is removed through an AsMapIterator.
        if (this.map == MapBasedMultimap.getMap(this.owner)) {
            this.owner.clearAll();
        } else {
            IteratorUtils.clear(new AsMapIterator(this));
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        return MapUtils.safeContainsKey(this.map, key);
    }

    @Override
    public final boolean equals(Object object) {
        return this == object || this.map.equals(object);
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public final Set keySet() {
        return this.owner.keySet();
    }

    /**
     * Counts keys, not values.
     */
    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final String toString() {
        return this.map.toString();
    }

    @Override
    public final Object remove(Object key) {
        Collection collection = (Collection) this.map.remove(key);
        if (collection == null) {
            return null;
        }
        // Values move into a fresh collection from the owner, and the size is read before the
        // original is cleared; with a total of 10 and 3 values under the key, the total drops to 7
        // and the returned copy holds 3.
        Collection removed = this.owner.createCollection();
        removed.addAll(collection);
        MapBasedMultimap multimap = this.owner;
        MapBasedMultimap.setTotalSize(multimap, MapBasedMultimap.getTotalSize(multimap) - collection.size());
        collection.clear();
        return removed;
    }
}
