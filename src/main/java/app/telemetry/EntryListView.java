package app.telemetry;

import java.util.AbstractMap;

final class EntryListView extends BaseImmutableList {
    private final MapEntrySet entrySet;

    EntryListView(MapEntrySet entrySet) {
        this.entrySet = entrySet;
    }

    @Override
    public Object get(int index) {
        Checks.checkElementIndex(index, size(), "index");
        Object[] elements = MapEntrySet.getElements(this.entrySet);
        return new AbstractMap.SimpleImmutableEntry(elements[index + index], elements[index + index + 1]);
    }

    @Override
    public int size() {
        return MapEntrySet.getCount(this.entrySet);
    }
}
