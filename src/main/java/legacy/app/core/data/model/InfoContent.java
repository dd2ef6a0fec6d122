package legacy.app.core.data.model;

/**
 * One information item as a page shows it: its title and its HTML body.
 */
public class InfoContent {

    public final String title;
    public final String body;

    public InfoContent(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
