/*
 * Sealed commerce notice model; Notice2536 holds a list of channel ID strings.
 */
package tv.twitch.android.shared.commerce.notices.network.model

sealed class CommerceNoticeModel {
    data class Notice2536(val channelIds: List<String>) : CommerceNoticeModel()
}
