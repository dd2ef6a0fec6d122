/*
 * Mood image response: status fields plus the image packs grouped by key.
 */
package com.renrilor.android.models.response;

public class MoodImageResponse {
    public boolean success;
    public String version;
    public double timestamp;
    public int statusCode;
    public CountryCodes moodImages;
}
