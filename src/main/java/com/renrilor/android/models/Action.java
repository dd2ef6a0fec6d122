/*
 * Plain data holder pairing an integer action id with a URL string.
 */
package com.renrilor.android.models;

public class Action {
    public int actionId;
    public String url;
}
