/*
 * Holds a loaded object with its class, size and a recycle hook.
 */
package resource.cache;

public interface Resource {
    Object get();

    Class getResourceClass();

    int getSize();

    void recycle();
}
