package app.telemetry;

import java.util.AbstractSet;
import java.util.Iterator;

final class AsMapEntries extends AbstractSet {
    private final MultimapAsMap asMap;

    AsMapEntries(MultimapAsMap asMap) {
        this.asMap = asMap;
    }

    @Override
    public Iterator iterator() {
        return new AsMapIterator(this.asMap);
    }

    @Override
    public int size() {
        return this.asMap.map.size();
    }
}
