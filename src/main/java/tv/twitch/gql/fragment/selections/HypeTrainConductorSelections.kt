/*
 * Describes a conductor: a non-null `source`, a required participation list, and a required
 * `user`. Participation fields come from `HypeTrainParticipationSelections.__root` and user fields
 * from `HypeTrainConductorUserSelections.__root`, each spliced in through a single-type fragment.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.HypeTrainParticipation
import tv.twitch.gql.type.HypeTrainParticipationSource
import tv.twitch.gql.type.User

public object HypeTrainConductorSelections {
  /**
   * The fragment applies only where `__typename` is `HypeTrainParticipation`, so the participation
   * fields are defined in `HypeTrainParticipationSelections`.
   */
  private val __participation: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "HypeTrainParticipation",
      possibleTypes = listOf("HypeTrainParticipation")
    ).selections(HypeTrainParticipationSelections.__root).build()
  )

  /**
   * User fields come from `HypeTrainConductorUserSelections.__root` when `__typename` is `User`.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(HypeTrainConductorUserSelections.__root).build()
  )

  /**
   * `user` is non-null here, unlike most user fields elsewhere. `participation` is
   * `[HypeTrainParticipation!]!` and may be empty.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "source",
      type = HypeTrainParticipationSource.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "participation",
      type = HypeTrainParticipation.type.notNull().list().notNull()
    ).selections(__participation).build(),
    CompiledField.Builder(
      name = "user",
      type = User.type.notNull()
    ).selections(__user).build()
  )
}
