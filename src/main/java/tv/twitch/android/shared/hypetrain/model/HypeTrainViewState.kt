/*
 * Carries everything one hype train view render needs as a single value implementing
 * ViewDelegateState: the transition, style, viewer subscription status, golden kappa flag and
 * all-time-high states.
 */
package tv.twitch.android.shared.hypetrain.model

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState
import tv.twitch.android.shared.hypetrain.HypeTrainStyle
import tv.twitch.android.shared.subscriptions.UserSubscriptionStatus

/**
 * previousAllTimeHighState is private and unreadable outside, yet as a data class constructor
 * property it still counts in equals, hashCode, toString and copy.
 */
data class HypeTrainViewState(
        val viewTransition: HypeTrainViewTransition,
    val hypeTrainStyle: HypeTrainStyle,
    val userSubscriptionStatus: UserSubscriptionStatus,
    val isGoldenKappaTrain: Boolean,
    private val previousAllTimeHighState: HypeTrainAllTimeHighState,
    val currentAllTimeHighState: HypeTrainAllTimeHighState
) : ViewDelegateState
