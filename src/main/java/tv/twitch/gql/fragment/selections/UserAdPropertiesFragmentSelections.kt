/*
 * Selects ad-related user properties: a nullable Int `prerollFreeTimeSeconds` and a nullable
 * `adProperties` object. Its `disablePrerollsAbility` child holds two nullable Booleans. The three
 * lists nest from `__disablePrerollsAbility` up to `__root` and are declared in that order, so
 * each exists before it is referenced.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import tv.twitch.gql.type.AdProperties
import tv.twitch.gql.type.DisablePrerollsAbility
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLInt

public object UserAdPropertiesFragmentSelections {
  private val __disablePrerollsAbility: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasDisablePrerollsAbilityAccess",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "hasDisablePrerollsAbilityEnabled",
      type = GraphQLBoolean.type
    ).build()
  )

  private val __adProperties: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "disablePrerollsAbility",
      type = DisablePrerollsAbility.type
    ).selections(__disablePrerollsAbility).build()
  )

  /**
   * No field in this fragment is non-null, so each level can be absent independently of the
   * others.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "prerollFreeTimeSeconds",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "adProperties",
      type = AdProperties.type
    ).selections(__adProperties).build()
  )
}
