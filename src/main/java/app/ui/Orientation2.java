/*
 * Two screen orientations, each with a display label returned by getLabel().
 */
package app.ui;

enum Orientation2 {
    PORTRAIT("Portrait"),
    LANDSCAPE("Landscape");

    private final String label;

    Orientation2(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
