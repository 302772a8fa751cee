/*
 * Describes a GraphQL mutation that saves a user's consent choices under a named privacy law and
 * reads back the resulting consent record, for the Apollo Kotlin runtime. The constructor values
 * become the operation's variables, which the variables adapter writes out. The response adapter
 * parses the reply into Data, UpdateConsent and Consent, and the consent fields come from
 * ConsentModelFragment. Two Boolean flags act through @include directives in the document and
 * decide whether the GDPR/TCF and DMA preference blocks are requested at all; when a flag is
 * false, that block is left out of the reply.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UpdateConsentMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateConsentMutation_VariablesAdapter
import tv.twitch.gql.fragment.ConsentModelFragment
import tv.twitch.gql.selections.UpdateConsentMutationSelections
import tv.twitch.gql.type.DMAUserPreferencesInput
import tv.twitch.gql.type.GDPRUserPreferencesInput
import tv.twitch.gql.type.PrivacyLawName
import tv.twitch.gql.type.VendorConsentStatusInput

/**
 * gdprUserPreferences and dmaUserPreferences are Optional, so Optional.Absent leaves the variable
 * out of the request entirely, while Optional.Present(null) sends an explicit null; both variables
 * are nullable in the document.
 */
class UpdateConsentMutation(
  val userId: String,
  val privacyLawName: PrivacyLawName,
  val vendorStatus: List<VendorConsentStatusInput>,
  val gdprUserPreferences: Optional<GDPRUserPreferencesInput?>,
  val includeTcfFields: Boolean,
  val dmaUserPreferences: Optional<DMAUserPreferencesInput?>,
  val includeDmaFields: Boolean,
) : Mutation<UpdateConsentMutation.Data> {
  companion object {
    val OPERATION_DOCUMENT: String
      get() = "mutation UpdateConsentMutation(${'$'}userId: ID!, ${'$'}privacyLawName: PrivacyLawName!, ${'$'}vendorStatus: [VendorConsentStatusInput!]!, ${'$'}gdprUserPreferences: GDPRUserPreferencesInput, ${'$'}includeTcfFields: Boolean!, ${'$'}dmaUserPreferences: DMAUserPreferencesInput, ${'$'}includeDmaFields: Boolean!) { updateConsent(input: { consentSessionID: ${'$'}userId privacyLawName: ${'$'}privacyLawName vendorStatus: ${'$'}vendorStatus gdprUserPreferences: ${'$'}gdprUserPreferences dmaUserPreferences: ${'$'}dmaUserPreferences } ) { consent { __typename ...ConsentModelFragment } } }  fragment IabInformationModelFragment on IABSpecifiedInformation { id name description illustrations }  fragment PurposeOrFeatureConsentStatusModelFragment on PurposeOrFeatureConsentStatus { iabInformation { __typename ...IabInformationModelFragment } consentStatus hasUserSetConsent }  fragment ConsentModelFragment on Consent { id isDeniedUnderage privacyLawName shouldShowDismissButton shouldShowNotification shouldShowSettingsPage vendorConsentStatus { __typename ... on CCPAVendorConsent { status { consentStatus hasUserSetConsent isVisible name } } ... on ROWVendorConsent { status { consentStatus hasUserSetConsent isVisible name } } ... on GDPRVendorConsent { status { __typename ... on TCFCookieVendor { consentStatus cookieVendorType features hasUserSetConsent isVisible name policyURL purposes specialFeatures specialPurposes cookieMaxAgeSeconds } ... on NonTCFCookieVendor { consentStatus cookieVendorType hasUserSetConsent isVisible name policyURL } } } } gdprUserPreferences @include(if: ${'$'}includeTcfFields) { tcData { tcString tcfPolicyVersion cmpID cmpVersion ifGDPRApplies isServiceSpecific hasNonStandardStacks publisherCountryCode hasPurposeOneTreatment purpose { consents legitimateInterests } vendor { consents legitimateInterests } specialFeatureOptins } purpose { __typename ...PurposeOrFeatureConsentStatusModelFragment } specialPurpose { __typename ...IabInformationModelFragment } features { __typename ...IabInformationModelFragment } specialFeatureOptIns { __typename ...PurposeOrFeatureConsentStatusModelFragment } hasUserSetPurposeConsent } dmaUserPreferences @include(if: ${'$'}includeDmaFields) { hasDmaOptIn } }"
  }

  override fun id(): String = "2d0f8fdf8bc97bf836d679e397c54a350c1e3ca7c9c37a54b7804b683abce612"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UpdateConsentMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UpdateConsentMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UpdateConsentMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  )
  .selections(UpdateConsentMutationSelections.__root)
  .build()

  data class Data(
    val updateConsent: UpdateConsent?,
  ) : Mutation.Data

  data class UpdateConsent(
    val consent: Consent?,
  )

  /**
   * __typename is read alongside the fragment so the response adapter can fill
   * consentModelFragment from the same JSON object. The server returns the fragment's
   * gdprUserPreferences and dmaUserPreferences parts only when their matching flags were true.
   */
  data class Consent(
    val __typename: String,
    val consentModelFragment: ConsentModelFragment,
  )
}
