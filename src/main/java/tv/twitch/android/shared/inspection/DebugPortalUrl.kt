/*
 * Turns text typed into the debug dialog into either a full URL or a relative path with no
 * parameters.
 */
package tv.twitch.android.shared.inspection

import android.net.Uri

sealed class DebugPortalUrl {
    data class RawUrl(
        val url: String
    ) : DebugPortalUrl()

    data class GeneratedUrl(
        val relativePath: String,
        val parameters: Set<Pair<String, String>>,
    ) : DebugPortalUrl()

    companion object {
        fun debugPortalUrlFromUrlInput(urlInput: String): DebugPortalUrl {
            val uri = Uri.parse(urlInput)
            return if (uri.scheme != null) {
                RawUrl(url = urlInput)
            } else {
                val relativePath = urlInput.removePrefix("/")
                GeneratedUrl(
                    relativePath = relativePath,
                    parameters = setOf()
                )
            }
        }
    }
}
