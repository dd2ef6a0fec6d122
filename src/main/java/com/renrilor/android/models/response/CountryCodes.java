/*
 * Groups seven LanguageImagePack fields under short keys, one pack per key of the mood image data.
 */
package com.renrilor.android.models.response;

public class CountryCodes {
    public LanguageImagePack it;
    public LanguageImagePack en;
    public LanguageImagePack es;
    public LanguageImagePack fr;
    public LanguageImagePack de;
    public LanguageImagePack nl;
    public LanguageImagePack at;
}
