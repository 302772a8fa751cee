/*
 * Turns presenter events and states into what the floating broadcast bubble shows.
 * updateBubbleViewModel folds one UpdateEvent into a BubbleViewModel by copying it.
 * presenterStateToViewState maps the presenter State, together with its view model, to a view
 * delegate State. The muted flag set here overrides the streaming states until an
 * AlertOverridingCleared event resets it.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import javax.inject.Inject
import tv.twitch.android.broadcast.R
import tv.twitch.android.broadcast.gamebroadcast.messages.StreamControlsAlert
import tv.twitch.android.broadcast.gamebroadcast.messages.StreamControlsAlertViewModelFactory
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayBubblePresenter.BubbleViewModel
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayBubblePresenter.State
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayBubblePresenter.UpdateEvent
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayBubbleViewDelegate.State.Broadcasting
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayBubbleViewDelegate.State.BroadcastingError
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayBubbleViewDelegate.State.BroadcastUnstable
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayBubbleViewDelegate.State.MicMuted
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayBubbleViewDelegate.State.NotBroadcasting
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.ui.kit.resources.R as KitR

class BroadcastOverlayBubbleStateUpdater @Inject constructor(
        private val alertViewModelFactory: StreamControlsAlertViewModelFactory
) {

    /**
     * BroadcastingStatusChanged returns the input unchanged. Every other event returns a copy in
     * which only the fields it touches differ. Expanding or collapsing the controls also clears
     * the unread-chat flag and the badge.
     */
    fun updateBubbleViewModel(bubbleViewModel: BubbleViewModel, update: UpdateEvent): BubbleViewModel {
        return when (update) {
            is UpdateEvent.BroadcastingStatusChanged -> bubbleViewModel
            is UpdateEvent.MicMuted -> bubbleViewModel.copy(isShowingMuted = true)
            is UpdateEvent.BroadcastErrorOccurred -> bubbleViewModel.copy(isShowingError = true)
            is UpdateEvent.StreamControlsOnboardingVisibilityChanged -> bubbleViewModel.copy(showStreamControlsOnboarding = update.showStreamControlsOnboarding)
            is UpdateEvent.StreamControlsExpandedStateChanged -> bubbleViewModel.copy(isOverlayExpanded = update.isExpanded, hasUnreadChatMessages = false, alertBadgeResId = null)
            is UpdateEvent.StreamControlsFeedbackFormVisibilityChanged -> bubbleViewModel.copy(isShowingFeedback = update.isShowingFeedback)
            is UpdateEvent.StreamControlsAlertReceived -> {
                // Alerts that arrive while the overlay is expanded are dropped, and the badge
                // stays as it was.
                if (!bubbleViewModel.isOverlayExpanded) {
                    val alertBadgeResourceId = alertViewModelFactory.parseStreamControlsAlertForIconResource(update.alert)
                    when (update.alert) {
                        is StreamControlsAlert.ChatMessage -> {
                            // A filtered chat message sets only the generic unread flag and clears
                            // the badge. An unfiltered one shows its own icon as the badge and
                            // clears the unread flag.
                            if (update.alert.isFiltered) {
                                bubbleViewModel.copy(hasUnreadChatMessages = true, alertBadgeResId = null)
                            } else {
                                bubbleViewModel.copy(hasUnreadChatMessages = false, alertBadgeResId = alertBadgeResourceId)
                            }
                        }
                        is StreamControlsAlert.ActivityFeedAlert -> {
                            // Activity feed alerts swap only the badge and leave the unread-chat
                            // flag alone.
                            bubbleViewModel.copy(alertBadgeResId = alertBadgeResourceId)
                        }
                    }
                } else { bubbleViewModel }
            }
            is UpdateEvent.StreamControlsAlertCleared -> bubbleViewModel.copy(alertBadgeResId = null)
            is UpdateEvent.AlertOverridingCleared -> bubbleViewModel.copy(isShowingMuted = false, isShowingError= false)
        }
    }

    /**
     * The checks run in a fixed order: ended-with-error wins over mute, mute wins over the other
     * states, and only then does the state's type decide. For example, a collapsed, muted
     * BroadcastStreaming becomes MicMuted with the sticker, a white disabled-microphone icon and
     * the error stroke.
     */
    fun presenterStateToViewState(state: State): BroadcastOverlayBubbleViewDelegate.State {
        val info = bubbleViewModelToAnimationInfo(state)
        return if (state is State.BroadcastEndedWithError) {
            BroadcastingError(info)
        } else if (state.bubbleViewModel.isShowingMuted) {
            when (state.bubbleViewModel.isOverlayExpanded) {
                true -> MicMuted(info, R.drawable.bg_circle_stroke)
                // The positional copy arguments are showSticker, iconResource and color, in
                // constructor order.
                false -> MicMuted(info.copy(true, CoreR.drawable.ic_microphone_disabled, KitR.color.white), R.drawable.bg_circle_stroke_error)
            }
        } else {
            when (state) {
                is State.BroadcastStreaming -> {
                    // The sticker shows only when the bubble is collapsed with no unread chat and
                    // no badge, which is exactly when info has no icon.
                    val showSticker = !state.bubbleViewModel.isOverlayExpanded && !state.bubbleViewModel.hasUnreadChatMessages && state.bubbleViewModel.alertBadgeResId == null
                    Broadcasting(info, showSticker)
                }
                is State.BroadcastUnstable -> BroadcastUnstable(info)
                is State.NotBroadcasting -> NotBroadcasting(info, state.bubbleViewModel.showStreamControlsOnboarding)
                is State.BroadcastEndedWithError -> BroadcastingError(info)
            }
        }
    }

    /**
     * An expanded overlay that is not showing the feedback form comes first of all and gets a
     * white close icon.
     */
    private fun bubbleViewModelToAnimationInfo(state: State): BroadcastOverlayBubbleViewDelegate.BubbleAnimationInfo {
        val showSticker: Boolean
        val iconResource: Int?
        val color: Int?
        when {
            state.bubbleViewModel.isOverlayExpanded && !state.bubbleViewModel.isShowingFeedback -> {
                iconResource = CoreR.drawable.ic_close
                color = KitR.color.white
                showSticker = true
            }
            // A badge beats unread chat. With a badge, it shows with the sticker. Otherwise unread
            // chat gives a white chat icon without the sticker, and with neither there is no icon.
            state is State.BroadcastStreaming -> {
                val alertBadgeResId = state.bubbleViewModel.alertBadgeResId
                if (alertBadgeResId != null) {
                    iconResource = alertBadgeResId
                    color = KitR.color.white
                    showSticker = true
                } else {
                    if (state.bubbleViewModel.hasUnreadChatMessages) {
                        iconResource = CoreR.drawable.ic_chat_show
                        color = KitR.color.white
                    } else {
                        iconResource = null
                        color = null
                    }
                    showSticker = false
                }
            }
            state is State.BroadcastUnstable -> {
                // During onboarding, the unstable and error states drop their icon and show the
                // sticker instead.
                if (state.bubbleViewModel.showStreamControlsOnboarding) {
                    iconResource = null
                    color = null
                    showSticker = true
                } else {
                    iconResource = CoreR.drawable.ic_warning
                    color = KitR.color.black
                    showSticker = false
                }
            }
            state is State.NotBroadcasting -> {
                iconResource = null
                color = null
                // This branch sets no icon, and the sticker shows for onboarding or the feedback
                // form.
                showSticker = state.bubbleViewModel.showStreamControlsOnboarding || state.bubbleViewModel.isShowingFeedback
            }
            // The else below lets the compiler see every val assigned, and it throws for any State
            // subtype not listed.
            state is State.BroadcastEndedWithError -> {
                if (state.bubbleViewModel.showStreamControlsOnboarding) {
                    iconResource = null
                    color = null
                    showSticker = true
                } else {
                    iconResource = CoreR.drawable.ic_error
                    color = KitR.color.white
                    showSticker = false
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }

        return BroadcastOverlayBubbleViewDelegate.BubbleAnimationInfo(showSticker, iconResource, color)
    }
}
