/*
 * Wraps a confirmation reply: a confirmed flag, an int type and its ConfirmationData.
 */
package com.renrilor.android.models.response;

public class SelfServiceConfirmationResponseModel {

    public boolean confirmed;

    public int type;

    public ConfirmationData data;
}
