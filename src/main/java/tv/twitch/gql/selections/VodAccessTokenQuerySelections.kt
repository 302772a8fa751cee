/*
 * Describes the fields read for a video playback access token: __root passes vodId as id and
 * params as params, and reads back a signature and a value from the token.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PlaybackAccessToken

object VodAccessTokenQuerySelections {
  /**
   * signature and value are both non-null strings, so both are required whenever the token object
   * is present.
   */
  private val __videoPlaybackAccessToken: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "signature",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "value",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * The token field itself is nullable, so callers must handle null before reading signature or
   * value.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "videoPlaybackAccessToken",
      type = PlaybackAccessToken.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("vodId")), CompiledArgument("params", CompiledVariable("params"))))
    .selections(__videoPlaybackAccessToken)
    .build()
  )
}
