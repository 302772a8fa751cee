package tv.twitch.android.shared.video.ads.sdk;

import java.io.IOException;
import java.util.HashMap;

/**
 * Sends the ad SDK's HTTP requests and answers the response body, or null when the server refused
 * (the error listener is told).
 */
public interface AdsHttpClient {

    enum HTTPMethod {
        GET,
        POST
    }

    /**
     * With https null the URL is taken as given; otherwise the scheme is put before it.
     */
    String executeRequest(String connectionUrl, HTTPMethod httpMethod, Boolean https,
                          HashMap<String, Object> requestHeaders, HashMap<String, Object> postParams,
                          int timeout, OnErrorListener errorListener) throws IOException, InterruptedException;
}
