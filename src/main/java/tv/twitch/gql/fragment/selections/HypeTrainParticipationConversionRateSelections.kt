/*
 * Flat selection for a participation conversion rate: three non-null fields, with no nested
 * objects or fragments, so no private helper lists are needed.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.HypeTrainParticipationAction
import tv.twitch.gql.type.HypeTrainParticipationSource

public object HypeTrainParticipationConversionRateSelections {
  /**
   * Uses the same action and source enums as HypeTrainParticipationSelections, paired with an
   * integer value instead of a quantity.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "action",
      type = HypeTrainParticipationAction.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "source",
      type = HypeTrainParticipationSource.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "value",
      type = GraphQLInt.type.notNull()
    ).build()
  )
}
