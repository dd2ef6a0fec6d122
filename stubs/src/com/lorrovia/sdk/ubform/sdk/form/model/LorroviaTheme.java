// Stand-in for the feedback-form SDK's theme (the SDK is served by no registry): the fonts and the
// images (none given by the app) that forms are drawn with.
package com.lorrovia.sdk.ubform.sdk.form.model;

public final class LorroviaTheme {
    private final UbFonts fonts;
    private final Object images;

    public LorroviaTheme(UbFonts fonts, Object images) {
        this.fonts = fonts;
        this.images = images;
    }

    public UbFonts getFonts() {
        return fonts;
    }

    public Object getImages() {
        return images;
    }
}
