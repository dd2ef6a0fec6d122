/*
 * AuthTokenInterceptor subclass whose only override, getTokenResourceId, returns
 * ResourceIds.resLowerC.
 */
package com.renrilor.android;

import app.resources.ResourceIds;

public final class ViewTypeOne extends AuthTokenInterceptor {
    @Override // com.renrilor.android.AuthTokenInterceptor
    public int getTokenResourceId() {
        return ResourceIds.resLowerC;
    }
}
