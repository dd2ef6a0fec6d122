/*
 * Holds an option's payload: confirmation id, cancellation details, external URL, next steps,
 * passengers, recipient email, segments and vouchers. Every field is public and stays null unless
 * set.
 */
package com.renrilor.android.models;

import com.renrilor.android.models.response.NextStep;
import com.renrilor.android.models.response.PassengerApiModel;
import com.renrilor.android.models.response.VoucherApiModel;

import java.util.List;

public class OptionData {
    public String confirmationId;
    public CancellationDetails details;
    public String externalUrl;

    public List<NextStep> nextSteps;
    public List<PassengerApiModel> passengers;

    public String recipientEmailAddress;

    public List<SegmentModel> segments;

    public List<VoucherApiModel> vouchers;
}
