/*
 * Stateless URL helpers that recognize a fixed pair of link hosts or a link_click_id parameter,
 * convert an h/m/s timestamp to milliseconds, read query parameters from a Uri or a string, and
 * build query strings from maps or name/value pairs. They also URL-encode strings and force an
 * https scheme. The string-based readers catch UnsupportedOperationException from Uri, log it, and
 * fall back to an empty map or null. No state is shared between calls, so they can be used in any
 * order.
 */
package tv.twitch.android.network

import android.net.Uri
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import tv.twitch.android.util.Logger

object UrlUtils {
    @JvmStatic
    fun isBranchUrl(uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }
        val branchHosts = arrayOf("twitch.test-app.link", "twitch.app.link")

        val host: String? = uri.host
        // A Uri on any other host still matches when it carries a link_click_id parameter, even
        // one with an empty value.
        return host in branchHosts || uri.getQueryParameter("link_click_id") != null
    }

    /**
     * Given a timestamp value of HMS, return the total number of ms
     * Example 3h2m1s -> 10921000
     * A bare number without units is read as seconds; any parse failure yields 0.
     *
     * @param httpTimestamp HMS timestamp
     */
    @JvmStatic
    fun parseHttpTimestampToMs(httpTimestamp: String?): Int {
        var hours = 0
        var minutes = 0
        var seconds = 0
        httpTimestamp?.run {
            val hIndex = indexOf("h")
            val mIndex = indexOf("m")
            val sIndex = indexOf("s")
            // Units must appear in h, m, s order with no gaps, because h requires m and m requires
            // s; for example "1h30s" is rejected and yields 0.
            if ((hIndex == -1 || mIndex != -1) && (mIndex == -1 || sIndex != -1) && hIndex <= mIndex && mIndex <= sIndex && hIndex <= sIndex) {
                try {
                    hours = if (hIndex != -1) substring(0, hIndex).toInt() else 0
                    // When there is no h, hIndex is -1, so the minutes slice starts at 0; the
                    // seconds slice uses mIndex the same way.
                    minutes = if (mIndex != -1) substring(hIndex + 1, mIndex).toInt() else 0
                    // Without an s the guard also rules out h and m, so the whole string is
                    // parsed; for example "90" gives 90 seconds.
                    seconds = if (sIndex != -1) substring(mIndex + 1, sIndex).toInt() else toInt()
                } catch (ex: NumberFormatException) {
                    hours = 0
                    minutes = 0
                    seconds = 0
                }
            }
        }
        // Trace for "1m30s": hours 0, minutes "1", seconds "30", so (0 + 60 + 30) * 1000 = 90000.
        return ((hours * 60 * 60) + (minutes * 60) + seconds) * 1000
    }

    /**
     * Return a map containing the query params from a URL.
     */
    @JvmStatic
    fun getQueryParams(uri: Uri): Map<String, String> {
        val result = HashMap<String, String>()
        // For a repeated key, getQueryParameter keeps only the first value; keys whose value comes
        // back null are dropped.
        uri.getQueryParameterNames().forEach { key ->
            val value = uri.getQueryParameter(key)
            if (value != null) {
                result.put(key, value)
            }
        }
        return result
    }

    /**
     * given a url string, return the query params
     */
    @JvmStatic
    fun getQueryParams(url: String): Map<String, String> {
        try {
            val uri = Uri.parse(url)
            return UrlUtils.getQueryParams(uri)
        } catch (ex: UnsupportedOperationException) {
            Logger.e("getQueryParams - error parsing params for url = ${url}")
        }
        return HashMap()
    }

    /**
     * Uri.getQueryParameter can throw UnsupportedOperationException; in that case null is returned.
     */
    @JvmStatic
    fun getQueryParameter(url: String, key: String): String? {
        try {
            return Uri.parse(url)?.getQueryParameter(key)
        } catch (ex: UnsupportedOperationException) {
            Logger.e("getQueryParameter - error parsing params for url = ${url}")
        }
        return null
    }

    @JvmStatic
    fun queryStringForMap(map: Map<String, String>, shouldEncode: Boolean): String {
        val text = StringBuilder()

        map.keys.stream().forEach { key ->
            var key = key
            var value = map.get(key)

            if (text.length > 0) {
                text.append("&")
            }

            // URLEncoder applies form encoding, so spaces become + rather than %20.
            if (shouldEncode) {
                try {
                    key = URLEncoder.encode(key, "UTF-8")
                    value = URLEncoder.encode(value, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    return@forEach
                }
            }
            val s = java.lang.String.format("%s=%s", key, value)
            text.append(s)
        }

        return text.toString()
    }

    @JvmStatic
    fun encodeString(str: String): String? {
        // Failures are logged and turned into a null result instead of being rethrown.
        var encodedString: String? = null

        try {
            encodedString = URLEncoder.encode(str, "UTF-8")
        } catch (e: Exception) {
            Logger.e("Error encoding ${str}", e)
        }

        return encodedString
    }

    @JvmStatic
    fun secureUrl(url: String?): String? {
        // Whitespace-only input also returns null rather than a bare scheme.
        if (url.isNullOrBlank()) {
            return null
        }
        if (!url.startsWith("https://")) {
            return "https://${url.removePrefix("http:").removePrefix("//")}"
        }
        return url
    }

    fun nameValuePairEncodedQuery(nameValuePairs: List<Pair<String, String>>): String {
        if (nameValuePairs.isEmpty()) return ""
        // The URI with a fixed https host exists only so Uri.Builder percent-encodes each pair;
        // only its encoded query is returned.
        val uri = Uri.Builder()
            .scheme("https")
            .authority("example.com")
            .apply {
                nameValuePairs.forEach { (name, value) ->
                    appendQueryParameter(name, value)
                }
            }.build()
        return uri.encodedQuery ?: error("Expected nameValuePairs to be non-empty")
    }
}
