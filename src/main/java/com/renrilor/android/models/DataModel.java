/*
 * Untyped message data made of string routing fields plus an Object payload of any type.
 */
package com.renrilor.android.models;

public class DataModel {
    public String action;
    public String contentKey;
    public String dataType;
    public Object payload;
    public String target;
    public String task;
    public String type;
}
