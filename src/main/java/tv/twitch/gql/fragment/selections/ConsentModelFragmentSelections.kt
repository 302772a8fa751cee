/*
 * Describes, as Apollo compiled selections, the field tree a consent-model fragment reads from the
 * server. The tree has a fixed root of consent flags, a vendor-consent result split by privacy
 * regime, and two optional preference blocks that are requested only when their boolean variables
 * are true. Leaf lists are built first and then nested into parent fields with selections(...), so
 * traversal runs from __root down through vendorConsentStatusFields, the per-regime vendor lists
 * and the GDPR and DMA blocks. Kotlin initializes an object's properties top to bottom, so each
 * list must stay declared above every list that nests it. Four branches reuse the __root lists of
 * other fragment selection objects.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import tv.twitch.gql.type.CCPACookieVendor
import tv.twitch.gql.type.ConsentFeature
import tv.twitch.gql.type.ConsentPurpose
import tv.twitch.gql.type.ConsentSignal
import tv.twitch.gql.type.ConsentSpecialFeature
import tv.twitch.gql.type.ConsentSpecialPurpose
import tv.twitch.gql.type.ConsentStatus
import tv.twitch.gql.type.CookieVendorType
import tv.twitch.gql.type.DMAUserPreferences
import tv.twitch.gql.type.GDPRCookieVendor
import tv.twitch.gql.type.GDPRUserPreferences
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.IABSpecifiedInformation
import tv.twitch.gql.type.PrivacyLawName
import tv.twitch.gql.type.PurposeOrFeatureConsentStatus
import tv.twitch.gql.type.ROWCookieVendor
import tv.twitch.gql.type.TCData
import tv.twitch.gql.type.VendorConsent
import tv.twitch.gql.type.VendorName

/**
 * Only __root is public; every other list is a private building block reached through it.
 */
