/*
 * AuthTokenInterceptor subclass whose only override, getTokenResourceId, returns
 * ResourceIds.resLowerL.
 */
package com.renrilor.android;

import app.resources.ResourceIds;

public final class ViewTypeTwo extends AuthTokenInterceptor {
    @Override // com.renrilor.android.AuthTokenInterceptor
    public int getTokenResourceId() {
        return ResourceIds.resLowerL;
    }
}
