/*
 * Unpacks a five-part tuple of user status, event, optional prediction, channel settings and
 * region restriction, and builds an EventDetailsUpdated from it. The constructor takes settings
 * before the prediction, unlike the tuple order.
 */
package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.models.chat.ChatUserStatus
import tv.twitch.android.shared.community.points.core.ChannelSettings
import tv.twitch.android.shared.community.points.pub.models.Prediction
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionEventRegionRestriction
import tv.twitch.android.util.Optional
import tv.twitch.android.util.Tuple5

/**
 * Turns the combined prediction data into a [PredictionUpdateEvent.EventDetailsUpdated].
 */
internal object SubscribeEventDetailsLambda :
    Function1<Tuple5<ChatUserStatus, PredictionEvent, Optional<@JvmSuppressWildcards Prediction>, ChannelSettings, PredictionEventRegionRestriction>, PredictionUpdateEvent.EventDetailsUpdated> {

    override fun invoke(
        tuple: Tuple5<ChatUserStatus, PredictionEvent, Optional<Prediction>, ChannelSettings, PredictionEventRegionRestriction>
    ): PredictionUpdateEvent.EventDetailsUpdated {
        // Destructuring follows Tuple5's component order, so these names must match the element
        // order produced by SubscribeTuple5Lambda.
        val (status, event, prediction, settings, regionRestriction) = tuple
        // Status and region restriction are force-unwrapped, so a null in either throws here; the
        // prediction is unwrapped from its Optional with get().
        return PredictionUpdateEvent.EventDetailsUpdated(
            status!!,
            event,
            settings,
            prediction.get(),
            regionRestriction!!
        )
    }
}