object ConsentModelFragmentSelections {
  /**
   * Leaf fields for each CCPA cookie vendor. All four are declared non-null scalars or enums.
   */
  private val ccpaStatusFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "consentStatus",
      type = CompiledNotNullType(ConsentStatus.type)
    ).build(), 
    CompiledField.Builder(
      name = "hasUserSetConsent",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build(), 
    CompiledField.Builder(
      name = "isVisible",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build(), 
    CompiledField.Builder(
      name = "name",
      type = CompiledNotNullType(VendorName.type)
    ).build()
  )

  /**
   * The CCPA branch selects only "status", typed [CCPACookieVendor!]!. Neither the list nor any
   * element may be null, though an empty list still fits. Each element is read with
   * ccpaStatusFields.
   */
  private val ccpaVendorConsentFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "status",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(CCPACookieVendor.type)))
    ).selections(ccpaStatusFields)
    .build()
  )

  /**
   * Holds the same four non-null fields as ccpaStatusFields, but as its own list for ROW cookie
   * vendors, so editing one leaves the other unchanged.
   */
  private val rowStatusFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "consentStatus",
      type = CompiledNotNullType(ConsentStatus.type)
    ).build(), 
    CompiledField.Builder(
      name = "hasUserSetConsent",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build(), 
    CompiledField.Builder(
      name = "isVisible",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build(), 
    CompiledField.Builder(
      name = "name",
      type = CompiledNotNullType(VendorName.type)
    ).build()
  )

  /**
   * The ROW branch has the same shape as the CCPA branch, but its non-null list holds
   * ROWCookieVendor elements.
   */
  private val rowVendorConsentFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "status",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(ROWCookieVendor.type)))
    ).selections(rowStatusFields)
    .build()
  )

  /**
   * Eleven fields for the TCFCookieVendor type: the six it shares with nonTcfCookieVendorFields,
   * plus features, purposes, specialFeatures, specialPurposes and cookieMaxAgeSeconds. The four
   * category fields are nullable lists of non-null enums, so a whole list may be null but an entry
   * inside it may not.
   */
  private val tcfCookieVendorFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "consentStatus",
      type = CompiledNotNullType(ConsentStatus.type)
    ).build(), 
    CompiledField.Builder(
      name = "cookieVendorType",
      type = CompiledNotNullType(CookieVendorType.type)
    ).build(), 
    CompiledField.Builder(
      name = "features",
      type = CompiledListType(CompiledNotNullType(ConsentFeature.type))
    ).build(), 
    CompiledField.Builder(
      name = "hasUserSetConsent",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build(), 
    CompiledField.Builder(
      name = "isVisible",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build(), 
    CompiledField.Builder(
      name = "name",
      type = CompiledNotNullType(VendorName.type)
    ).build(), 
    CompiledField.Builder(
      name = "policyURL",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(), 
    CompiledField.Builder(
      name = "purposes",
      type = CompiledListType(CompiledNotNullType(ConsentPurpose.type))
    ).build(), 
    CompiledField.Builder(
      name = "specialFeatures",
      type = CompiledListType(CompiledNotNullType(ConsentSpecialFeature.type))
    ).build(), 
    CompiledField.Builder(
      name = "specialPurposes",
      type = CompiledListType(CompiledNotNullType(ConsentSpecialPurpose.type))
    ).build(), 
    CompiledField.Builder(
      name = "cookieMaxAgeSeconds",
      type = CompiledNotNullType(GraphQLInt.type)
    ).build()
  )

  /**
   * Six fields for NonTCFCookieVendor. It has no purpose or feature lists and no cookie max age.
   */
  private val nonTcfCookieVendorFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "consentStatus",
      type = CompiledNotNullType(ConsentStatus.type)
    ).build(), 
    CompiledField.Builder(
      name = "cookieVendorType",
      type = CompiledNotNullType(CookieVendorType.type)
    ).build(), 
    CompiledField.Builder(
      name = "hasUserSetConsent",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build(), 
    CompiledField.Builder(
      name = "isVisible",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build(), 
    CompiledField.Builder(
      name = "name",
      type = CompiledNotNullType(VendorName.type)
    ).build(), 
    CompiledField.Builder(
      name = "policyURL",
      type = CompiledNotNullType(GraphQLString.type)
    ).build()
  )

  /**
   * Each GDPR vendor element is resolved per element. __typename is selected so the concrete type
   * can be told apart, and only the inline fragment whose typeCondition matches adds its fields.
   * For example, an element whose __typename is "NonTCFCookieVendor" is read with the six non-TCF
   * fields only.
   */
  private val gdprCookieVendorFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(), 
    CompiledFragment.Builder(
      typeCondition = "TCFCookieVendor", possibleTypes = listOf("TCFCookieVendor")
    ).selections(tcfCookieVendorFields)
    .build(), 
    CompiledFragment.Builder(
      typeCondition = "NonTCFCookieVendor", possibleTypes = listOf("NonTCFCookieVendor")
    ).selections(nonTcfCookieVendorFields)
    .build()
  )

  /**
   * The GDPR branch's status list, typed [GDPRCookieVendor!]!, whose elements may be of either
   * vendor subtype.
   */
  private val gdprVendorConsentFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "status",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(GDPRCookieVendor.type)))
    ).selections(gdprCookieVendorFields)
    .build()
  )

  /**
   * vendorConsentStatus is a VendorConsent whose concrete type picks the branch. __typename
   * decides which of the three inline fragments (CCPA, ROW or GDPR) applies, and each branch
   * selects a status field with a different element type. Any other concrete type matches no
   * fragment here, so only its __typename is selected.
   */
  private val vendorConsentStatusFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(), 
    CompiledFragment.Builder(
      typeCondition = "CCPAVendorConsent", possibleTypes = listOf("CCPAVendorConsent")
    ).selections(ccpaVendorConsentFields)
    .build(), 
    CompiledFragment.Builder(
      typeCondition = "ROWVendorConsent", possibleTypes = listOf("ROWVendorConsent")
    ).selections(rowVendorConsentFields)
    .build(), 
    CompiledFragment.Builder(
      typeCondition = "GDPRVendorConsent", possibleTypes = listOf("GDPRVendorConsent")
    ).selections(gdprVendorConsentFields)
    .build()
  )

  /**
   * Sub-selection of tcData.purpose; both fields are nullable strings.
   */
  private val purposeFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "consents",
      type = GraphQLString.type
    ).build(), 
    CompiledField.Builder(
      name = "legitimateInterests",
      type = GraphQLString.type
    ).build()
  )

  /**
   * The same two nullable strings, for tcData.vendor, kept in a list separate from purposeFields.
   */
  private val vendorFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "consents",
      type = GraphQLString.type
    ).build(), 
    CompiledField.Builder(
      name = "legitimateInterests",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Twelve TC data fields; only ifGDPRApplies and specialFeatureOptins are nullable. The
   * specialFeatureOptins here is a string, not the same field as the specialFeatureOptIns list in
   * gdprUserPreferencesFields; the two names differ only by a capital I.
   */
  private val tcDataFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "tcString",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(), 
    CompiledField.Builder(
      name = "tcfPolicyVersion",
      type = CompiledNotNullType(GraphQLInt.type)
    ).build(), 
    CompiledField.Builder(
      name = "cmpID",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(), 
    CompiledField.Builder(
      name = "cmpVersion",
      type = CompiledNotNullType(GraphQLInt.type)
    ).build(), 
    CompiledField.Builder(
      name = "ifGDPRApplies",
      type = GraphQLBoolean.type
    ).build(), 
    CompiledField.Builder(
      name = "isServiceSpecific",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build(), 
    CompiledField.Builder(
      name = "hasNonStandardStacks",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build(), 
    CompiledField.Builder(
      name = "publisherCountryCode",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(), 
    CompiledField.Builder(
      name = "hasPurposeOneTreatment",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build(), 
    CompiledField.Builder(
      name = "purpose",
      type = CompiledNotNullType(ConsentSignal.type)
    ).selections(purposeFields)
    .build(), 
    CompiledField.Builder(
      name = "vendor",
      type = CompiledNotNullType(ConsentSignal.type)
    ).selections(vendorFields)
    .build(), 
    CompiledField.Builder(
      name = "specialFeatureOptins",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Each purpose entry selects __typename plus a fragment whose type condition equals the
   * element's declared type. Every element is therefore read through
   * PurposeOrFeatureConsentStatusModelFragmentSelections.__root.
   */
  private val purposeOrFeatureFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(), 
    CompiledFragment.Builder(
      typeCondition = "PurposeOrFeatureConsentStatus", possibleTypes =
          listOf("PurposeOrFeatureConsentStatus")
    ).selections(PurposeOrFeatureConsentStatusModelFragmentSelections.__root)
    .build()
  )

  /**
   * specialPurpose entries embed IabInformationModelFragmentSelections.__root through an
   * IABSpecifiedInformation fragment.
   */
  private val specialPurposeFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(), 
    CompiledFragment.Builder(
      typeCondition = "IABSpecifiedInformation", possibleTypes = listOf("IABSpecifiedInformation")
    ).selections(IabInformationModelFragmentSelections.__root)
    .build()
  )

  /**
   * Holds the same selections as specialPurposeFields, used for the features list.
   */
  private val featuresFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(), 
    CompiledFragment.Builder(
      typeCondition = "IABSpecifiedInformation", possibleTypes = listOf("IABSpecifiedInformation")
    ).selections(IabInformationModelFragmentSelections.__root)
    .build()
  )

  /**
   * Holds the same selections as purposeOrFeatureFields, used for the specialFeatureOptIns list.
   */
  private val specialFeatureOptInsFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(), 
    CompiledFragment.Builder(
      typeCondition = "PurposeOrFeatureConsentStatus", possibleTypes =
          listOf("PurposeOrFeatureConsentStatus")
    ).selections(PurposeOrFeatureConsentStatusModelFragmentSelections.__root)
    .build()
  )

  /**
   * The GDPR preference block holds tcData, four non-null lists of non-null elements, and a
   * nullable hasUserSetPurposeConsent. It is read only when __root's includeTcfFields condition
   * admits gdprUserPreferences.
   */
  private val gdprUserPreferencesFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "tcData",
      type = CompiledNotNullType(TCData.type)
    ).selections(tcDataFields)
    .build(), 
    CompiledField.Builder(
      name = "purpose",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(PurposeOrFeatureConsentStatus.type)))
    ).selections(purposeOrFeatureFields)
    .build(), 
    CompiledField.Builder(
      name = "specialPurpose",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(IABSpecifiedInformation.type)))
    ).selections(specialPurposeFields)
    .build(), 
    CompiledField.Builder(
      name = "features",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(IABSpecifiedInformation.type)))
    ).selections(featuresFields)
    .build(), 
    CompiledField.Builder(
      name = "specialFeatureOptIns",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(PurposeOrFeatureConsentStatus.type)))
    ).selections(specialFeatureOptInsFields)
    .build(), 
    CompiledField.Builder(
      name = "hasUserSetPurposeConsent",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * The DMA block selects only the non-null hasDmaOptIn. The block itself is nullable and
   * conditional in __root.
   */
  private val dmaUserPreferencesFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasDmaOptIn",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(), 
    CompiledField.Builder(
      name = "isDeniedUnderage",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build(), 
    CompiledField.Builder(
      name = "privacyLawName",
      type = CompiledNotNullType(PrivacyLawName.type)
    ).build(), 
    CompiledField.Builder(
      name = "shouldShowDismissButton",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build(), 
    CompiledField.Builder(
      name = "shouldShowNotification",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build(), 
    CompiledField.Builder(
      name = "shouldShowSettingsPage",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).build(), 
    CompiledField.Builder(
      name = "vendorConsentStatus",
      type = CompiledNotNullType(VendorConsent.type)
    ).selections(vendorConsentStatusFields)
    .build(), 
    CompiledField.Builder(
      name = "gdprUserPreferences",
      type = GDPRUserPreferences.type
    ).condition(listOf(
      CompiledCondition(
        name = "includeTcfFields", inverted = false
      ))
    )
    .selections(gdprUserPreferencesFields)
    .build(), 
    CompiledField.Builder(
      name = "dmaUserPreferences",
      type = DMAUserPreferences.type
    ).condition(listOf(
      CompiledCondition(
        name = "includeDmaFields", inverted = false
      ))
    )
    .selections(dmaUserPreferencesFields)
    .build()
  )
}
