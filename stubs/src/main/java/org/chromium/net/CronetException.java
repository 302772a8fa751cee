// Stand-in for Cronet (org.chromium.net:cronet-api, not served here): the error a request fails with.
package org.chromium.net;

import java.io.IOException;

public class CronetException extends IOException {
    public CronetException(String message, Throwable cause) {
        super(message, cause);
    }
}
