package app.telemetry;

import java.util.Iterator;

final class IteratorUtils {
    private IteratorUtils() {
    }

    static void clear(Iterator iterator) {
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }
}
