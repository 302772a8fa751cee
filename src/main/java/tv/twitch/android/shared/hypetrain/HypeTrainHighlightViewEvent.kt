/*
 * Events raised by the hype-train highlight view: user taps on the banner or subscribe button, the
 * train's completing, completed and reset stages, and the start and end of its event animation.
 */
package tv.twitch.android.shared.hypetrain

import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState
import tv.twitch.android.shared.subscriptions.UserSubscriptionStatus

sealed class HypeTrainHighlightViewEvent {
    object OnBannerClicked : HypeTrainHighlightViewEvent()
    data class SubscribeButtonClicked(val userSubscriptionStatus: UserSubscriptionStatus) :
        HypeTrainHighlightViewEvent()

    object HypeTrainCompleting : HypeTrainHighlightViewEvent()
    object HypeTrainCompleted : HypeTrainHighlightViewEvent()
    object HypeTrainReset : HypeTrainHighlightViewEvent()
    object EventAnimationCompleted : HypeTrainHighlightViewEvent()
    /**
     * The train id defaults to null; the two all-time-high states are private, so outside code
     * cannot read them, though they still count in equality.
     */
    data class EventAnimationStarted(
        val hypeTrainId: String? = null,
        val isApproaching: Boolean,
        val isGoldenKappaTrain: Boolean,
        private val currentAllTimeHighState: HypeTrainAllTimeHighState,
        private val previousAllTimeHighState: HypeTrainAllTimeHighState,
    ) : HypeTrainHighlightViewEvent()
}
