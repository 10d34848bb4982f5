package app.telemetry;

import java.util.AbstractMap;
import java.util.Set;

abstract class CachingMapBase extends AbstractMap {
    private transient Set entrySet;

    protected abstract Set createEntrySet();

    @Override
    public Set entrySet() {
        if (this.entrySet == null) {
            this.entrySet = createEntrySet();
        }
        return this.entrySet;
    }
}
