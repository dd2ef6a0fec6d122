package app.presentation;

/**
 * Two display channels for a single message string.
 */
public interface MessageView {

    /**
     * Display a value message.
     * @param message A specific message
     */
    void showToast(String message);

    /**
     * Display a value message.
     * @param message A value message
     */
    void showSnack(String message);

}
