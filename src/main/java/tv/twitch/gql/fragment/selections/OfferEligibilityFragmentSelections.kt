/*
 * Selects an offer's eligibility for a platform: the platform name and a nested eligibility object
 * with a flag and a reason code.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.OfferIneligibilityReasonCode
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.WatchPartyItemEligibility

public object OfferEligibilityFragmentSelections {
  /**
   * Both fields are non-null, so a reasonCode is expected even when isEligible is true.
   */
  private val __eligibility: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEligible",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "reasonCode",
      type = OfferIneligibilityReasonCode.type.notNull()
    ).build()
  )

  /**
   * eligibility is typed as WatchPartyItemEligibility and is declared non-null, as is platform.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "platform",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "eligibility",
      type = WatchPartyItemEligibility.type.notNull()
    ).selections(__eligibility).build()
  )
}
