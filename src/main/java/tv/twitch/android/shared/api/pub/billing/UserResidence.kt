/*
 * Pairs a required country code with a postal code that may be null.
 */
package tv.twitch.android.shared.api.pub.billing

data class UserResidence(
    val countryCode: String,
    val postalCode: String?
)
