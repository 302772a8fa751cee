/*
 * Immutable entry for a vertical selector: title, optional thumbnail resource and category, page,
 * and tracking row name.
 */
package tv.twitch.android.models

data class VerticalSelectorModel(
        val verticalId: String,
        val displayTitle: CharSequence,
        val thumbnailResId: Int?,
        val categoryId: String?,
        val itemPage: String,
        val trackingRowName: String
)
