/*
 * Holds one chat message particle: its text and an optional content object whose __typename labels
 * it, with three nullable wrappers, each holding one chat-history fragment.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class ChatMessageParticle(
  val text: String,
  val content: Content?
) : Executable.Data {
  data class Content(
    val __typename: String,
    val onCheermoteToken: OnCheermoteToken?,
    val onEmote: OnEmote?,
    val onUser: OnUser?
  )

  data class OnCheermoteToken(
    val __typename: String,
    val chatHistoryCheermoteFragment: ChatHistoryCheermoteFragment
  )

  data class OnEmote(
    val __typename: String,
    val chatHistoryChatEmoteFragment: ChatHistoryChatEmoteFragment
  )

  data class OnUser(
    val __typename: String,
    val chatHistoryMentionFragment: ChatHistoryMentionFragment
  )
}
