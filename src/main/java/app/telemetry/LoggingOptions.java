package app.telemetry;

abstract class LoggingOptions {
    abstract String getLibraryName();

    abstract boolean isFirelogEnabled();

    abstract int getFirelogEventType();
}
