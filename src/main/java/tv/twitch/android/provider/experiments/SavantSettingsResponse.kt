/*
 * Outcome of a Savant settings fetch; only Fetched carries data, and both its JSON and hash may be
 * null.
 */
package tv.twitch.android.provider.experiments

sealed class SavantSettingsResponse {
    data class Fetched(val savantSettingsJson: String?, val savantSettingsHash: String?) : SavantSettingsResponse()
    object NotModified : SavantSettingsResponse()
    object Error : SavantSettingsResponse()
}
