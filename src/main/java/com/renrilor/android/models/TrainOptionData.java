package com.renrilor.android.models;

import java.util.List;

/**
 * Ancillary option data object specifically built for train services, that
 * extends the default class with a passengers list as a new field.
 */
@SuppressWarnings("PublicField")
public class TrainOptionData extends OptionData {

    /**
     * Passengers this train option applies to, held as plain strings.
     */
    public List<String> passengers;

}
