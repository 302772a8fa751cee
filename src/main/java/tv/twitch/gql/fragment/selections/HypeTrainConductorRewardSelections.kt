/*
 * Describes a conductor reward as a non-null participation `source`, a non-null conductor `type`,
 * and a required reward list. The reward fields come from `HypeTrainRewardSelections.__root`. Both
 * config selections reuse this `__root` for their `conductorRewards`.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.HypeTrainConductorType
import tv.twitch.gql.type.HypeTrainParticipationSource
import tv.twitch.gql.type.HypeTrainReward

public object HypeTrainConductorRewardSelections {
  /**
   * `__typename` is selected so the runtime applies the reward fragment only to elements of type
   * `HypeTrainReward`.
   */
  private val __rewards: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "HypeTrainReward",
      possibleTypes = listOf("HypeTrainReward")
    ).selections(HypeTrainRewardSelections.__root).build()
  )

  /**
   * `rewards` is `[HypeTrainReward!]!`: it is never null and has no null entries, though it may be
   * empty. `source` and `type` are enums that must always be present.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "source",
      type = HypeTrainParticipationSource.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = HypeTrainConductorType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "rewards",
      type = HypeTrainReward.type.notNull().list().notNull()
    ).selections(__rewards).build()
  )
}
