package app.core.domain.presentation.model;

/**
 * The texts of the app deactivation notice: its title, its text and the text of its button.
 */
public class AppDeactivationInfo {

    public final String title;
    public final String text;
    public final String buttonText;

    public AppDeactivationInfo(String title, String text, String buttonText) {
        this.title = title;
        this.text = text;
        this.buttonText = buttonText;
    }
}
