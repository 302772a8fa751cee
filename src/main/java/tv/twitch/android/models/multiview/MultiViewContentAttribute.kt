/*
 * A key/value attribute for multi-view content with an optional image URL; the companion constants
 * name two keys callers can match on.
 */
package tv.twitch.android.models.multiview

data class MultiViewContentAttribute(
    val key: String,
    val value: String,
    val imageUrl: String? = null
) {
    companion object {
        const val DISPLAY_TITLE = "displayTitle"
        const val ICON_KEY = "icon"
    }
}
