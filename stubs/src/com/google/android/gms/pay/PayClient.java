/*
 * Stand-in for Google Pay's com.google.android.gms.pay.PayClient (play-services-pay, which no
 * public registry serves). Every availability request completes with NOT_ELIGIBLE: the wallet
 * API is not available on this build.
 */
package com.google.android.gms.pay;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PayClient {
    /** The status the real API reports when this device or account cannot use the Pay API. */
    private static final int NOT_ELIGIBLE = 2;

    PayClient() {
    }

    public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
        return Tasks.forResult(NOT_ELIGIBLE);
    }
}
