/*
 * Builds emote image URLs from an emote id and a density scale, and modifier image URLs from a
 * name, theme and scale. getEmoteUrl picks the scale from the screen density when none is given,
 * then hands off to generateEmoteUrl.
 */
package tv.twitch.android.util

import android.content.Context
import kotlin.collections.mapOf

object EmoteUrlUtil {

    const val EMOTICONS_URL = "https://static-cdn.jtvnw.net/emoticons/v1"
    private const val EMOTE_MODIFIER_BASE_URL = "https://static-cdn.jtvnw.net/automatic-reward-images"
    private const val EMOTE_MODIFIER_IMG_EXTN = ".png"
    /**
     * Maps numeric emote ids to text smileys; several ids share one smiley, for example "1" and
     * "440" both map to ":)".
     */
    private val SmileyMap = mapOf(
        "1" to ":)", "2" to ":(", "3" to ":D", "4" to ">(",
        "5" to ":Z", "6" to "O_o", "7" to "B)", "8" to ":O",
        "9" to "<3", "10" to ":/", "11" to ";)", "12" to ":p",
        "13" to ";p", "14" to "R)", "432" to ">(", "433" to ":/",
        "434" to ":(", "435" to "R)", "436" to ":O", "437" to "O_o",
        "438" to ":p", "439" to ";)", "440" to ":)", "441" to "B)",
        "442" to ";p", "443" to ":D", "444" to ":Z", "445" to "<3",
        "483" to "<3", "484" to "R)", "485" to "#/", "486" to ":>",
        "487" to "<]", "488" to ":L", "489" to ":(", "490" to ":p",
        "491" to ";p", "492" to ":O", "493" to ":\\", "494" to ":Z",
        "495" to ":S", "496" to ":D", "497" to "O_o", "498" to ">(",
        "499" to ":)", "500" to "B)", "501" to ";)"
    )
    const val IMAGE_DENSITY_SCALE_2X = 2.0f
    const val IMAGE_DENSITY_SCALE_2X_STRING = "2"
    const val IMAGE_DENSITY_SCALE_3X = 3.0f

    fun getSmileyMap(): Map<String, String> {
        return SmileyMap
    }

    @JvmStatic
    fun getEmoteUrl(context: Context, id: String, imageDensityScale: Float? = null): String {
        return generateEmoteUrl(id, imageDensityScale ?: calculateScaleBasedOnScreenDensity(context))
    }

    @JvmStatic
    fun generateEmoteUrl(id: String, imageDensityScale: Float): String {
        // The Float is interpolated with its decimal, so id "25" at scale 2.0f gives
        // EMOTICONS_URL/25/2.0.
        return "$EMOTICONS_URL/$id/$imageDensityScale"
    }

    fun calculateScaleBasedOnScreenDensity(context: Context): Float {
        // Only densities above 2.0 pick 3.0, so 2.625 gives 3.0, while exactly 2.0 or lower gives
        // 2.0.
        return if (context.resources.displayMetrics.density > IMAGE_DENSITY_SCALE_2X) IMAGE_DENSITY_SCALE_3X else IMAGE_DENSITY_SCALE_2X
    }

    @JvmStatic
    fun generateModifierUrl(name: String, theme: String, scale: String): String {
        // For example, name "a", theme "dark" and scale "2" end in a-dark-2.png.
        return "$EMOTE_MODIFIER_BASE_URL/$name-$theme-$scale$EMOTE_MODIFIER_IMG_EXTN"
    }
}
