/*
 * Describes the fields a consent status fragment reads for one purpose or feature: required IAB
 * information, a required consent status, and a required flag for whether the user set consent.
 * The IAB information object is read through another fragment's root selections, applied under a
 * type condition that is matched against __typename.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ConsentStatus
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.IABSpecifiedInformation

public object PurposeOrFeatureConsentStatusModelFragmentSelections {
  /**
   * __typename lets the runtime confirm the object is IABSpecifiedInformation before it applies
   * the nested fragment's fields.
   */
  private val iabInformation: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "IABSpecifiedInformation",
      possibleTypes = listOf("IABSpecifiedInformation")
    ).selections(IabInformationModelFragmentSelections.__root).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "iabInformation",
      type = IABSpecifiedInformation.type.notNull()
    ).selections(iabInformation).build(),
    CompiledField.Builder(
      name = "consentStatus",
      type = ConsentStatus.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hasUserSetConsent",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )
}
