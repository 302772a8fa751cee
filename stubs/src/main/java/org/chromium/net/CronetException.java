// Stand-in for Cronet (cronet-api 98.4758.101 is served, but its engine builder needs a provider: the native one, cronet-embedded, is not served and loads native code; Play Services' needs a device; the Java fallback is not served): the error a request fails with.
package org.chromium.net;

import java.io.IOException;

public class CronetException extends IOException {
    public CronetException(String message, Throwable cause) {
        super(message, cause);
    }
}
