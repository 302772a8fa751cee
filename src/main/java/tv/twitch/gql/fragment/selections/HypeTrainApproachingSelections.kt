/*
 * Describes an approaching event: an `id`, a goal, a creator colour, participant strings, a list
 * of remaining-event thresholds, the level-one rewards and a golden flag. Reward fields come from
 * `HypeTrainRewardSelections.__root` through a fragment. The sub-selections are declared before
 * `__root` so they are initialized when it is built.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.HypeTrainApproachingEventsRemaining
import tv.twitch.gql.type.HypeTrainReward

public object HypeTrainApproachingSelections {
  /**
   * Each entry pairs a non-null `events` count with non-null `secondsRemaining`.
   */
  private val __eventsRemaining: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "events",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "secondsRemaining",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * The fragment applies only where `__typename` is `HypeTrainReward`, so every reward field lives
   * in `HypeTrainRewardSelections`.
   */
  private val __levelOneRewards: List<CompiledSelection> = listOf(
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
   * `participants` and `levelOneRewards` are non-null lists with non-null entries and may be
   * empty. `eventsRemaining` is `[HypeTrainApproachingEventsRemaining!]`, so the list itself can
   * be null, and callers must tell a null list from an empty one.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "goal",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "creatorColor",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "participants",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "eventsRemaining",
      type = HypeTrainApproachingEventsRemaining.type.notNull().list()
    ).selections(__eventsRemaining).build(),
    CompiledField.Builder(
      name = "levelOneRewards",
      type = HypeTrainReward.type.notNull().list().notNull()
    ).selections(__levelOneRewards).build(),
    CompiledField.Builder(
      name = "isGoldenKappaTrain",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )
}
