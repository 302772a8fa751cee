/*
 * Describes an AutoMod-caught chat message: its id, a required status and a required mod logs
 * message. The message body reuses the chat history message fragment, which applies when the
 * nested object's __typename is ModLogsMessage.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.AutoModCaughtMessageStatus
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ModLogsMessage

object AutoModCaughtChatHistoryMessageFragmentSelections {
  private val __modLogsMessage: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ModLogsMessage",
      possibleTypes = listOf("ModLogsMessage")
    ).selections(ChatHistoryMessageFragmentSelections.__root).build()
  )

  /**
   * All three fields are non-null, so the message body must always come with the status. The
   * nested chat history fragment reads badges with the channelID variable, so any operation using
   * this fragment has to supply it.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = AutoModCaughtMessageStatus.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "modLogsMessage",
      type = ModLogsMessage.type.notNull()
    ).selections(__modLogsMessage).build()
  )
}
