/*
 * Selects a gradient background block: a nullable list of non-null colour strings, a non-null
 * Float direction and a non-null asset URL.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLFloat
import tv.twitch.gql.type.GraphQLString

public object StoryGradientBackgroundBlockSelections {
  /**
   * colors may be null, but a list that is returned holds no null entries.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "colors",
      type = GraphQLString.type.notNull().list()
    ).build(),
    CompiledField.Builder(
      name = "direction",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "assetURL",
      type = GraphQLString.type.notNull()
    ).build()
  )
}
