/*
 * Holds the list of VIP names returned by a fetch.
 */
package tv.twitch.android.models.channel

data class GetVipsResponse(val vips: List<String>)
