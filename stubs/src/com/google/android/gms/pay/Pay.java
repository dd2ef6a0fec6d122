/*
 * Stand-in for Google Pay's com.google.android.gms.pay.Pay (play-services-pay, which no public
 * registry serves). It hands out a PayClient that always answers that the Pay API is not
 * available, so the app hides its add-to-wallet button.
 */
package com.google.android.gms.pay;

import android.content.Context;

public final class Pay {
    private Pay() {
    }

    public static PayClient getClient(Context context) {
        return new PayClient();
    }
}
