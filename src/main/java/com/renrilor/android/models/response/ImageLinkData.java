/*
 * Image links for normal and retina screens, plus a target link and rich text.
 */
package com.renrilor.android.models.response;

public class ImageLinkData {
    public String imageLink;
    public String retinaImageLink;
    public String targetlink;
    public String richtext;
}
