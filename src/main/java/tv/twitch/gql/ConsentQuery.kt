/*
 * Describes one GraphQL query that fetches consent settings for the ID passed as user, with two
 * flags that switch optional parts of the response on or off. Apollo calls serializeVariables to
 * write the three constructor values as variables, and decodes the reply through adapter() into
 * Data. In Data, the nullable consent field wraps the returned type name and a
 * ConsentModelFragment. The identity methods id(), document() and name() each return one of the
 * companion constants.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ConsentQuery_ResponseAdapter
import tv.twitch.gql.adapter.ConsentQuery_VariablesAdapter
import tv.twitch.gql.fragment.ConsentModelFragment
import tv.twitch.gql.selections.ConsentQuerySelections

data class ConsentQuery(val user: String, val includeTcfFields: Boolean, val includeDmaFields: Boolean) : Query<ConsentQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document() = OPERATION_DOCUMENT

  override fun name() = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ConsentQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ConsentQuery_ResponseAdapter.Data.obj()

  /**
   * Builds the root field description named data, of the schema's Query type, carrying the
   * precomputed selection tree that mirrors OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Query.type).selections(ConsentQuerySelections.__root).build()

  /**
   * consent is nullable, so callers must handle a response that carries no consent object.
   */
  data class Data(val consent: Consent?) : Query.Data

  data class Consent(
    val __typename: String,
    val consentModelFragment: ConsentModelFragment
  ) {
    /**
     * Checks identity first, then requires both the type name and the fragment to be equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Consent) return false

      if (__typename != other.__typename) return false
      if (consentModelFragment != other.consentModelFragment) return false

      return true
    }

    /**
     * Combines the same two fields that equals compares, as 31 times the type name hash plus the
     * fragment hash; hashes 2 and 5 give 67.
     */
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + consentModelFragment.hashCode()

      return result
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "ad1a62488fa97a84c79605827ac7e843894931ef9d704101379ef740227d6b50"

    const val OPERATION_NAME: String = "ConsentQuery"

    /**
     * The full query text includes its three fragments. gdprUserPreferences is selected only when
     * includeTcfFields is true, and dmaUserPreferences only when includeDmaFields is true.
     */
    val OPERATION_DOCUMENT: String = "query ConsentQuery(\$user: ID!, \$includeTcfFields: Boolean!, \$includeDmaFields: Boolean!) { consent(consentSessionID: \$user) { __typename ...ConsentModelFragment } }  fragment IabInformationModelFragment on IABSpecifiedInformation { id name description illustrations }  fragment PurposeOrFeatureConsentStatusModelFragment on PurposeOrFeatureConsentStatus { iabInformation { __typename ...IabInformationModelFragment } consentStatus hasUserSetConsent }  fragment ConsentModelFragment on Consent { id isDeniedUnderage privacyLawName shouldShowDismissButton shouldShowNotification shouldShowSettingsPage vendorConsentStatus { __typename ... on CCPAVendorConsent { status { consentStatus hasUserSetConsent isVisible name } } ... on ROWVendorConsent { status { consentStatus hasUserSetConsent isVisible name } } ... on GDPRVendorConsent { status { __typename ... on TCFCookieVendor { consentStatus cookieVendorType features hasUserSetConsent isVisible name policyURL purposes specialFeatures specialPurposes cookieMaxAgeSeconds } ... on NonTCFCookieVendor { consentStatus cookieVendorType hasUserSetConsent isVisible name policyURL } } } } gdprUserPreferences @include(if: \$includeTcfFields) { tcData { tcString tcfPolicyVersion cmpID cmpVersion ifGDPRApplies isServiceSpecific hasNonStandardStacks publisherCountryCode hasPurposeOneTreatment purpose { consents legitimateInterests } vendor { consents legitimateInterests } specialFeatureOptins } purpose { __typename ...PurposeOrFeatureConsentStatusModelFragment } specialPurpose { __typename ...IabInformationModelFragment } features { __typename ...IabInformationModelFragment } specialFeatureOptIns { __typename ...PurposeOrFeatureConsentStatusModelFragment } hasUserSetPurposeConsent } dmaUserPreferences @include(if: \$includeDmaFields) { hasDmaOptIn } }"
  }
}
