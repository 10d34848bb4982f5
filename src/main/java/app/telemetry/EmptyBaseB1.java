/*
 * Abstract class with no members; it declares nothing beyond its name.
 */
package app.telemetry;

public abstract class EmptyBaseB1 {}
