// Stand-in for the Adobe Experience Platform Mobile SDK (not served by any registry): one location
// to prefetch Target content for.
package com.adobe.marketing.mobile;

public final class TargetPrefetch {
    private final String name;
    private final TargetParameters targetParameters;

    public TargetPrefetch(String name, TargetParameters targetParameters) {
        this.name = name;
        this.targetParameters = targetParameters;
    }

    String getName() {
        return name;
    }
}
