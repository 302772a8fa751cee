/*
 * Selection tree for the updateConsent mutation. Five variables are mapped into one input object,
 * and the returned consent is read through ConsentModelFragmentSelections behind a Consent type
 * condition. The lists are declared innermost first because object properties initialize in order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ConsentModelFragmentSelections
import tv.twitch.gql.type.Consent
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.UpdateConsentPayload

object UpdateConsentMutationSelections {
  private val __consent: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Consent",
      possibleTypes = listOf("Consent")
    )
    .selections(ConsentModelFragmentSelections.__root)
    .build()
  )

  private val __updateConsent: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "consent",
      type = Consent.type
    )
    .selections(__consent)
    .build()
  )

  /**
   * consentSessionID is filled from the userId variable, while the other four input fields take
   * variables of the same name. For example, {userId: "u1", privacyLawName: p, ...} gives input
   * {consentSessionID: "u1", privacyLawName: p, ...}.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateConsent",
      type = UpdateConsentPayload.type
    )
    .arguments(listOf(CompiledArgument("input", mapOf("consentSessionID" to CompiledVariable("userId"), "privacyLawName" to CompiledVariable("privacyLawName"), "vendorStatus" to CompiledVariable("vendorStatus"), "gdprUserPreferences" to CompiledVariable("gdprUserPreferences"), "dmaUserPreferences" to CompiledVariable("dmaUserPreferences")))))
    .selections(__updateConsent)
    .build()
  )
}
