/*
 * Describes a query that fetches the current user's channel stream key under videoStreamSettings,
 * which is selected for the caller's context variable. The non-null streamKey field can resolve to
 * one of two types. A StreamKey carries its value. A StreamKeyError carries a code, message and
 * links. Two inline fragments pick out those cases, so readers branch on which fragment matched.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.StreamKeyResult
import tv.twitch.gql.type.User
import tv.twitch.gql.type.VideoStreamSettings

object CurrentUserBroadcastEligibilityQuerySelections {
  private val __onStreamKey: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "value",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * links is [String!]!, so a StreamKeyError always carries a list, possibly empty, with no null
   * entries.
   */
  private val __onStreamKeyError: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "links",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "message",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * __typename is needed because the two fragments have different type conditions. The returned
   * type name decides whether __onStreamKey or __onStreamKeyError applies, so a StreamKeyError
   * response yields no value field.
   */
  private val __streamKey: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "StreamKey",
      possibleTypes = listOf("StreamKey")
    ).selections(__onStreamKey).build(),
    CompiledFragment.Builder(
      typeCondition = "StreamKeyError",
      possibleTypes = listOf("StreamKeyError")
    ).selections(__onStreamKeyError).build()
  )

  private val __videoStreamSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "streamKey",
      type = StreamKeyResult.type.notNull()
    ).selections(__streamKey).build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "videoStreamSettings",
      type = VideoStreamSettings.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "context",
        value = CompiledVariable("context")
      ).build()
    )).selections(__videoStreamSettings).build()
  )

  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
