// Stand-in for the Adobe Experience Platform Mobile SDK (not served by any registry): the Analytics
// extension, which only needs registering with MobileCore.
package com.adobe.marketing.mobile;

public final class Analytics {
    private Analytics() {
    }

    public static void registerExtension() throws InvalidInitException {
        MobileCore.registerExtension("Analytics");
    }
}
