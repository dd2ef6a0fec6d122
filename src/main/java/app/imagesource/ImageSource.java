package app.imagesource;

/**
 * Kind of source an image comes from.
 */
public enum ImageSource {
    CAMERA("camera"),
    GALLERY("gallery"),
    /**
     * The value strings are lowercase identifiers, separate from the constant names.
     */
    SCREENSHOT("screenshot"),
    DEFAULT("default");

    private final String value;

    ImageSource(final String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
