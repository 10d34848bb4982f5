/*
 * Iterates a multimap's keys by walking its entry iterator, remembering the last entry so remove
 * can drop the whole key and lower the owner's total value count.
 */
package app.telemetry;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

final class MultimapKeyIterator implements Iterator {

    Map.Entry currentEntry;
    final Iterator delegate;
    final MultimapKeySet keySet;

    MultimapKeyIterator(MultimapKeySet keySet, Iterator iterator) {
        this.delegate = iterator;
        this.keySet = keySet;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry entry = (Map.Entry) this.delegate.next();
        this.currentEntry = entry;
        return entry.getKey();
    }

    @Override
    public final void remove() {
        Checks.checkState(this.currentEntry != null, "no calls to next() since the last call to remove()");
        // The collection is taken before the delegate removes the entry, and its size is
        // subtracted before it is cleared; removing a key with 4 values from a total of 9 leaves
        // 5.
        Collection collection = (Collection) this.currentEntry.getValue();
        this.delegate.remove();
        MapBasedMultimap owner = this.keySet.owner;
        MapBasedMultimap.setTotalSize(owner, MapBasedMultimap.getTotalSize(owner) - collection.size());
        collection.clear();
        // Reset so a second remove without next fails the state check.
        this.currentEntry = null;
    }
}
