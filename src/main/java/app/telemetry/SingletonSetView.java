/*
 * Set of size one that answers membership through a map lookup and iterates or copies through a
 * separate list.
 */
package app.telemetry;

import java.util.Iterator;

final class SingletonSetView extends BaseImmutableSet {
    private final transient BaseImmutableMap lookup;
    private final transient BaseImmutableList values;

    SingletonSetView(BaseImmutableMap lookup, BaseImmutableList values) {
        this.lookup = lookup;
        this.values = values;
    }

    @Override
    public final boolean contains(Object obj) {
        // Contained exactly when the map returns a non-null value for the object.
        return this.lookup.get(obj) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.values.listIterator(0);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    final int copyInto(Object[] target, int offset) {
        return this.values.copyInto(target, offset);
    }
}
