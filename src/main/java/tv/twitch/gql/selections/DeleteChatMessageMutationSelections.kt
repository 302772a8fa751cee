/*
 * Describes a deleteChatMessage mutation that takes a channel id and a message id and reads back
 * only a status code.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.DeleteChatMessagePayload
import tv.twitch.gql.type.DeleteChatMessageStatusCode

object DeleteChatMessageMutationSelections {
  /**
   * responseCode is required whenever the payload is present, so this enum is the only outcome
   * signal selected.
   */
  private val __deleteChatMessage: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "responseCode",
      type = DeleteChatMessageStatusCode.type.notNull()
    ).build()
  )

  /**
   * The input object is built from two separate variables, channelID and messageID, rather than
   * from one input variable, so both must be supplied under exactly those names.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deleteChatMessage",
      type = DeleteChatMessagePayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = mapOf("channelID" to CompiledVariable("channelID"), "messageID" to CompiledVariable("messageID"))
      ).build()
    )).selections(__deleteChatMessage).build()
  )
}
