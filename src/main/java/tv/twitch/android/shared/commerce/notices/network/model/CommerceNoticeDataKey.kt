/*
 * Lists notice data keys, each paired with its raw string form.
 */
package tv.twitch.android.shared.commerce.notices.network.model

enum class CommerceNoticeDataKey(val value: String) {
   CHANNEL_IDS("channel_ids")
}
