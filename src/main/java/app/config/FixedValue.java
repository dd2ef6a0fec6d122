package app.config;

public final class FixedValue {
    /**
     * Always 316: the field is final and nothing else assigns it.
     */
    private final int value = 316;

    /**
     * @return The fixed value {@code 316}.
     */
    public final int getValue() {
        return this.value;
    }
}
