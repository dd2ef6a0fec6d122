/*
 * Holds a single fixed int literal in a public, non-final static field.
 */
package app.resources;

public abstract class Menus {
    public static int menu = 2130969503;
}
