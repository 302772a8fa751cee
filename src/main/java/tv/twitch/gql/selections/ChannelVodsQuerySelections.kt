/*
 * Describes the response for one page of a channel's videos. user, looked up by the channelId
 * variable, leads to videos, whose fields come from VideoConnectionFragmentSelections through a
 * fragment on VideoConnection preceded by __typename. The private lists must stay above __root
 * because object properties initialize in order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.VideoConnectionFragmentSelections
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User
import tv.twitch.gql.type.VideoConnection

object ChannelVodsQuerySelections {
  private val __videos: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "VideoConnection",
      possibleTypes = listOf("VideoConnection")
    ).selections(VideoConnectionFragmentSelections.__root).build()
  )

  /**
   * first takes vodCount and after takes vodCursor, the usual page-size and cursor pair of a
   * connection; types and options are bound to same-named variables.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "videos",
      type = VideoConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "first",
        value = CompiledVariable("vodCount")
      ).build(),
      CompiledArgument.Builder(
        name = "after",
        value = CompiledVariable("vodCursor")
      ).build(),
      CompiledArgument.Builder(
        name = "types",
        value = CompiledVariable("types")
      ).build(),
      CompiledArgument.Builder(
        name = "options",
        value = CompiledVariable("options")
      ).build()
    )).selections(__videos).build()
  )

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
