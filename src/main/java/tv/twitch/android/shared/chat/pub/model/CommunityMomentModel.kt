package tv.twitch.android.shared.chat.pub.model

/**
 * A community moment the viewer claimed.
 */
data class CommunityMomentModel(
    val id: String
)
