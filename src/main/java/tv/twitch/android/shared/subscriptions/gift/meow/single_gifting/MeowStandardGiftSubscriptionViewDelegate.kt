/*
 * Draws the presenter's State into a single ComposeView and sends user actions back as Event.View
 * through eventDispatcher. Each render call replaces the view's Compose content. Loaded builds the
 * sheet's state, and Loading and Error set empty content.
 */
package tv.twitch.android.shared.subscriptions.gift.meow.single_gifting

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalHapticFeedback
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.subscriptions.gift.meow.single_gifting.MeowStandardGiftSubscriptionPresenter.Event
import tv.twitch.android.shared.subscriptions.gift.meow.single_gifting.MeowStandardGiftSubscriptionPresenter.State

class MeowStandardGiftSubscriptionViewDelegate(
    context: Context,
    private val view: ComposeView,
    private val experience: Experience,
    private val theatrePrefs: TheatreLayoutPreferences,
) : RxViewDelegate<State, Event.View>(context, view) {
    override fun render(state: State) {
        theatrePrefs.oneChatPosition.horizontalPosition
        experience.isTablet()
        when (state) {
            is State.Loaded -> {
                view.setContent {
                    // The starting value comes from the view model's anonymous-gift flag and is
                    // then held in Compose state.
                    var isAnonymousGiftOptionSelected by remember {
                        mutableStateOf(state.viewModel.isAnonymousGiftOptionSelected)
                    }
                    // Clicks are ignored while a gift purchase is in progress
                    var enableClickActions by remember {
                        mutableStateOf(true)
                    }
                    // This is set again on every composition, so while giftSkuBeingPurchased is
                    // true it stays false, and it becomes true again once the purchase flag
                    // clears.
                    enableClickActions = !state.giftSkuBeingPurchased
                    val hapticFeedback = LocalHapticFeedback.current
                    val onDismiss = {
                        if (enableClickActions) {
                            // Dismiss is sent only while clicks are enabled, so it is ignored
                            // during a purchase.
                            eventDispatcher.pushEvent(Event.View.Dismiss)
                        }
                    }
                }
            }

            is State.Loading -> {
                // Empty content clears anything a previous Loaded render drew.
                view.setContent {}
            }
            is State.Error -> {
                view.setContent {}
            }
        }
    }

    companion object {
        /**
         * Wraps a new ComposeView built from the given context; the fragment uses this view as its
         * content.
         */
        fun create(
            context: Context,
            experience: Experience,
            theatrePrefs: TheatreLayoutPreferences,
        ): MeowStandardGiftSubscriptionViewDelegate {
            return MeowStandardGiftSubscriptionViewDelegate(
                context,
                ComposeView(context),
                experience,
                theatrePrefs,
            )
        }
    }
}
