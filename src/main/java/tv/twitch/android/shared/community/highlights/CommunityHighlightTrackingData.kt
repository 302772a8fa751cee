/*
 * Keys for highlight-pill tracking data, each holding its analytics property name.
 */
package tv.twitch.android.shared.community.highlights

enum class CommunityHighlightTrackingData(val trackingString: String) {
    CHANNEL_ID("channel_id"),
    PURCHASER_USER_ID("purchaser_user_id"),
    EVENT_REF_ID("event_ref_id")
}
