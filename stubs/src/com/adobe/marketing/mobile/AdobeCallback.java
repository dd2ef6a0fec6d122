// Stand-in for the Adobe Experience Platform Mobile SDK (not served by any registry): the callback
// type its asynchronous calls answer through.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
