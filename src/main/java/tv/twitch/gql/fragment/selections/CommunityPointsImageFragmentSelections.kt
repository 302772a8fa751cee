/*
 * Lists the image fields Apollo reads for a community points image: one required url and two
 * nullable higher-density variants.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString

object CommunityPointsImageFragmentSelections {
  /**
   * CustomRewardFragmentSelections nests this list under both defaultImage and image, so a change
   * here changes both.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "url2x",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "url4x",
      type = GraphQLString.type
    ).build()
  )
}
