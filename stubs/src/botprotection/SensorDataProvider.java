// Stand-in for the bot-protection SDK (not served by any registry): hands out the sensor data of
// BotProtectionSdk, or the SDK's "default-mobile" value while it is not initialised.
package botprotection;

public final class SensorDataProvider {
    private SensorDataProvider() {
    }

    public static String getSensorData() {
        String data = BotProtectionSdk.currentSensorData();
        return data != null ? data : "default-mobile";
    }
}
