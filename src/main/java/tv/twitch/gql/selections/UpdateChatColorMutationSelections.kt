/*
 * Selection tree for the updateChatColor mutation. It passes the whole input variable and reads
 * back user.chatColor, a nullable string under a nullable user.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.UpdateChatColorPayload
import tv.twitch.gql.type.User

object UpdateChatColorMutationSelections {
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "chatColor",
      type = GraphQLString.type
    )
    .build()
  )

  /**
   * user is nested under the payload, so the color arrives at updateChatColor.user.chatColor, as
   * in {updateChatColor: {user: {chatColor: "#FF0000"}}}.
   */
  private val __updateChatColor: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .selections(__user)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateChatColor",
      type = UpdateChatColorPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__updateChatColor)
    .build()
  )
}
