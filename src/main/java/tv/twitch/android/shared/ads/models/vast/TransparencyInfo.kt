/*
 * Carries ad transparency data as an Extensions subtype; every field is nullable.
 */
package tv.twitch.android.shared.ads.models.vast

data class TransparencyInfo(
    val version: Int?,
    val advertiserId: String?,
    val campaignId: String?,
    val selectionSignals: SelectionSignals?
) : Extensions()
