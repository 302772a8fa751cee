/*
 * Describes a query for a channel's recent stream sessions, each with non-null start and end
 * times. __root aliases the user field as channel, and the count variable is passed as the first
 * argument of streamSessions.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.StreamSession
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

object StreamSummaryRecentStreamsQuerySelections {
  private val __streamSessions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "startedAt",
      type = Time.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "endedAt",
      type = Time.type.notNull()
    )
    .build()
  )

  /**
   * The streamSessions list is nullable, but none of the sessions in it are.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "streamSessions",
      type = StreamSession.type.notNull().list()
    )
    .arguments(listOf(CompiledArgument("first", CompiledVariable("count"))))
    .selections(__streamSessions)
    .build()
  )

  /**
   * The alias makes the response key channel rather than user, and the user is found by the
   * channelId variable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .alias("channel")
    .arguments(listOf(CompiledArgument("id", CompiledVariable("channelId"))))
    .selections(__channel)
    .build()
  )
}
