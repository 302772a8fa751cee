/*
 * Describes a query for a stream playback access token whose fields come entirely from the shared
 * playback access token fragment selection. __root passes the channelName and params variables,
 * and the nested list adds __typename so the fragment can be matched.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.PlaybackAccessTokenFragmentSelections
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PlaybackAccessToken

object StreamAccessTokenQuerySelections {
  /**
   * __typename must stay in this list, since the fragment applies only when the returned type is
   * PlaybackAccessToken, its one possible type.
   */
  private val __streamPlaybackAccessToken: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "PlaybackAccessToken",
      possibleTypes = listOf("PlaybackAccessToken")
    )
    .selections(PlaybackAccessTokenFragmentSelections.__root)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "streamPlaybackAccessToken",
      type = PlaybackAccessToken.type
    )
    .arguments(listOf(CompiledArgument("channelName", CompiledVariable("channelName")), CompiledArgument("params", CompiledVariable("params"))))
    .selections(__streamPlaybackAccessToken)
    .build()
  )
}
