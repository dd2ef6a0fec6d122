// Stand-in for the Adobe Experience Platform Mobile SDK (not served by any registry): the Identity
// extension. The Experience Cloud ID is made on this device (38 random digits, as the real ones are
// long) once per process; no identity service is asked.
package com.adobe.marketing.mobile;

import java.security.SecureRandom;

public final class Identity {
    private static String experienceCloudId;

    private Identity() {
    }

    public static void registerExtension() throws InvalidInitException {
        MobileCore.registerExtension("Identity");
    }

    public static void getExperienceCloudId(AdobeCallback<String> callback) {
        synchronized (Identity.class) {
            if (experienceCloudId == null) {
                SecureRandom random = new SecureRandom();
                StringBuilder id = new StringBuilder();
                for (int i = 0; i < 38; i++) {
                    id.append(random.nextInt(10));
                }
                experienceCloudId = id.toString();
            }
        }
        callback.call(experienceCloudId);
    }
}
