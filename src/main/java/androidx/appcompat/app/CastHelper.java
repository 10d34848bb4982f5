package androidx.appcompat.app;

public final class CastHelper {
    private CastHelper() {
    }

    public static Object cast(Object value) {
        return value;
    }
}
