package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.models.chat.ChatUserStatus
import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.core.ChannelSettings
import tv.twitch.android.shared.community.points.pub.models.Prediction
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionEventRegionRestriction
import tv.twitch.android.util.Optional
import tv.twitch.android.util.Tuple5

/**
 * Combines the chat user status, prediction event, region restriction and current balance
 * into a [Tuple5]; the channel settings of [reward] are copied with the latest balance.
 */
internal class SubscribeTuple5Lambda(
    private val reward: ActiveRewardState.PredictionEventView
) : Function4<ChatUserStatus,
    Pair<PredictionEvent, Optional<Prediction>>,
    PredictionEventRegionRestriction,
    Int,
    Tuple5<ChatUserStatus, PredictionEvent, Optional<Prediction>, ChannelSettings, PredictionEventRegionRestriction>> {

    /**
     * The region restriction is passed on unchanged.
     */
    override fun invoke(
        chatUserStatus: ChatUserStatus,
        pair: Pair<PredictionEvent, Optional<Prediction>>,
        regionRestriction: PredictionEventRegionRestriction,
        balance: Int
    ): Tuple5<ChatUserStatus, PredictionEvent, Optional<Prediction>, ChannelSettings, PredictionEventRegionRestriction> {
        val (event, prediction) = pair
        // The order must match the destructuring in SubscribeEventDetailsLambda. copy keeps the
        // reward's other settings and replaces only the balance, so each balance emission produces
        // new settings.
        return Tuple5(
            chatUserStatus,
            event,
            prediction,
            reward.settings.copy(balance = balance),
            regionRestriction
        )
    }
}
