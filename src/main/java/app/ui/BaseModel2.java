/*
 * Declares an empty abstract base type in the app.ui package, with no members.
 */
package app.ui;

public abstract class BaseModel2 {
}
