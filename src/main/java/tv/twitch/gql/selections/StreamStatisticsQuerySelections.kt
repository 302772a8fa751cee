/*
 * Describes a query for one channel's follower total plus the creation time and viewer count of
 * its stream. Both the followers connection and the stream hang off the single user field in
 * __root, and each has its own small leaf list.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.FollowerConnection
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

object StreamStatisticsQuerySelections {
  /**
   * Only totalCount is read from the follower connection, so no individual followers are fetched.
   * The count is a nullable Int.
   */
  private val __followers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type
    )
    .build()
  )

  /**
   * createdAt and viewersCount are both nullable, as is the stream itself.
   */
  private val __stream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createdAt",
      type = Time.type
    )
    .build(),
    CompiledField.Builder(
      name = "viewersCount",
      type = GraphQLInt.type
    )
    .build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "followers",
      type = FollowerConnection.type
    )
    .selections(__followers)
    .build(),
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    )
    .selections(__stream)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("channelId"))))
    .selections(__user)
    .build()
  )
}
