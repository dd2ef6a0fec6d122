/*
 * Holds live tile text as plain public fields, with separate phone and tablet variants of the
 * headline and bottom text. The bottom text can also arrive in structured form, as parts plus an
 * optional footer.
 */
package com.renrilor.android.models;

import com.squareup.moshi.Json;

import java.util.List;

@SuppressWarnings({"PublicField"})
public class LivetileTextModel {

    public String headline;

    public String headlinetablet;

    public String bottomtext;

    public String bottomtexttablet;

    public String version;

    public BottomText bottomtexttext;

    public String headlinetext;

    //region Subclasses

    public static class Footer {

        /**
         * Moshi maps these hyphenated JSON names to Java fields, because Java identifiers cannot
         * contain hyphens.
         */
        @Json(name = "data-load")
        public String dataLoad;

        @Json(name = "data-key")
        public String dataKey;

        public String text;

        public String link;

    }

    public static class BottomText {

        public Footer footer;

        public List<String> parts;

    }

    //endregion Subclasses

}
