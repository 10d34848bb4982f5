package app.telemetry;

import java.util.AbstractSet;

abstract class BaseImmutableSet extends AbstractSet {
    private transient BaseImmutableList asList;

    abstract int copyInto(Object[] target, int offset);

    BaseImmutableList createAsList() {
        final Object[] items = toArray();
        return new BaseImmutableList() {
            @Override
            public Object get(int index) {
                return items[index];
            }

            @Override
            public int size() {
                return items.length;
            }
        };
    }

    BaseImmutableList asList() {
        if (this.asList == null) {
            this.asList = createAsList();
        }
        return this.asList;
    }
}
