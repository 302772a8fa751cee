package tv.twitch.android.util

import java.net.URI
import java.net.URISyntaxException

object URIUtil {
    /**
     * Null when the text is not a valid URI.
     */
    @JvmStatic
    fun create(uri: String?): URI? =
        try {
            uri?.let { URI(it) }
        } catch (e: URISyntaxException) {
            null
        }
}
