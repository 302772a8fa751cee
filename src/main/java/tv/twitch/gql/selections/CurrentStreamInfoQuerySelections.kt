/*
 * Builds the compiled selections for a query that reads the current user's stream id and, when a
 * variable asks for it, that stream's archive video id.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.User
import tv.twitch.gql.type.Video

object CurrentStreamInfoQuerySelections {
  private val __archiveVideo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  private val __stream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "archiveVideo",
      type = Video.type
    ).condition(listOf(CompiledCondition("includesArchiveVideoId", false))).selections(__archiveVideo).build()
  )

  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    ).selections(__stream).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
