/*
 * Builds a box-art image URL from a game name. Null or blank names give null. The name is
 * URL-encoded as UTF-8, with plus signs replaced by %20 so spaces stay percent-encoded in the
 * path.
 */
package tv.twitch.android.util

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object GameModelUtils {

    @JvmStatic
    fun getBoxArtUrlForGameName(gameName: String?): String? {
        if (gameName.isNullOrBlank()) {
            return null
        }
        val encodedUrlString: String
        try {
            encodedUrlString = URLEncoder.encode(gameName, "UTF-8").replace("\\+".toRegex(), "%20")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            return null
        }

        return "https://static-cdn.jtvnw.net/ttv-boxart/$encodedUrlString-272x380.jpg"
    }
}
