// Stand-in for the Adobe Experience Platform Mobile SDK (not served by any registry): the Target
// extension. No Target server is asked and there are no offers: a prefetch completes without error
// and fetches nothing, and every location request is answered with its own default content.
package com.adobe.marketing.mobile;

import android.util.Log;

import java.util.List;

public final class Target {
    private Target() {
    }

    public static void registerExtension() throws InvalidInitException {
        MobileCore.registerExtension("Target");
    }

    public static void prefetchContent(List<TargetPrefetch> prefetches, TargetParameters parameters,
                                       AdobeCallback<String> callback) {
        Log.i(MobileCore.TAG, "prefetchContent for " + prefetches.size() + " location(s): no offers");
        if (callback != null) {
            callback.call(null);
        }
    }

    public static void retrieveLocationContent(List<TargetRequest> requests, TargetParameters parameters) {
        for (TargetRequest request : requests) {
            AdobeCallback<String> callback = request.getContentCallback();
            if (callback != null) {
                callback.call(request.getDefaultContent());
            }
        }
    }
}
