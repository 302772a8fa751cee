/*
 * Wraps an AdsHttpClient with a fixed timeout and error listener, so callers only pass a URL and
 * an HTTP method.
 */
package tv.twitch.android.shared.video.ads.sdk

import java.io.IOException

class SimpleHttpClient(
    private val timeout: Long,
    private val errorListener: OnErrorListener,
    private val httpClient: AdsHttpClient
) {
    @Throws(IOException::class, InterruptedException::class)
    fun executeRequest(requestUrl: String, httpMethod: AdsHttpClient.HTTPMethod): String {
        // The Long timeout is narrowed to Int, and the three nulls fill the client's remaining
        // optional request arguments.
        return httpClient.executeRequest(requestUrl, httpMethod, null, null, null, timeout.toInt(), errorListener)
    }
}
