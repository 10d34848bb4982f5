/*
 * Declares an abstract class in app.ui that has no members.
 */
package app.ui;

public abstract class UnusedBaseTwo {
}
