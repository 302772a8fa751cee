/*
 * Holds one whisper thread as Apollo response data: its participants, optional message edges and
 * last-read message, plus the unread count and archive and mute flags.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class WhisperThreadFragment(
  val id: String,
  val participants: List<Participant>,
  val messages: Messages?,
  val userLastMessageRead: UserLastMessageRead?,
  val unreadMessagesCount: Int,
  val isArchived: Boolean,
  val isMuted: Boolean,
) : Executable.Data {
  data class Participant(
    val login: String,
    val displayName: String,
    val id: String,
    val chatColor: String?,
  )

  data class Messages(
    val edges: List<Edge>,
  )

  data class Edge(
    val node: Node,
  )

  /**
   * Node and UserLastMessageRead share one shape: a __typename plus the embedded
   * WhisperMessageFragment.
   */
  data class Node(
    val __typename: String,
    val whisperMessageFragment: WhisperMessageFragment,
  )

  data class UserLastMessageRead(
    val __typename: String,
    val whisperMessageFragment: WhisperMessageFragment,
  )
}
