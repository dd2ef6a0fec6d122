// Stand-in for the Adobe Experience Platform Mobile SDK (not served by any registry): thrown when an
// extension cannot be registered.
package com.adobe.marketing.mobile;

public class InvalidInitException extends Exception {
    public InvalidInitException(String message) {
        super(message);
    }
}
