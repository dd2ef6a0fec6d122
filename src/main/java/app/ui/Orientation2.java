package app.ui;

/**
 * Screen orientations, each with a display label.
 */
enum Orientation2 {
    PORTRAIT("Portrait"),
    LANDSCAPE("Landscape");

    private final String label;

    Orientation2(String fvDescription) {
        this.label = fvDescription;
    }

    public final String getLabel() {
        return this.label;
    }
}
