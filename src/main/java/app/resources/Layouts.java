/*
 * Holds a single fixed int literal in a public, non-final static field.
 */
package app.resources;

public abstract class Layouts {
    public static int layout = 2130903049;
}
