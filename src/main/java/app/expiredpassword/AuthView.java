package app.expiredpassword;

/**
 * The expired-password form: the changes of its three password fields and the submit click. A
 * resend shows the general API error.
 */
public interface AuthView {
    void onPasswordChanged(String password);

    void onTemporaryPasswordChanged(String temporaryPassword);

    void onRepeatPasswordChanged(String repeatPassword);

    void onSubmitClicked();

    void onResend();
}
