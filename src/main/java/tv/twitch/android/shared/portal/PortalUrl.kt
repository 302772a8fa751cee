package tv.twitch.android.shared.portal

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.network.UrlUtils

/**
 * The URL (or URL subset) that a portal loads.
 * ex. `subscribe`, `gift-center`, etc.
 */
sealed class PortalUrl : Parcelable {

    /**
     * Only GeneratedUrl uses the arguments. baseUrl is used only in debug builds.
     */
    abstract fun generateUrl(appSessionId: String, medium: String, baseUrl: String?): String

    /**
     * A pre-built URL, returned as-is.
     */
    @Parcelize
    data class TachyonRawUrl(private val url: String) : PortalUrl() {
        override fun generateUrl(appSessionId: String, medium: String, baseUrl: String?): String = url
    }

    /**
     * A URL that will be built with data passed at run time.
     * ex. `gift-center`, `subscribe`,
     */
    @Parcelize
    data class GeneratedUrl(
        private val relativePath: String,
        private val parameters: Set<Pair<String, String>>
    ) : PortalUrl() {
        override fun generateUrl(appSessionId: String, medium: String, baseUrl: String?): String {
            // Ensure sid and tt_medium are always included
            val parametersAndRequiredPairs = parameters.toMutableSet()
            // The set removes only identical pairs. A caller pair named "sid" with another value
            // stays alongside the added one.
            parametersAndRequiredPairs.addAll(
                listOf(
                    "sid" to appSessionId,
                    "tt_medium" to medium
                )
            )
            // Sorting by name gives the same query whatever the set's iteration order.
            val hashQuery = UrlUtils.nameValuePairEncodedQuery(
                parametersAndRequiredPairs.sortedBy { it.first }
            )

            val fallbackUrl = Uri.Builder()
                .scheme("https")
                .authority("www.twitch.tv")
                .appendPath("wv")
                .appendPath(relativePath)
                .fragment(hashQuery)
                .build()
                .toString()

            // The debug base URL gets only the path. The fragment is dropped, so parameters, sid
            // and tt_medium are not included.
            return if (BuildConfigUtil.isDebugConfigEnabled() && !baseUrl.isNullOrBlank()) {
                Uri.parse(baseUrl)
                    .buildUpon()
                    .appendPath(relativePath)
                    .build()
                    .toString()
            } else {
                fallbackUrl
            }
        }
    }

    /**
     * A URL that is complete. It will not have any appended information as it is fully constructed.
     */
    @Parcelize
    data class RawUrl(private val url: String) : PortalUrl() {
        override fun generateUrl(appSessionId: String, medium: String, baseUrl: String?): String = url
    }
}
