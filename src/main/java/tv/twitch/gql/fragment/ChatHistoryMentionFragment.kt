/*
 * Holds just the login string of a chat history mention.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class ChatHistoryMentionFragment(
  val login: String
) : Executable.Data {
}
