/*
 * Connection kinds, each with a fixed display label returned by getLabel().
 */
package app.ui;

enum ConnectionType {
    NO_CONNECTION("No connection"),
    WIFI("WiFi"),
    CELLULAR("Cellular"),
    ETHERNET("Ethernet");

    private final String label;

    ConnectionType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
