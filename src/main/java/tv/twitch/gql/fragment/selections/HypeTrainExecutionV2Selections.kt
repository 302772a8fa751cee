/*
 * Selects a hype train run in the same way as HypeTrainExecutionSelections, with four changes:
 * HypeTrainProgressV2Selections replaces the progress tree, HypeTrainConfigV2Selections replaces
 * the config tree, expiresAt becomes nullable, and a nullable allTimeHigh object is added through
 * the HypeTrainCompleted fragment. Each nested object field pairs __typename with a fragment
 * spread. Those private lists are declared ahead of __root, so they are initialized when __root is
 * built.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.HypeTrainCompleted
import tv.twitch.gql.type.HypeTrainConductor
import tv.twitch.gql.type.HypeTrainConfig
import tv.twitch.gql.type.HypeTrainEndReason
import tv.twitch.gql.type.HypeTrainProgress
import tv.twitch.gql.type.Time

public object HypeTrainExecutionV2Selections {
  /**
   * Uses the V2 progress fragment, which has the same level, goal and counter fields plus
   * allTimeHighState.
   */
  private val __progress: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "HypeTrainProgress",
      possibleTypes = listOf("HypeTrainProgress")
    ).selections(HypeTrainProgressV2Selections.__root).build()
  )

  /**
   * Conductor elements use HypeTrainConductorSelections, the same tree as the first execution
   * fragment, so an edit there affects both.
   */
  private val __conductors: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "HypeTrainConductor",
      possibleTypes = listOf("HypeTrainConductor")
    ).selections(HypeTrainConductorSelections.__root).build()
  )

  /**
   * Config is read through HypeTrainConfigV2Selections rather than HypeTrainConfigSelections.
   */
  private val __config: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "HypeTrainConfig",
      possibleTypes = listOf("HypeTrainConfig")
    ).selections(HypeTrainConfigV2Selections.__root).build()
  )

  /**
   * Used only when allTimeHigh is non-null; a null value has no subtree to read.
   */
  private val __allTimeHigh: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "HypeTrainCompleted",
      possibleTypes = listOf("HypeTrainCompleted")
    ).selections(HypeTrainCompletedV2Selections.__root).build()
  )

  /**
   * The field order differs from HypeTrainExecutionSelections: isActive comes second. expiresAt is
   * nullable in this tree, so readers of this fragment must handle a missing expiry, and
   * allTimeHigh may be absent as well.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isActive",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "startedAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "expiresAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "updatedAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "endedAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "endReason",
      type = HypeTrainEndReason.type
    ).build(),
    CompiledField.Builder(
      name = "progress",
      type = HypeTrainProgress.type.notNull()
    ).selections(__progress).build(),
    CompiledField.Builder(
      name = "conductors",
      type = HypeTrainConductor.type.notNull().list().notNull()
    ).selections(__conductors).build(),
    CompiledField.Builder(
      name = "config",
      type = HypeTrainConfig.type.notNull()
    ).selections(__config).build(),
    CompiledField.Builder(
      name = "allTimeHigh",
      type = HypeTrainCompleted.type
    ).selections(__allTimeHigh).build(),
    CompiledField.Builder(
      name = "isGoldenKappaTrain",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )
}
