/*
 * Groups shelves and content contexts under optional token titles; the private id and trackingId
 * still take part in data-class equality.
 */
package tv.twitch.android.shared.verticals.pub

import tv.twitch.android.models.DiscoveryShelfTitleToken

data class VerticalShelfGroup(
    private val id: String,
    val contentContextList: List<ContentContext>,
    val shelves: List<VerticalShelf>,
    val title: List<DiscoveryShelfTitleToken>?,
    val subtitle: List<DiscoveryShelfTitleToken>?,
    private val trackingId: String,
    val displayShelfGroupHeader: Boolean
)
