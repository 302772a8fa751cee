/*
 * Describes one shelf: its page of content, title and subtitle tokens that may be null, a tracking
 * id, a shelf type and an optional unlocalized title.
 */
package tv.twitch.android.shared.verticals.pub

import tv.twitch.android.models.DiscoveryShelfTitleToken

data class VerticalShelf(
    val id: String,
    val contentContextList: List<ContentContext>,
    val content: VerticalShelfContent,
    val title: List<DiscoveryShelfTitleToken>?,
    val subtitle: List<DiscoveryShelfTitleToken>?,
    val trackingId: String,
    val shelfType: ShelfType,
    val unlocalizedShelfTitle: String?
)
