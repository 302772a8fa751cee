package tv.twitch.android.shared.polls.pub

/**
 * The channel's points as polls use them: whether they are on, their name, the viewer's balance
 * and their icon. The default stands for a channel without points.
 */
data class PollCommunityPointsModel(
    val isEnabled: Boolean = false,
    val pointsName: String? = null,
    val userChannelPointsBalance: Int = 0,
    val imageURL: String? = null,
)
