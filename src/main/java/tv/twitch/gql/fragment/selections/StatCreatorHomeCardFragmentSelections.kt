/*
 * Selects three non-null fields of a creator home stat card: a String type plus Float currentValue
 * and targetValue.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLFloat
import tv.twitch.gql.type.GraphQLString

public object StatCreatorHomeCardFragmentSelections {
  /**
   * Both values are Float, so a card's current and target figures can be fractional.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "currentValue",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "targetValue",
      type = GraphQLFloat.type.notNull()
    ).build()
  )
}
