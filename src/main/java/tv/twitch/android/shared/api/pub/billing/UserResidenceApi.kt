/*
 * Reads and writes the user's billing residence through single-result Rx calls, and keeps the list
 * of taxable country codes.
 */
package tv.twitch.android.shared.api.pub.billing

import io.reactivex.Single

import java.util.Locale

interface UserResidenceApi {

    fun fetchUserResidence(): Single<UserResidenceResponse>

    fun storeUserResidence(
        countryCode: String,
        postalCode: String,
        region: String
    ): Single<SetUserResidenceMutationResponse>

    companion object {

        // Built from the Locale constants and lowercased with Locale.ROOT, this gives "us" and
        // "ca".
        val TAXABLE_COUNTRIES_LIST: List<String> =
            listOf(Locale.US.country.lowercase(Locale.ROOT), Locale.CANADA.country.lowercase(Locale.ROOT))
    }
}
