package app.debug;

import android.content.pm.PackageManager;

import com.renrilor.android.Renrilor;

public class PackageVersions {
    /**
     * Taken from the application context when the object is created.
     */
    private PackageManager packageManager = Renrilor.getAppContext().getPackageManager();

    /**
     * Returns the version name for a given package or errorCode if version name is not available
     */
    public String getVersionName(String packageName) {
        String versionName;
        // getWebViewVersion compares against this exact text to detect failure, so change both
        // together.
        String errorCode = "NO VERSION NAME AVAILABLE";

        try {
            versionName =  packageManager.getPackageInfo(packageName,0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = errorCode;
        }

        return versionName;
    }


    /**
     * Checks if exists external WebView (Google Web View) and
     * returns it's version or the default Android version otherwise.
     */
    public String getWebViewVersion() {
        // Falls back to com.android.webview only when this package is not found.
        String externalWebViewVersion = getVersionName("com.google.android.webview");
        if (externalWebViewVersion.equals("NO VERSION NAME AVAILABLE")){
            externalWebViewVersion = getVersionName("com.android.webview");
        }
        return externalWebViewVersion;
    }
}
