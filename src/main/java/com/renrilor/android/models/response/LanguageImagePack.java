/*
 * Separate image link data for smartphone and tablet layouts.
 */
package com.renrilor.android.models.response;

public class LanguageImagePack {
    public ImageLinkData smartphone;
    public ImageLinkData tablet;
}
