// Stand-in for the Adobe Experience Platform Mobile SDK (not served by any registry): the Lifecycle
// extension, which only needs registering with MobileCore.
package com.adobe.marketing.mobile;

public final class Lifecycle {
    private Lifecycle() {
    }

    public static void registerExtension() throws InvalidInitException {
        MobileCore.registerExtension("Lifecycle");
    }
}
