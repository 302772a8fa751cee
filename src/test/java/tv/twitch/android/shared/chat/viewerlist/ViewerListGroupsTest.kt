/*
 * Parses a chatters query with ChattersParser and groups the result into viewer list groups,
 * checking group order, each group's badge and its expanded flag. A second case parses a response
 * with no channel and expects no chatters and no groups.
 */
package tv.twitch.android.shared.chat.viewerlist

import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.android.models.ImageSource
import tv.twitch.android.shared.chat.network.ChattersParser
import tv.twitch.android.shared.chat.pub.model.BadgeKey
import tv.twitch.gql.ChattersQuery

class ViewerListGroupsTest {
    @Test
    fun chattersFillTheViewerListGroupsInOrderAndEmptyGroupsAreDropped() {
        // Five chatters over five roles, with vips empty so no VIP group is expected.
        val chatters = ChattersParser().parseChattersQuery(
            ChattersQuery.Data(
                ChattersQuery.Channel(
                    ChattersQuery.Chatters(
                        staff = listOf(ChattersQuery.Staff("staffer")),
                        moderators = listOf(ChattersQuery.Moderator("mod1"), ChattersQuery.Moderator("mod2")),
                        viewers = listOf(ChattersQuery.Viewer("viewer")),
                        broadcasters = listOf(ChattersQuery.Broadcaster("streamer")),
                        vips = emptyList(),
                        count = 5
                    )
                )
            )
        )
        // Only the moderator badge, set "moderator" version "1", is checked on a group; the
        // subscriber entry is never asserted.
        val badges = mapOf(
            BadgeKey("moderator", "1") to "https://badges/mod.png",
            BadgeKey("subscriber", "0") to "https://badges/sub.png"
        )

        // VIEWER is mapped to false; MODERATOR is not in the map and is expected expanded.
        val groups = ViewerListUserGroupDisplayModel.getGroupsWithChatters(
            badges,
            chatters,
            mapOf(ViewerListUserGroup.VIEWER to false)
        )

        // Broadcasters are listed last in the input but BROADCASTER is expected first, then STAFF,
        // MODERATOR, VIEWER; comparing a list of pairs also checks the map's iteration order.
        assertEquals(
            listOf(
                ViewerListUserGroup.BROADCASTER to listOf("streamer"),
                ViewerListUserGroup.STAFF to listOf("staffer"),
                ViewerListUserGroup.MODERATOR to listOf("mod1", "mod2"),
                ViewerListUserGroup.VIEWER to listOf("viewer")
            ),
            groups.map { (group, names) -> group.viewerGroup to names }
        )
        val moderators = groups.keys.single { it.viewerGroup == ViewerListUserGroup.MODERATOR }
        assertEquals(ImageSource.Remote("https://badges/mod.png"), moderators.badge)
        assertEquals(false, groups.keys.single { it.viewerGroup == ViewerListUserGroup.VIEWER }.expanded)
        assertEquals(true, moderators.expanded)
    }

    @Test
    fun aChannelWithoutChattersGivesNoGroups() {
        // A null channel parses to a chatter count of zero rather than an error.
        val chatters = ChattersParser().parseChattersQuery(ChattersQuery.Data(null))

        assertEquals(0, chatters.chatterCount)
        assertEquals(emptyMap<ViewerListUserGroupDisplayModel, List<String>>(), ViewerListUserGroupDisplayModel.getGroupsWithChatters(emptyMap(), chatters, emptyMap()))
    }
}
