/*
 * Describes a query that looks up a user by the channel variable and follows channel, self and
 * lastUnbanRequest. At the end it reads that request's id, status and resolver message. Every step
 * on the path is nullable, so a missing channel, self edge or request ends the result with null.
 * id and status are non-null once a request object exists.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.ChannelSelfEdge
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.UnbanRequest
import tv.twitch.gql.type.UnbanRequestStatus
import tv.twitch.gql.type.User

object LastApprovedUnbanRequestQuerySelections {
  private val __lastUnbanRequest: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "status",
      type = UnbanRequestStatus.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "resolverMessage",
      type = GraphQLString.type
    )
    .build()
  )

  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "lastUnbanRequest",
      type = UnbanRequest.type
    )
    .selections(__lastUnbanRequest)
    .build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "self",
      type = ChannelSelfEdge.type
    )
    .selections(__self)
    .build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    )
    .selections(__channel)
    .build()
  )

  /**
   * The variable named channel fills user's id argument. Nothing in the selection filters by
   * status, so the status field is what tells the caller the request's state.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("channel"))))
    .selections(__user)
    .build()
  )
}
