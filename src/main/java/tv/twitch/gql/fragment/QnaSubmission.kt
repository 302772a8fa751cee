/*
 * Holds a Q&A submission's id and an optional message made of chat content and sender fragments.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class QnaSubmission(
    val id: String,
    val message: Message?
) : Executable.Data {
  data class Message(
      val __typename: String,
      val chatMessageContent: ChatMessageContent,
      val chatMessageSender: ChatMessageSender
  )
}
