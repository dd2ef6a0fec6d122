/*
 * Holds an option as received from the web API. Its type holds one of the seven int constants, 1
 * to 7, alongside action, a confirmed flag and data.
 */
package com.renrilor.android.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OptionWebApiModel {
    public static final int CANCELLATION = 3;
    public static final int CANCEL2VOUCHER = 6;
    public static final int FLIGHT_ALTERNATIVE = 1;
    public static final int GOOD_FOR_TRAIN = 2;
    public static final int GOOD_FOR_TRAIN_V2 = 7;
    public static final int REBOOK = 4;
    public static final int REJECT = 5;
    public Action action;
    public boolean confirmed;
    public OptionData data;
    public int type;

    /**
     * Uses source retention only, so it serves compile-time checks and is absent from the class
     * file.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionType {
    }
}
