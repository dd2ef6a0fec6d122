/*
 * Wraps a string-keyed map of untyped values in the field data.
 */
package com.renrilor.android.models;

import java.util.Map;

public class DataMapModel {
    public Map<String, Object> data;
}
