/*
 * Describes the useChatNotificationToken mutation's response, a single required isSuccess flag,
 * and builds its input object inline from four variables plus one fixed value.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.UseChatNotificationTokenPayload

object UseChatNotificationTokenMutationSelections {
  /**
   * isSuccess is non-null inside the payload, although the payload itself is nullable.
   */
  private val __useChatNotificationToken: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isSuccess",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * channelLogin, tokenID, message and selection come from variables of the same names.
   * includeStreak is the literal false, so callers cannot set it.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "useChatNotificationToken",
      type = UseChatNotificationTokenPayload.type
    )
    .arguments(listOf(CompiledArgument("input", mapOf("channelLogin" to CompiledVariable("channelLogin"), "tokenID" to CompiledVariable("tokenID"), "message" to CompiledVariable("message"), "selection" to CompiledVariable("selection"), "includeStreak" to false))))
    .selections(__useChatNotificationToken)
    .build()
  )
}
