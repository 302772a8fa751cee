/*
 * Describes two lookups of the same user field in one request, one by the channelName variable and
 * one by senderUserLogin. Each lookup sits under its own alias with its own child fields, and the
 * aliases are what let both results exist side by side in the response.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object DebugSubNoticeQuerySelections {
  /**
   * Only the channel user's id is requested.
   */
  private val __channelUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Sender fields: displayName, id and login, all required once the user exists.
   */
  private val __senderUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Without distinct aliases, the two user fields with different login arguments would collide
   * under the key user. The response keys are channelUser and senderUser instead, and each may be
   * null on its own.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).alias("channelUser").arguments(listOf(
      CompiledArgument.Builder(
        name = "login",
        value = CompiledVariable("channelName")
      ).build()
    )).selections(__channelUser).build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).alias("senderUser").arguments(listOf(
      CompiledArgument.Builder(
        name = "login",
        value = CompiledVariable("senderUserLogin")
      ).build()
    )).selections(__senderUser).build()
  )
}
