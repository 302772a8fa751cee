/*
 * Builds, as Apollo compiled selections, the fields a playback access token fragment reads: a
 * required signature string, a required value string, and a required authorization object whose
 * only selected field is its forbidden reason code.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ForbiddenReasonCode
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PlaybackAccessTokenAuthorization

public object PlaybackAccessTokenFragmentSelections {
  /**
   * Declared above __root because object properties are initialized in textual order; if moved
   * below, __root would capture null here instead of this list.
   */
  private val authorization: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "forbiddenReasonCode",
      type = ForbiddenReasonCode.type.notNull()
    ).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "signature",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "value",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "authorization",
      type = PlaybackAccessTokenAuthorization.type.notNull()
    ).selections(authorization).build()
  )
}
