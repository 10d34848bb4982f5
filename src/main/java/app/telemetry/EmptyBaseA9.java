/*
 * Abstract class with no members; MlKitLoggingOptions takes one as a constructor argument.
 */
package app.telemetry;

public abstract class EmptyBaseA9 {}
