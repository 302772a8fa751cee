/*
 * Describes the mutation that grants VIP status, taking its whole input from the input variable.
 * grantVIP returns a nullable payload with an optional error code, the channel's login and the
 * grantee's login. Each child list is declared before __grantVIP references it, since object
 * properties initialize in order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GrantVIPError
import tv.twitch.gql.type.GrantVIPErrorCode
import tv.twitch.gql.type.GrantVIPPayload
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object GrantVipMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = GrantVIPErrorCode.type.notNull()
    ).build()
  )

  /**
   * __channel and __grantee hold identical selections but stay separate lists, one for each parent
   * field.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __grantee: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * error, channel and grantee are each nullable, so a result can carry an error with or without
   * the other two.
   */
  private val __grantVIP: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = GrantVIPError.type
    ).selections(__error).build(),
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build(),
    CompiledField.Builder(
      name = "grantee",
      type = User.type
    ).selections(__grantee).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "grantVIP",
      type = GrantVIPPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__grantVIP).build()
  )
}
