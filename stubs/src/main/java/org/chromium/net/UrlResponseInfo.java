// Stand-in for Cronet (cronet-api 98.4758.101 is served, but its engine builder needs a provider: the native one, cronet-embedded, is not served and loads native code; Play Services' needs a device; the Java fallback is not served): status and headers of a response.
package org.chromium.net;

import java.util.List;
import java.util.Map;

public class UrlResponseInfo {
    private final String url;
    private final int httpStatusCode;
    private final String httpStatusText;
    private final List<Map.Entry<String, String>> allHeadersAsList;
    private final String negotiatedProtocol;
    long receivedByteCount;

    UrlResponseInfo(String url, int httpStatusCode, String httpStatusText,
            List<Map.Entry<String, String>> allHeadersAsList, String negotiatedProtocol) {
        this.url = url;
        this.httpStatusCode = httpStatusCode;
        this.httpStatusText = httpStatusText == null ? "" : httpStatusText;
        this.allHeadersAsList = allHeadersAsList;
        this.negotiatedProtocol = negotiatedProtocol;
    }

    public String getUrl() {
        return url;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getHttpStatusText() {
        return httpStatusText;
    }

    public List<Map.Entry<String, String>> getAllHeadersAsList() {
        return allHeadersAsList;
    }

    public String getNegotiatedProtocol() {
        return negotiatedProtocol;
    }

    public long getReceivedByteCount() {
        return receivedByteCount;
    }
}
