/*
 * Drives the discovery feed's overflow menu view by wrapping its layout binding. At construction,
 * each of the six buttons is wired to push its own payload-free view event, for a presenter to
 * consume. render copies a Visible state into the views: localized block and report labels,
 * visibility of the notifications button and follow text, and the two icons. A Hidden state leaves
 * the views as the last Visible render left them.
 */
package tv.twitch.android.feature.discovery.feed.overflow

import androidx.annotation.DrawableRes
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.discovery.feed.databinding.DiscoveryFeedOverflowMenuBinding

/**
 * The binding is held for the delegate's lifetime, because render reaches back into it on every
 * state update.
 */
class DiscoveryFeedOverflowMenuViewDelegate(
    private val binding: DiscoveryFeedOverflowMenuBinding
) : RxViewDelegate<DiscoveryFeedOverflowMenuViewDelegate.State, DiscoveryFeedOverflowMenuPresenter.Event.View>(binding.root) {

    /**
     * Listeners are set once, so a button click only reaches the presenter as an event type; which
     * broadcaster or item it concerns has to be tracked on the presenter side.
     */
    init {
        with(binding) {
            followButton.setOnClickListener {
                pushEvent(DiscoveryFeedOverflowMenuPresenter.Event.View.FollowButtonClicked)
            }
            notificationsButton.setOnClickListener {
                pushEvent(DiscoveryFeedOverflowMenuPresenter.Event.View.NotificationsButtonClicked)
            }
            notInterestedButton.setOnClickListener {
                pushEvent(DiscoveryFeedOverflowMenuPresenter.Event.View.NotInterestedButtonClicked)
            }
            blockButton.setOnClickListener {
                pushEvent(DiscoveryFeedOverflowMenuPresenter.Event.View.BlockButtonClicked)
            }
            reportButton.setOnClickListener {
                pushEvent(DiscoveryFeedOverflowMenuPresenter.Event.View.ReportButtonClicked)
            }
            cancelButton.setOnClickListener {
                pushEvent(DiscoveryFeedOverflowMenuPresenter.Event.View.CancelButtonClicked)
            }
        }
    }

    override fun render(state: State) {
        when (state) {
            // No view is changed here, so hiding the menu itself has to happen outside render.
            State.Hidden -> {
                // do nothing
            }
            is State.Visible -> {
                // The display name fills the string resource's format argument, so the label
                // follows the device locale with the name inserted.
                val blockUsername = context.getString(
                    R.string.block_username,
                    state.broadcasterDisplayName
                )
                val reportUsername = context.getString(
                    R.string.report_username,
                    state.broadcasterDisplayName
                )
                with(binding) {
                    blockBroadcasterText.text = blockUsername
                    reportBroadcasterText.text = reportUsername
                    // Visibility is set on every Visible render in both directions, so an earlier
                    // state cannot leave a stale button shown.
                    notificationsButton.visibilityForBoolean(state.showNotificationButton)
                    followButtonText.visibilityForBoolean(state.showFollowButtonText)
                    followButtonIcon.setImageResource(state.followIconRes)
                    notificationsIcon.setImageResource(state.notificationIconRes)
                }
            }
        }
    }

    /**
     * Hidden is a singleton, while Visible compares by its field values as a data class.
     */
    sealed class State : ViewDelegateState {
        object Hidden : State()
        data class Visible(
            val broadcasterDisplayName: String,
            val enableFollowButton: Boolean,
            val showFollowButtonText: Boolean,
            val showNotificationButton: Boolean,
            @DrawableRes val followIconRes: Int,
            @DrawableRes val notificationIconRes: Int
        ) : State()
    }
}
