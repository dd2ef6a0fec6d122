package app.expiredpassword;

/**
 * Messages and errors are plain strings, and navigation takes a destination name. A resend asks
 * for the temporary password again.
 */
public interface AuthView {
    void showMessage(String message);

    void showError(String message);

    void navigateTo(String destination);

    void hideLoading();

    void onResend();
}
