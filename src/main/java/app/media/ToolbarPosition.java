package app.media;

/**
 * The side of the toolbar a {@link ToolbarItem} stands on.
 */
public enum ToolbarPosition {
    START,
    END
}
