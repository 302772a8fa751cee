/*
 * Holds a required id, an AutoModCaughtMessageStatus value, and a modLogsMessage that carries its
 * __typename plus a ChatHistoryMessageFragment.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.AutoModCaughtMessageStatus

data class AutoModCaughtChatHistoryMessageFragment(
  val id: String,
  val status: AutoModCaughtMessageStatus,
  val modLogsMessage: ModLogsMessage
) : Executable.Data {
  data class ModLogsMessage(
    val __typename: String,
    val chatHistoryMessageFragment: ChatHistoryMessageFragment
  )
}
