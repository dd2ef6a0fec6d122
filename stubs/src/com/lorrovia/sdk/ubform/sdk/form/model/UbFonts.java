// Stand-in for the feedback-form SDK's theme fonts (the SDK is served by no registry): the font
// resource the forms are drawn with.
package com.lorrovia.sdk.ubform.sdk.form.model;

public final class UbFonts {
    private final int font;

    public UbFonts(int font) {
        this.font = font;
    }

    public int getFont() {
        return font;
    }
}
