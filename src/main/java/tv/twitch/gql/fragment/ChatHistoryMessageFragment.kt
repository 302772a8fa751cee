/*
 * Immutable data classes carry one chat history message as Apollo GraphQL data: its text split
 * into fragments, each of which may carry emote details, and an optional sender with badges.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class ChatHistoryMessageFragment(
    val id: String,
    val sentAt: String,
    val content: Content,
    val sender: Sender?
) : Executable.Data {

    data class Content(
        val text: String,
        val fragments: List<Fragment>
    )

    data class Sender(
        val id: String,
        val login: String,
        val chatColor: String?,
        val displayName: String,
        val displayBadges: List<DisplayBadge>
    )

    data class Fragment(
        val text: String,
        val content: Content1?
    )

    /**
     * __typename gives the GraphQL type name of a fragment's content, and onEmote holds the emote
     * fields, which may be null.
     */
    data class Content1(
        val __typename: String,
        val onEmote: OnEmote?
    )

    data class OnEmote(
        val emoteID: String?,
        val setID: String?,
        val token: String?
    )

    data class DisplayBadge(
        val id: String,
        val setID: String,
        val version: String
    )
}
