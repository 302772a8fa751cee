/*
 * Describes the global cheer configuration query, which takes no variables. It reads a non-null
 * cheerConfig holding a non-null displayConfig and a non-null list of groups, the groups read
 * through a shared cheermote group fragment. displayConfig supplies backgrounds, colors as bits
 * and color pairs, an order, scales and display types. Lists are declared leaf first because
 * object properties initialize in declaration order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CheermoteGroupFragmentSelections
import tv.twitch.gql.type.CheermoteColorConfig
import tv.twitch.gql.type.CheermoteDisplayConfig
import tv.twitch.gql.type.CheermoteDisplayType
import tv.twitch.gql.type.CheermoteGroup
import tv.twitch.gql.type.CheermoteType
import tv.twitch.gql.type.GlobalCheerConfig
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString

object GlobalCheerConfigQuerySelections {
  /**
   * Each color entry pairs a non-null integer bits value with a non-null color string.
   */
  private val __colors: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "bits",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "color",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __types: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "animation",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "extension",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Every list here is non-null with non-null items, so backgrounds, colors, order, scales and
   * types each arrive as a list, possibly empty but never null, with no null entries.
   */
  private val __displayConfig: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "backgrounds",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "colors",
      type = CheermoteColorConfig.type.notNull().list().notNull()
    ).selections(__colors).build(),
    CompiledField.Builder(
      name = "order",
      type = CheermoteType.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "scales",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "types",
      type = CheermoteDisplayType.type.notNull().list().notNull()
    ).selections(__types).build()
  )

  private val __globalCheerGroups: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CheermoteGroup",
      possibleTypes = listOf("CheermoteGroup")
    ).selections(CheermoteGroupFragmentSelections.__root).build()
  )

  /**
   * The groups field is aliased, so its value appears in the response under the key
   * globalCheerGroups while the server still resolves groups; the selection list's name follows
   * the alias.
   */
  private val __cheerConfig: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "displayConfig",
      type = CheermoteDisplayConfig.type.notNull()
    ).selections(__displayConfig).build(),
    CompiledField.Builder(
      name = "groups",
      type = CheermoteGroup.type.notNull().list().notNull()
    ).alias("globalCheerGroups").selections(__globalCheerGroups).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cheerConfig",
      type = GlobalCheerConfig.type.notNull()
    ).selections(__cheerConfig).build()
  )
}
