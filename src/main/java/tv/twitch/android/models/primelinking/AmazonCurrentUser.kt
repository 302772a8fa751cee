/*
 * Describes an Amazon user: nullable id, name and verification URL, two prime flags and a linking
 * status.
 */
package tv.twitch.android.models.primelinking

data class AmazonCurrentUser(
    val id: String?,
    val fullName: String?,
    val isTwitchPrime: Boolean,
    val isAmazonPrime: Boolean,
    val primeLinkingStatus: PrimeLinkingStatus,
    val mobileVerificationUrl: String?,
)
