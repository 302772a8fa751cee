package tv.twitch.android.models

/**
 * What tracking needs of an item of a discovery shelf.
 */
interface DynamicContentTrackingInfo {
    val itemTrackingId: String
    val modelTrackingId: String?
    val reasonTarget: String?
    val streamCcu: Int?
    val navTag: NavTag
}
