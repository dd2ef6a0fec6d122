/*
 * Describes the requesting device: the device, app version and platform strings, stored unchanged.
 */
package com.renrilor.android.models.request;

public class FlightRequestMobileModel {
    public String device;
    public String appVersion;
    public String platform;

    public FlightRequestMobileModel(String device, String appVersion, String platform) {
        this.device = device;
        this.appVersion = appVersion;
        this.platform = platform;
    }
}
