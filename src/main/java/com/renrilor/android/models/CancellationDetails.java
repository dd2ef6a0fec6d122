/*
 * Groups the available payment options with the refund of a cancellation.
 */
package com.renrilor.android.models;

import java.util.List;

public class CancellationDetails {
    public List<PaymentOption> paymentOptions;
    public Refund refund;
}
