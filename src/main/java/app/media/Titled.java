/*
 * Contract for an item that exposes a title string and a visibility flag.
 */
package app.media;

public interface Titled {

    String getTitle();

    boolean isVisible();

}
