package app.telemetry;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

abstract class MapBasedMultimap {
    private final Map map;
    private int totalSize;

    MapBasedMultimap(Map map) {
        this.map = map;
    }

    abstract Collection wrapCollection(Object key, Collection collection);

    abstract Set keySet();

    abstract Collection createCollection();

    static Map getMap(MapBasedMultimap multimap) {
        return multimap.map;
    }

    static int getTotalSize(MapBasedMultimap multimap) {
        return multimap.totalSize;
    }

    static void setTotalSize(MapBasedMultimap multimap, int totalSize) {
        multimap.totalSize = totalSize;
    }

    void clearAll() {
        for (Object collection : this.map.values()) {
            ((Collection) collection).clear();
        }
        this.map.clear();
        this.totalSize = 0;
    }
}
