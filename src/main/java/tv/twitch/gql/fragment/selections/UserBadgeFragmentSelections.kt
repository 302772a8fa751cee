/*
 * Selects a badge's set ID, version and title, and its image URL at three sizes, all non-null.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString

public object UserBadgeFragmentSelections {
  /**
   * `imageURL` is requested three times, with the `size` argument set to NORMAL, DOUBLE and
   * QUADRUPLE. The aliases give each request its own response key, because GraphQL does not allow
   * one response name to stand for the same field with differing arguments. For example, the
   * QUADRUPLE value arrives under `imageUrlQuadruple`, and removing an alias would make the
   * selection conflict.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setID",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "imageURL",
      type = GraphQLString.type.notNull()
    ).alias("imageUrlNormal").arguments(listOf(
      CompiledArgument.Builder(
        name = "size",
        value = "NORMAL"
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "imageURL",
      type = GraphQLString.type.notNull()
    ).alias("imageUrlDouble").arguments(listOf(
      CompiledArgument.Builder(
        name = "size",
        value = "DOUBLE"
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "imageURL",
      type = GraphQLString.type.notNull()
    ).alias("imageUrlQuadruple").arguments(listOf(
      CompiledArgument.Builder(
        name = "size",
        value = "QUADRUPLE"
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "version",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build()
  )
}
