/*
 * Holds one consent snapshot as plain immutable values: a root object with flags, a privacy-law
 * value, a vendor-consent block and two optional preference blocks, each nested class holding one
 * level of that tree. Nothing here fetches, parses or checks data; callers build the tree from the
 * leaves up and then only read it. Every class compares and hashes by value over all of its
 * constructor fields, and its toString prints the whole subtree. Fields whose names start with
 * "on" are nullable, and the code does not enforce any rule about which of them are set.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.ConsentFeature
import tv.twitch.gql.type.ConsentPurpose
import tv.twitch.gql.type.ConsentSpecialFeature
import tv.twitch.gql.type.ConsentSpecialPurpose
import tv.twitch.gql.type.ConsentStatus
import tv.twitch.gql.type.CookieVendorType
import tv.twitch.gql.type.PrivacyLawName
import tv.twitch.gql.type.VendorName

/**
 * Root of the tree and the only class marked as Apollo's Executable.Data. vendorConsentStatus is
 * always present, while either preference block may be null, so readers must null-check
 * gdprUserPreferences and dmaUserPreferences before going deeper.
 */
class ConsentModelFragment(
  val id: String,
  val isDeniedUnderage: Boolean,
  val privacyLawName: PrivacyLawName,
  val shouldShowDismissButton: Boolean,
  val shouldShowNotification: Boolean,
  val shouldShowSettingsPage: Boolean,
  val vendorConsentStatus: VendorConsentStatus,
  val gdprUserPreferences: GdprUserPreferences?,
  val dmaUserPreferences: DmaUserPreferences?,
) : Executable.Data {
  /**
   * Two instances are equal only if every field matches. The nested fields are compared through
   * their own equals, so the comparison walks the entire tree. A null preference block equals only
   * another null, never an empty or default object.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ConsentModelFragment) return false
    if (id != other.id) return false
    if (isDeniedUnderage != other.isDeniedUnderage) return false
    if (privacyLawName != other.privacyLawName) return false
    if (shouldShowDismissButton != other.shouldShowDismissButton) return false
    if (shouldShowNotification != other.shouldShowNotification) return false
    if (shouldShowSettingsPage != other.shouldShowSettingsPage) return false
    if (vendorConsentStatus != other.vendorConsentStatus) return false
    if (gdprUserPreferences != other.gdprUserPreferences) return false
    if (dmaUserPreferences != other.dmaUserPreferences) return false

    return true
  }

  /**
   * Uses the same nine fields as equals, in the same order, so equal objects always get equal
   * hashes. Each step multiplies by 31 and adds the next field's hash, and a null preference
   * counts as 0. Int arithmetic wraps on overflow and never throws. A field added to the
   * constructor must also be added here, in equals and in toString.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + isDeniedUnderage.hashCode()
    result = 31 * result + privacyLawName.hashCode()
    result = 31 * result + shouldShowDismissButton.hashCode()
    result = 31 * result + shouldShowNotification.hashCode()
    result = 31 * result + shouldShowSettingsPage.hashCode()
    result = 31 * result + vendorConsentStatus.hashCode()
    result = 31 * result + (gdprUserPreferences?.hashCode() ?: 0)
    result = 31 * result + (dmaUserPreferences?.hashCode() ?: 0)
    return result
  }

  /**
   * Builds the text by calling each nested object's toString, so the output contains every vendor
   * entry, every list and the full tcString.
   */
  override fun toString(): String =
      "ConsentModelFragment(id=$id, isDeniedUnderage=$isDeniedUnderage, privacyLawName=$privacyLawName, shouldShowDismissButton=$shouldShowDismissButton, shouldShowNotification=$shouldShowNotification, shouldShowSettingsPage=$shouldShowSettingsPage, vendorConsentStatus=$vendorConsentStatus, gdprUserPreferences=$gdprUserPreferences, dmaUserPreferences=$dmaUserPreferences)"

  /**
   * Holds a __typename string next to three nullable branches. The constructor accepts any mix of
   * null and non-null branches, so a reader must check each branch rather than assume one is set.
   */
  class VendorConsentStatus(
    val __typename: String,
    val onCCPAVendorConsent: OnCCPAVendorConsent?,
    val onROWVendorConsent: OnROWVendorConsent?,
    val onGDPRVendorConsent: OnGDPRVendorConsent?,
  ) {
    /**
     * __typename takes part in equality, so two values whose branch data match but whose
     * __typename differs are not equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is VendorConsentStatus) return false
      if (__typename != other.__typename) return false
      if (onCCPAVendorConsent != other.onCCPAVendorConsent) return false
      if (onROWVendorConsent != other.onROWVendorConsent) return false
      if (onGDPRVendorConsent != other.onGDPRVendorConsent) return false

      return true
    }

    /**
     * Each null branch adds 0. For example, with all three branches null, the result is just the
     * hash of __typename.
     */
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (onCCPAVendorConsent?.hashCode() ?: 0)
      result = 31 * result + (onROWVendorConsent?.hashCode() ?: 0)
      result = 31 * result + (onGDPRVendorConsent?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "VendorConsentStatus(__typename=$__typename, onCCPAVendorConsent=$onCCPAVendorConsent, onROWVendorConsent=$onROWVendorConsent, onGDPRVendorConsent=$onGDPRVendorConsent)"
  }

  /**
   * Wraps a non-null list of Status entries. An empty list is allowed and is distinct from a null
   * branch one level up.
   */
  class OnCCPAVendorConsent(
    val status: List<Status>,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnCCPAVendorConsent) return false
      if (status != other.status) return false

      return true
    }

    /**
     * Delegates to the list's hash, which depends on element order. An empty list hashes to 1, so
     * it differs from the 0 that the enclosing class uses for a null branch.
     */
    override fun hashCode(): Int = status.hashCode()

    override fun toString(): String = "OnCCPAVendorConsent(status=$status)"
  }

  /**
   * A flat record of one vendor's status and two flags, all non-null. Status1 has the same field
   * names and types but is a separate class.
   */
  class Status(
    val consentStatus: ConsentStatus,
    val hasUserSetConsent: Boolean,
    val isVisible: Boolean,
    val name: VendorName,
  ) {
    /**
     * The `is Status` check means a Status never equals a Status1, even when every field value
     * matches.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Status) return false
      if (consentStatus != other.consentStatus) return false
      if (hasUserSetConsent != other.hasUserSetConsent) return false
      if (isVisible != other.isVisible) return false
      if (name != other.name) return false

      return true
    }

    /**
     * consentStatus and name are enums, and their hashes come from object identity, so this value
     * can change between runs. It is only fit for in-memory maps and sets, not for storage or
     * comparison across processes.
     */
    override fun hashCode(): Int {
      var result = consentStatus.hashCode()
      result = 31 * result + hasUserSetConsent.hashCode()
      result = 31 * result + isVisible.hashCode()
      result = 31 * result + name.hashCode()
      return result
    }

    override fun toString(): String =
        "Status(consentStatus=$consentStatus, hasUserSetConsent=$hasUserSetConsent, isVisible=$isVisible, name=$name)"
  }

  /**
   * Same layout as OnCCPAVendorConsent, but holds Status1 entries. The two branch types are never
   * equal to each other.
   */
  class OnROWVendorConsent(
    val status: List<Status1>,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnROWVendorConsent) return false
      if (status != other.status) return false

      return true
    }

    override fun hashCode(): Int = status.hashCode()

    override fun toString(): String = "OnROWVendorConsent(status=$status)"
  }

  /**
   * Field-for-field copy of Status used only under the ROW branch. Any change to the shared fields
   * has to be repeated in both classes and in each of their equals, hashCode and toString methods.
   */
  class Status1(
    val consentStatus: ConsentStatus,
    val hasUserSetConsent: Boolean,
    val isVisible: Boolean,
    val name: VendorName,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Status1) return false
      if (consentStatus != other.consentStatus) return false
      if (hasUserSetConsent != other.hasUserSetConsent) return false
      if (isVisible != other.isVisible) return false
      if (name != other.name) return false

      return true
    }

    override fun hashCode(): Int {
      var result = consentStatus.hashCode()
      result = 31 * result + hasUserSetConsent.hashCode()
      result = 31 * result + isVisible.hashCode()
      result = 31 * result + name.hashCode()
      return result
    }

    override fun toString(): String =
        "Status1(consentStatus=$consentStatus, hasUserSetConsent=$hasUserSetConsent, isVisible=$isVisible, name=$name)"
  }

  /**
   * Unlike the other two branches, each element here is itself a Status2 that may carry one of two
   * vendor shapes. Reading a vendor therefore takes one more null-check per element.
   */
  class OnGDPRVendorConsent(
    val status: List<Status2>,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnGDPRVendorConsent) return false
      if (status != other.status) return false

      return true
    }

    override fun hashCode(): Int = status.hashCode()

    override fun toString(): String = "OnGDPRVendorConsent(status=$status)"
  }

  /**
   * Like VendorConsentStatus, this pairs a __typename with nullable branches. Both branches may be
   * null, and equality also compares __typename.
   */
  class Status2(
    val __typename: String,
    val onTCFCookieVendor: OnTCFCookieVendor?,
    val onNonTCFCookieVendor: OnNonTCFCookieVendor?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Status2) return false
      if (__typename != other.__typename) return false
      if (onTCFCookieVendor != other.onTCFCookieVendor) return false
      if (onNonTCFCookieVendor != other.onNonTCFCookieVendor) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (onTCFCookieVendor?.hashCode() ?: 0)
      result = 31 * result + (onNonTCFCookieVendor?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "Status2(__typename=$__typename, onTCFCookieVendor=$onTCFCookieVendor, onNonTCFCookieVendor=$onNonTCFCookieVendor)"
  }

  /**
   * The richest vendor record. Its four list fields are nullable, and a null list is not equal to
   * an empty one: equals compares null with emptyList() as different, and hashCode gives 0 for
   * null but 1 for an empty list.
   */
  class OnTCFCookieVendor(
    val consentStatus: ConsentStatus,
    val cookieVendorType: CookieVendorType,
    val features: List<ConsentFeature>?,
    val hasUserSetConsent: Boolean,
    val isVisible: Boolean,
    val name: VendorName,
    val policyURL: String,
    val purposes: List<ConsentPurpose>?,
    val specialFeatures: List<ConsentSpecialFeature>?,
    val specialPurposes: List<ConsentSpecialPurpose>?,
    val cookieMaxAgeSeconds: Int,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnTCFCookieVendor) return false
      if (consentStatus != other.consentStatus) return false
      if (cookieVendorType != other.cookieVendorType) return false
      if (features != other.features) return false
      if (hasUserSetConsent != other.hasUserSetConsent) return false
      if (isVisible != other.isVisible) return false
      if (name != other.name) return false
      if (policyURL != other.policyURL) return false
      if (purposes != other.purposes) return false
      if (specialFeatures != other.specialFeatures) return false
      if (specialPurposes != other.specialPurposes) return false
      if (cookieMaxAgeSeconds != other.cookieMaxAgeSeconds) return false

      return true
    }

    /**
     * The Int field cookieMaxAgeSeconds is added as is, without a hash call. For example, if the
     * running result before the last step is 10, a max age of 3600 gives 31 * 10 + 3600 = 3910.
     * Large values wrap silently.
     */
    override fun hashCode(): Int {
      var result = consentStatus.hashCode()
      result = 31 * result + cookieVendorType.hashCode()
      result = 31 * result + (features?.hashCode() ?: 0)
      result = 31 * result + hasUserSetConsent.hashCode()
      result = 31 * result + isVisible.hashCode()
      result = 31 * result + name.hashCode()
      result = 31 * result + policyURL.hashCode()
      result = 31 * result + (purposes?.hashCode() ?: 0)
      result = 31 * result + (specialFeatures?.hashCode() ?: 0)
      result = 31 * result + (specialPurposes?.hashCode() ?: 0)
      result = 31 * result + cookieMaxAgeSeconds
      return result
    }

    override fun toString(): String =
        "OnTCFCookieVendor(consentStatus=$consentStatus, cookieVendorType=$cookieVendorType, features=$features, hasUserSetConsent=$hasUserSetConsent, isVisible=$isVisible, name=$name, policyURL=$policyURL, purposes=$purposes, specialFeatures=$specialFeatures, specialPurposes=$specialPurposes, cookieMaxAgeSeconds=$cookieMaxAgeSeconds)"
  }

  /**
   * Holds the same six scalar fields that OnTCFCookieVendor has, but none of its lists and no max
   * age. The two classes never compare equal.
   */
  class OnNonTCFCookieVendor(
    val consentStatus: ConsentStatus,
    val cookieVendorType: CookieVendorType,
    val hasUserSetConsent: Boolean,
    val isVisible: Boolean,
    val name: VendorName,
    val policyURL: String,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnNonTCFCookieVendor) return false
      if (consentStatus != other.consentStatus) return false
      if (cookieVendorType != other.cookieVendorType) return false
      if (hasUserSetConsent != other.hasUserSetConsent) return false
      if (isVisible != other.isVisible) return false
      if (name != other.name) return false
      if (policyURL != other.policyURL) return false

      return true
    }

    override fun hashCode(): Int {
      var result = consentStatus.hashCode()
      result = 31 * result + cookieVendorType.hashCode()
      result = 31 * result + hasUserSetConsent.hashCode()
      result = 31 * result + isVisible.hashCode()
      result = 31 * result + name.hashCode()
      result = 31 * result + policyURL.hashCode()
      return result
    }

    override fun toString(): String =
        "OnNonTCFCookieVendor(consentStatus=$consentStatus, cookieVendorType=$cookieVendorType, hasUserSetConsent=$hasUserSetConsent, isVisible=$isVisible, name=$name, policyURL=$policyURL)"
  }

  /**
   * All four lists are non-null, so an absent list must be given as an empty one.
   * hasUserSetPurposeConsent is a nullable Boolean, which lets null stay distinct from false.
   */
  class GdprUserPreferences(
    val tcData: TcData,
    val purpose: List<Purpose1>,
    val specialPurpose: List<SpecialPurpose>,
    val features: List<Feature>,
    val specialFeatureOptIns: List<SpecialFeatureOptIn>,
    val hasUserSetPurposeConsent: Boolean?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GdprUserPreferences) return false
      if (tcData != other.tcData) return false
      if (purpose != other.purpose) return false
      if (specialPurpose != other.specialPurpose) return false
      if (features != other.features) return false
      if (specialFeatureOptIns != other.specialFeatureOptIns) return false
      if (hasUserSetPurposeConsent != other.hasUserSetPurposeConsent) return false

      return true
    }

    override fun hashCode(): Int {
      var result = tcData.hashCode()
      result = 31 * result + purpose.hashCode()
      result = 31 * result + specialPurpose.hashCode()
      result = 31 * result + features.hashCode()
      result = 31 * result + specialFeatureOptIns.hashCode()
      // A null Boolean adds 0. Otherwise the JVM Boolean hash applies: 1231 for true and 1237 for
      // false. So null, true and false give three different contributions.
      result = 31 * result + (hasUserSetPurposeConsent?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "GdprUserPreferences(tcData=$tcData, purpose=$purpose, specialPurpose=$specialPurpose, features=$features, specialFeatureOptIns=$specialFeatureOptIns, hasUserSetPurposeConsent=$hasUserSetPurposeConsent)"
  }

  /**
   * Carries the consent string and its related numbers and flags exactly as received. Nothing here
   * decodes tcString or checks it against the other fields, so any agreement between them depends
   * on whoever builds the object.
   */
  class TcData(
    val tcString: String,
    val tcfPolicyVersion: Int,
    val cmpID: String,
    val cmpVersion: Int,
    val ifGDPRApplies: Boolean?,
    val isServiceSpecific: Boolean,
    val hasNonStandardStacks: Boolean,
    val publisherCountryCode: String,
    val hasPurposeOneTreatment: Boolean,
    val purpose: Purpose,
    val vendor: Vendor,
    val specialFeatureOptins: String?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is TcData) return false
      if (tcString != other.tcString) return false
      if (tcfPolicyVersion != other.tcfPolicyVersion) return false
      if (cmpID != other.cmpID) return false
      if (cmpVersion != other.cmpVersion) return false
      if (ifGDPRApplies != other.ifGDPRApplies) return false
      if (isServiceSpecific != other.isServiceSpecific) return false
      if (hasNonStandardStacks != other.hasNonStandardStacks) return false
      if (publisherCountryCode != other.publisherCountryCode) return false
      if (hasPurposeOneTreatment != other.hasPurposeOneTreatment) return false
      if (purpose != other.purpose) return false
      if (vendor != other.vendor) return false
      if (specialFeatureOptins != other.specialFeatureOptins) return false

      return true
    }

    /**
     * tcfPolicyVersion and cmpVersion are Ints and are added directly, while the Strings and
     * nested objects use their own hashes. The nullable ifGDPRApplies and specialFeatureOptins
     * each add 0 when null.
     */
    override fun hashCode(): Int {
      var result = tcString.hashCode()
      result = 31 * result + tcfPolicyVersion
      result = 31 * result + cmpID.hashCode()
      result = 31 * result + cmpVersion
      result = 31 * result + (ifGDPRApplies?.hashCode() ?: 0)
      result = 31 * result + isServiceSpecific.hashCode()
      result = 31 * result + hasNonStandardStacks.hashCode()
      result = 31 * result + publisherCountryCode.hashCode()
      result = 31 * result + hasPurposeOneTreatment.hashCode()
      result = 31 * result + purpose.hashCode()
      result = 31 * result + vendor.hashCode()
      result = 31 * result + (specialFeatureOptins?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "TcData(tcString=$tcString, tcfPolicyVersion=$tcfPolicyVersion, cmpID=$cmpID, cmpVersion=$cmpVersion, ifGDPRApplies=$ifGDPRApplies, isServiceSpecific=$isServiceSpecific, hasNonStandardStacks=$hasNonStandardStacks, publisherCountryCode=$publisherCountryCode, hasPurposeOneTreatment=$hasPurposeOneTreatment, purpose=$purpose, vendor=$vendor, specialFeatureOptins=$specialFeatureOptins)"
  }

  /**
   * Two nullable strings. Any mix of null and non-null values is accepted and compared literally,
   * so null and "" are different.
   */
  class Purpose(
    val consents: String?,
    val legitimateInterests: String?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Purpose) return false
      if (consents != other.consents) return false
      if (legitimateInterests != other.legitimateInterests) return false

      return true
    }

    /**
     * The hash depends on field position. With consents null and legitimateInterests "a", the
     * result is 31 * 0 + 97 = 97. Swapping them gives 97 * 31 + 0 = 3007.
     */
    override fun hashCode(): Int {
      var result = consents?.hashCode() ?: 0
      result = 31 * result + (legitimateInterests?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "Purpose(consents=$consents, legitimateInterests=$legitimateInterests)"
  }

  /**
   * Same shape and hashing as Purpose, but a separate type, so a Vendor never equals a Purpose
   * that holds the same strings.
   */
  class Vendor(
    val consents: String?,
    val legitimateInterests: String?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Vendor) return false
      if (consents != other.consents) return false
      if (legitimateInterests != other.legitimateInterests) return false

      return true
    }

    override fun hashCode(): Int {
      var result = consents?.hashCode() ?: 0
      result = 31 * result + (legitimateInterests?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "Vendor(consents=$consents, legitimateInterests=$legitimateInterests)"
  }

  /**
   * Wraps another fragment under a __typename. Its equality and hash come from that fragment's own
   * equals and hashCode, plus the __typename.
   */
  class Purpose1(
    val __typename: String,
    val purposeOrFeatureConsentStatusModelFragment: PurposeOrFeatureConsentStatusModelFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Purpose1) return false
      if (__typename != other.__typename) return false
      if (purposeOrFeatureConsentStatusModelFragment !=
          other.purposeOrFeatureConsentStatusModelFragment) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + purposeOrFeatureConsentStatusModelFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "Purpose1(__typename=$__typename, purposeOrFeatureConsentStatusModelFragment=$purposeOrFeatureConsentStatusModelFragment)"
  }

  /**
   * Pairs __typename with an IabInformationModelFragment. Feature has an identical layout but is a
   * different type, so their instances never compare equal.
   */
  class SpecialPurpose(
    val __typename: String,
    val iabInformationModelFragment: IabInformationModelFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SpecialPurpose) return false
      if (__typename != other.__typename) return false
      if (iabInformationModelFragment != other.iabInformationModelFragment) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + iabInformationModelFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "SpecialPurpose(__typename=$__typename, iabInformationModelFragment=$iabInformationModelFragment)"
  }

  /**
   * Identical in shape to SpecialPurpose, and kept apart by its own `is Feature` check in equals.
   */
  class Feature(
    val __typename: String,
    val iabInformationModelFragment: IabInformationModelFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Feature) return false
      if (__typename != other.__typename) return false
      if (iabInformationModelFragment != other.iabInformationModelFragment) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + iabInformationModelFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "Feature(__typename=$__typename, iabInformationModelFragment=$iabInformationModelFragment)"
  }

  /**
   * Same layout as Purpose1 and built on the same wrapped fragment type. Its type check keeps it
   * unequal to a Purpose1 that holds equal data.
   */
  class SpecialFeatureOptIn(
    val __typename: String,
    val purposeOrFeatureConsentStatusModelFragment: PurposeOrFeatureConsentStatusModelFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SpecialFeatureOptIn) return false
      if (__typename != other.__typename) return false
      if (purposeOrFeatureConsentStatusModelFragment !=
          other.purposeOrFeatureConsentStatusModelFragment) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + purposeOrFeatureConsentStatusModelFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "SpecialFeatureOptIn(__typename=$__typename, purposeOrFeatureConsentStatusModelFragment=$purposeOrFeatureConsentStatusModelFragment)"
  }

  /**
   * Holds a single non-null flag. The whole block may still be absent at the root, so a reader has
   * three cases: null, false and true.
   */
  class DmaUserPreferences(
    val hasDmaOptIn: Boolean,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DmaUserPreferences) return false
      if (hasDmaOptIn != other.hasDmaOptIn) return false

      return true
    }

    /**
     * Returns 1231 when hasDmaOptIn is true and 1237 when it is false. The root hashCode adds 0
     * when this block is null.
     */
    override fun hashCode(): Int = hasDmaOptIn.hashCode()

    override fun toString(): String = "DmaUserPreferences(hasDmaOptIn=$hasDmaOptIn)"
  }
}
