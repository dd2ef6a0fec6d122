/*
 * Holds a notification read from a response. Its type may equal TYPE_UPDATE, and force is carried
 * as given.
 */
package com.renrilor.android.models;

@SuppressWarnings({"PublicField"})
public class NotificationModel {

    public static final String TYPE_UPDATE      = "UPDATE";

    // response
    public String type;

    public String title;

    public String content;

    public String link;

    public String linkText;

    public boolean force;

}
