/*
 * Holds one fixed int literal in a public, non-final static field.
 */
package app.attrs;

public abstract class StringIds {
    public static int stringId = 2131558592;
}
