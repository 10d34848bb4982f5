package app.telemetry;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

final class AsMapIterator implements Iterator {
    private final MultimapAsMap asMap;
    private final Iterator delegate;
    private Collection collection;

    AsMapIterator(MultimapAsMap asMap) {
        this.asMap = asMap;
        this.delegate = asMap.map.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public Object next() {
        Map.Entry entry = (Map.Entry) this.delegate.next();
        this.collection = (Collection) entry.getValue();
        return new AbstractMap.SimpleImmutableEntry(entry.getKey(), this.asMap.owner.wrapCollection(entry.getKey(), this.collection));
    }

    @Override
    public void remove() {
        Checks.checkState(this.collection != null, "no calls to next() since the last call to remove()");
        this.delegate.remove();
        MapBasedMultimap owner = this.asMap.owner;
        MapBasedMultimap.setTotalSize(owner, MapBasedMultimap.getTotalSize(owner) - this.collection.size());
        this.collection.clear();
        this.collection = null;
    }
}
