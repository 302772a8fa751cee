package tv.twitch.android.shared.ads.models.vast

/**
 * A VAST Ad Element
 * @param id A VAST ad may include an id attribute that holds an identification string for the specific ad. When the
 *           VAST response includes both InLine and Wrapper responses for the same ad, the InLine and Wrapped should
 *           contain the same ID, therefore multiple values are supported.
 * @param sequence Providing a sequence value when you have two or more Ads in the same VAST response instructs a video
 *                 player as to which ad the Ad should display first, second, etc.
 */
data class VastAd(
    val id: List<String>,
    val sequence: Int?,
    val xmlOrder: Int,
    val inline: InlineAd?,
    val wrapper: WrapperAd?,
    val redirectedErrorUrls: List<String>
) : Comparable<VastAd> {

    /**
     * Uses only sequence and xmlOrder, so two different ads can compare as 0.
     */
    override fun compareTo(other: VastAd): Int {
        return compareVasts(sequence, other.sequence, xmlOrder, other.xmlOrder)
    }

    fun getErrorUrls(): List<String> {
        // Inline errors take priority, and wrapper errors are used only when inline has none.
        // redirectedErrorUrls are always appended, so inline [a] with redirected [b] gives [a, b].
        val errorUrls = when {
            inline?.errors.isNullOrEmpty().not() -> inline?.errors
            wrapper?.errors.isNullOrEmpty().not() -> wrapper?.errors
            else -> listOf()
        }
        val result = errorUrls?.toMutableList() ?: mutableListOf()
        result.addAll(redirectedErrorUrls)
        return result
    }
}
