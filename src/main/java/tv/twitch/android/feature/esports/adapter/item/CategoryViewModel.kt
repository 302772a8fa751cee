/*
 * Holds the data for one category card: the source category node, the title and optional subtitle
 * to show, and whether it is live.
 */
package tv.twitch.android.feature.esports.adapter.item

import tv.twitch.android.shared.verticals.pub.VerticalShelfContentNode

data class CategoryViewModel(
    val categoryModel: VerticalShelfContentNode.Category,
    val title: CharSequence,
    val subtitle: CharSequence?,
    val isLive: Boolean
)
