// Stand-in for the bot-protection SDK (not served by any registry). The real SDK collects device
// telemetry and hands it out as "sensor data" for a request header; this one collects nothing: once
// initialised it gives a fixed marker naming itself and the protected base URL.
package botprotection;

import android.app.Application;

public final class BotProtectionSdk {
    private static volatile String sensorData;

    private BotProtectionSdk() {
    }

    public static void initialize(Application application, String baseUrl) {
        sensorData = "standin;" + application.getPackageName() + ";" + baseUrl;
    }

    static String currentSensorData() {
        return sensorData;
    }
}
