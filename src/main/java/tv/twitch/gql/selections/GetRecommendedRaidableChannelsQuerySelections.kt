/*
 * Describes the recommended raid targets query. It looks up user by login through the channelName
 * variable and reads that user's ID and a nullable list of non-null recommended users. Each
 * recommended user has a nullable stream, whose fields come from a shared stream fragment matched
 * on __typename. Child lists come before their parents because object properties initialize top to
 * bottom.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.StreamModelWithFreeformTagsFragmentSelections
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.User

object GetRecommendedRaidableChannelsQuerySelections {
  private val __stream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Stream",
      possibleTypes = listOf("Stream")
    ).selections(StreamModelWithFreeformTagsFragmentSelections.__root).build()
  )

  private val __hostRecommendations: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    ).selections(__stream).build()
  )

  /**
   * hostRecommendations returns users, not streams, so the stream fragment sits one level down and
   * each entry's stream can be null on its own.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hostRecommendations",
      type = User.type.notNull().list()
    ).selections(__hostRecommendations).build()
  )

  /**
   * The login argument is bound to channelName, so that variable carries a login name rather than
   * an ID.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "login",
        value = CompiledVariable("channelName")
      ).build()
    )).selections(__user).build()
  )
}
