/*
 * Holds the list of cheermotes available for cheering.
 */
package tv.twitch.android.models.bits

data class CheerInfoModel(val cheermotes: List<Cheermote>)
