/*
 * Declares a resource with a paired open and close call.
 */
package app.changepassword.nav;

public interface ResourceHandle {
    void open();
    void close();
}
