/*
 * Describes the second configuration shape. Its layout matches `HypeTrainConfigSelections`, with
 * difficulty settings drawn from `HypeTrainDifficultySettingV2Selections.__root`. Conductor
 * rewards, conversion rates and the callout emote reuse the same shared selections as the first
 * configuration. The scalars differ: `levelDurationSeconds` is dropped, and `willUseCreatorColor`
 * and `primaryHexColor` are added. The private lists are declared above `__root` for the same
 * initialization-order reason.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Emote
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.HypeTrainConductorReward
import tv.twitch.gql.type.HypeTrainDifficulty
import tv.twitch.gql.type.HypeTrainDifficultySettings
import tv.twitch.gql.type.HypeTrainParticipationConversionRate

public object HypeTrainConfigV2Selections {
  /**
   * This is the only sub-selection that differs from the first configuration. Difficulty fields
   * come from `HypeTrainDifficultySettingV2Selections`, applied when `__typename` is
   * `HypeTrainDifficultySettings`.
   */
  private val __difficultySettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "HypeTrainDifficultySettings",
      possibleTypes = listOf("HypeTrainDifficultySettings")
    ).selections(HypeTrainDifficultySettingV2Selections.__root).build()
  )

  /**
   * This is shared with `HypeTrainConfigSelections`. An edit to
   * `HypeTrainConductorRewardSelections` changes both configurations.
   */
  private val __conductorRewards: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "HypeTrainConductorReward",
      possibleTypes = listOf("HypeTrainConductorReward")
    ).selections(HypeTrainConductorRewardSelections.__root).build()
  )

  /**
   * Conversion rate fields come from the same
   * `HypeTrainParticipationConversionRateSelections.__root` that the first configuration uses.
   */
  private val __participationConversionRates: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "HypeTrainParticipationConversionRate",
      possibleTypes = listOf("HypeTrainParticipationConversionRate")
    ).selections(HypeTrainParticipationConversionRateSelections.__root).build()
  )

  /**
   * The optional callout emote uses the shared `HypeTrainCalloutEmoteSelections.__root`, giving an
   * `id` and a nullable `token`.
   */
  private val __calloutEmote: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Emote",
      possibleTypes = listOf("Emote")
    ).selections(HypeTrainCalloutEmoteSelections.__root).build()
  )

  /**
   * `willUseCreatorColor` is non-null but `primaryHexColor` may be null, so a colour flag can
   * arrive without a colour value. Like the first configuration, the three lists are `[X!]!` and
   * only `calloutEmote` is nullable among the objects.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "difficulty",
      type = HypeTrainDifficulty.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "difficultySettings",
      type = HypeTrainDifficultySettings.type.notNull().list().notNull()
    ).selections(__difficultySettings).build(),
    CompiledField.Builder(
      name = "conductorRewards",
      type = HypeTrainConductorReward.type.notNull().list().notNull()
    ).selections(__conductorRewards).build(),
    CompiledField.Builder(
      name = "participationConversionRates",
      type = HypeTrainParticipationConversionRate.type.notNull().list().notNull()
    ).selections(__participationConversionRates).build(),
    CompiledField.Builder(
      name = "calloutEmote",
      type = Emote.type
    ).selections(__calloutEmote).build(),
    CompiledField.Builder(
      name = "willUseCreatorColor",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "primaryHexColor",
      type = GraphQLString.type
    ).build()
  )
}
