/*
 * Describes the response for a resubscription notification on a channel. user, looked up by the
 * channelId variable, gives its login and a self connection. That connection's resubNotification
 * carries id, months, token, a gift flag and the gifter's login. Nested lists are declared before
 * the lists that reference them.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ResubNotification
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSelfConnection

object ChannelResubNotificationQuerySelections {
  private val __gifter: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * All scalar fields here are non-null; only gifter may be null, and when present only its login
   * is selected.
   */
  private val __resubNotification: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "months",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "token",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isGiftSubscription",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "gifter",
      type = User.type
    ).selections(__gifter).build()
  )

  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "resubNotification",
      type = ResubNotification.type
    ).selections(__resubNotification).build()
  )

  /**
   * self is a nullable UserSelfConnection, so the notification can be absent even when the user
   * exists.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "self",
      type = UserSelfConnection.type
    ).selections(__self).build()
  )

  /**
   * The id argument takes the channelId variable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__user).build()
  )
}
