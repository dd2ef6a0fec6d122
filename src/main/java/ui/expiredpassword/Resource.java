package ui.expiredpassword;

/**
 * A resource that can be started and closed.
 */
public interface Resource {

    void start();

    void close();

}
