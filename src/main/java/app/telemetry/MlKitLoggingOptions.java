/*
 * Immutable value holding a library name, a Firelog on/off flag and a Firelog event type, compared
 * field by field with any LoggingOptions.
 */
package app.telemetry;

final class MlKitLoggingOptions extends LoggingOptions {
    private final String libraryName;
    private final boolean enableFirelog;
    private final int firelogEventType;

    MlKitLoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType, EmptyBaseA9 token) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public final int getFirelogEventType() {
        return this.firelogEventType;
    }

    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final boolean isFirelogEnabled() {
        return this.enableFirelog;
    }

    /**
     * Equality works across LoggingOptions implementations by reading the other side through its
     * getters; libraryName must be non-null here and in hashCode.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LoggingOptions)) {
            return false;
        }
        LoggingOptions other = (LoggingOptions) obj;
        return this.libraryName.equals(other.getLibraryName()) && this.enableFirelog == other.isFirelogEnabled() && this.firelogEventType == other.getFirelogEventType();
    }

    @Override
    public final int hashCode() {
        // Folds the fields with XOR and multiplication by 1000003, using 1231 for true and 1237
        // for false; two options differing only in the flag differ in that middle term.
        return ((((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ (this.enableFirelog ? 1231 : 1237)) * 1000003) ^ this.firelogEventType;
    }

    @Override
    public final String toString() {
        return "MLKitLoggingOptions{libraryName=" + this.libraryName + ", enableFirelog=" + this.enableFirelog + ", firelogEventType=" + this.firelogEventType + "}";
    }
}
