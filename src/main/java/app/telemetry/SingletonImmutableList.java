/*
 * Immutable list of size one that reads its element from a shared array at a stored offset.
 */
package app.telemetry;

import java.util.Objects;

final class SingletonImmutableList extends BaseImmutableList {
    private final transient Object[] elements;
    private final transient int offset;
    private final transient int length;

    SingletonImmutableList(Object[] elements, int offset, int size) {
        this.elements = elements;
        this.offset = offset;
        this.length = 1;
    }

    @Override
    public final Object get(int index) {
        Checks.checkElementIndex(index, this.length, "index");
        // For index 0 this reads elements[offset]; a null slot makes requireNonNull throw.
        Object element = this.elements[index + index + this.offset];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
