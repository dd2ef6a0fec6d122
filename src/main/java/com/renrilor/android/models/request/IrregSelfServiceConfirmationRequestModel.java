/*
 * Confirmation request that carries a type code from ConfirmationTypeCodes, a confirmation id and
 * the culture taken when it is built.
 */
package com.renrilor.android.models.request;

import app.core.id.LocaleHelper;

public class IrregSelfServiceConfirmationRequestModel {

    public int type;
    public String confirmationId;

    public String culture;

    public interface ConfirmationTypeCodes
    {
        int NONE = 0;
        int FLIGHT = 1;
        int TRAIN = 2;
        int CANCEL = 3;
        int REBOOK = 4;
        int REJECT = 5;
        int CANCEL_2_VOUCHER = 6;
        int TRAIN_V2 = 7;
    }

    /**
     * Culture is read from LocaleHelper now, while type starts at 0, which equals
     * ConfirmationTypeCodes.NONE until it is set.
     */
    public IrregSelfServiceConfirmationRequestModel() {
        culture = LocaleHelper.getLocaleString();
    }

}
