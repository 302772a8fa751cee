/*
 * Gives Apollo the compiled selection tree of the revokeVIP mutation. Its payload holds a nullable
 * error with a required code, and nullable channel and revokee objects that each expose only a
 * login. Nested lists are declared ahead of their parents, since the object's properties are
 * initialized in declaration order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.RevokeVIPError
import tv.twitch.gql.type.RevokeVIPErrorCode
import tv.twitch.gql.type.RevokeVIPPayload
import tv.twitch.gql.type.User

object RevokeVipMutationSelections {
  /**
   * The error object may be null, but when it is present its code must be too.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = RevokeVIPErrorCode.type.notNull()
    )
    .build()
  )

  /**
   * __channel and __revokee have identical content, yet each parent field points at its own list,
   * so a change to one does not reach the other.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  private val __revokee: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * All three payload fields are nullable, so a response may carry any mix of error, channel and
   * revokee.
   */
  private val __revokeVIP: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = RevokeVIPError.type
    )
    .selections(__error)
    .build(),
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    )
    .selections(__channel)
    .build(),
    CompiledField.Builder(
      name = "revokee",
      type = User.type
    )
    .selections(__revokee)
    .build()
  )

  /**
   * The input variable is passed unchanged as the argument named input.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "revokeVIP",
      type = RevokeVIPPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__revokeVIP)
    .build()
  )
}
