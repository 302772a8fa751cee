package tv.twitch.android.models.base

/**
 * What a channel card shows of a channel that may be offline.
 */
abstract class OfflineChannelModelBase {
    abstract val id: Int
    abstract val name: String
    abstract val displayName: String
    abstract val followers: Int
    abstract val profileImageUrl: String?
    abstract val newVideoCount: Int?
}
