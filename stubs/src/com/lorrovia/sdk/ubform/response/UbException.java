// Stand-in for the feedback-form SDK's exceptions (the SDK is served by no registry).
package com.lorrovia.sdk.ubform.response;

public abstract class UbException extends RuntimeException {
    protected UbException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * An app version string that is not of the form major.minor.patch.
     */
    public static final class UbInvalidAppVersionException extends UbException {
        public UbInvalidAppVersionException(Throwable cause, String version) {
            super("Invalid app version: " + version, cause);
        }
    }
}
