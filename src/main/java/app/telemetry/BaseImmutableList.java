package app.telemetry;

import java.util.AbstractList;

abstract class BaseImmutableList extends AbstractList {
    int copyInto(Object[] target, int offset) {
        for (int i = 0; i < size(); i++) {
            target[offset + i] = get(i);
        }
        return offset + size();
    }
}
