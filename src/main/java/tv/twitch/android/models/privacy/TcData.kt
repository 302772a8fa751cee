package tv.twitch.android.models.privacy

/**
 * The IAB TCF consent data of the user; the consent and legitimate-interest fields are the
 * bit strings the server sends, one character per purpose or vendor.
 */
data class TcData(
    val tcString: String,
    val tcfPolicyVersion: Int,
    val cmpId: String,
    val cmpVersion: Int,
    val ifGdprApplies: Boolean?,
    val isServiceSpecific: Boolean,
    val hasNonStandardStacks: Boolean,
    val purposeConsents: String?,
    val purposeLegitimateInterests: String?,
    val vendorConsents: String?,
    val vendorLegitimateInterests: String?,
    val specialFeatureOptIns: String?,
    val publisherCountryCode: String,
    val hasPurposeOneTreatment: Boolean
)
