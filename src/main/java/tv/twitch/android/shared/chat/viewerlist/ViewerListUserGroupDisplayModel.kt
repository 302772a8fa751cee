/*
 * Holds what a viewer-list group header shows, and builds the ordered map from group models to
 * chatter names that fills the list.
 */
package tv.twitch.android.shared.chat.viewerlist

import androidx.annotation.StringRes
import tv.twitch.android.models.ImageSource
import tv.twitch.android.models.chat.Chatters
import tv.twitch.android.shared.chat.pub.model.BadgeKey

/**
 * Serves as a map key, so equality covers every field, including expanded.
 */
data class ViewerListUserGroupDisplayModel(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    val badge: ImageSource?,
    val viewerGroup: ViewerListUserGroup,
    val expanded: Boolean,
) {
    companion object {

        /**
         * Only badges with these set ids are kept, and the viewer group has no entry here.
         */
        private val badgeSetIds = listOf(
            "broadcaster",
            "staff",
            "moderator",
            "vip",
        )

        fun getGroupsWithChatters(
            badges: Map<BadgeKey, String>,
            chatters: Chatters,
            expandedStates: Map<ViewerListUserGroup, Boolean>
        ): Map<ViewerListUserGroupDisplayModel, List<String>> {
            // If several badge keys share a set id, mapKeys keeps the last one.
            val badgeUrlsBySetId = badges.mapKeys { it.key.setId }
                .filterKeys { badgeSetIds.contains(it) }

            // Insertion order fixes the display order: broadcaster, staff, moderator, VIP, viewer.
            // A group with no stored expanded state counts as expanded. The viewer group always
            // gets a null url, so it falls back to its drawable.
            val typesToNames = mutableMapOf(
                broadcasterGroup(
                    badgeUrlsBySetId["broadcaster"],
                    expandedStates[ViewerListUserGroup.BROADCASTER] ?: true
                ) to chatters.broadcasters,
                staffGroup(
                    badgeUrlsBySetId["staff"],
                    expandedStates[ViewerListUserGroup.STAFF] ?: true
                ) to chatters.staff,
                moderatorGroup(
                    badgeUrlsBySetId["moderator"],
                    expandedStates[ViewerListUserGroup.MODERATOR] ?: true
                ) to chatters.moderators,
                vipGroup(
                    badgeUrlsBySetId["vip"],
                    expandedStates[ViewerListUserGroup.VIP] ?: true
                ) to chatters.vips,
                viewerGroup(
                    null,
                    expandedStates[ViewerListUserGroup.VIEWER] ?: true
                ) to chatters.viewers
            )

            // Empty groups are dropped and the order is kept, so a channel with no VIPs yields
            // four entries.
            return typesToNames.filterValues { it.isNotEmpty() }
        }
    }
}
