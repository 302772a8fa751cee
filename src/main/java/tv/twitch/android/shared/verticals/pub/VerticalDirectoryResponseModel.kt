/*
 * Models a vertical directory response as one of two shapes, a top-level directory or a
 * subdirectory. Both carry an id, shelf groups, title and subtitle tokens and a tracking id, and
 * only the subdirectory adds a content-context list.
 */
package tv.twitch.android.shared.verticals.pub

import tv.twitch.android.models.DiscoveryShelfTitleToken

sealed class VerticalDirectoryResponseModel {
    abstract val shelfGroups: List<VerticalShelfGroup>

    /**
     * Emptiness depends only on shelfGroups, so a response with a title but no groups still counts
     * as empty.
     */
    fun isEmpty(): Boolean = shelfGroups.isEmpty()

    data class TopLevelDirectory(
        val id: String,
        override val shelfGroups: List<VerticalShelfGroup>,
        val title: List<DiscoveryShelfTitleToken>,
        val subtitle: List<DiscoveryShelfTitleToken>,
        val trackingId: String
    ) : VerticalDirectoryResponseModel()

    data class SubDirectory(
        val id: String,
        override val shelfGroups: List<VerticalShelfGroup>,
        val title: List<DiscoveryShelfTitleToken>,
        val subtitle: List<DiscoveryShelfTitleToken>,
        val trackingId: String,
        val contentContextList: List<ContentContext>
    ) : VerticalDirectoryResponseModel()
}
