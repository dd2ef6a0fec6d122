/*
 * Holds a list of segments under the field name data.
 */
package com.renrilor.android.models;

import java.util.List;

public class DataSegmentsModel {
    public List<SegmentModel> data;

    public DataSegmentsModel() {

    }
}
