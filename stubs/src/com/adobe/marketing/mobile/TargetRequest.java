// Stand-in for the Adobe Experience Platform Mobile SDK (not served by any registry): a request for
// the content of one Target location, answered through its callback.
package com.adobe.marketing.mobile;

public final class TargetRequest {
    private final String name;
    private final TargetParameters targetParameters;
    private final String defaultContent;
    private final AdobeCallback<String> contentCallback;

    public TargetRequest(String name, TargetParameters targetParameters, String defaultContent,
                         AdobeCallback<String> contentCallback) {
        this.name = name;
        this.targetParameters = targetParameters;
        this.defaultContent = defaultContent;
        this.contentCallback = contentCallback;
    }

    public String getDefaultContent() {
        return defaultContent;
    }

    public AdobeCallback<String> getContentCallback() {
        return contentCallback;
    }

    String getName() {
        return name;
    }
}
