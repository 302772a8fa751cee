/*
 * Inflates the follow-button overlay layout, turns clicks on its three buttons into presenter view
 * events and draws one of two states. Clicks only flow out through pushEvent and state only flows
 * in through render, so the delegate keeps no follow state of its own. Hidden collapses the whole
 * container. Visible shows exactly one of the two follow buttons and may show the notifications
 * button.
 */
package tv.twitch.android.feature.discovery.feed.follow

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.primitives.ButtonIcon
import tv.twitch.android.feature.discovery.feed.R

class DiscoveryFeedFollowButtonViewDelegate(context: Context) : RxViewDelegate<DiscoveryFeedFollowButtonViewDelegate.State, DiscoveryFeedFollowButtonPresenter.Event.View>(
    LayoutInflater.from(context).inflate(R.layout.discovery_feed_overlay_follow_button, null, false)
) {
    private val root: View = findView(R.id.follow_button_feed_overlay_container)
    private val followButton: Button = findView(R.id.follow_button)
    private val followActiveButton: ButtonIcon = findView(R.id.follow_active_button)
    private val notificationsButton: ButtonIcon = findView(R.id.notifications_button)

    /**
     * The plain follow button and the active-follow icon both push the same FollowClicked event,
     * so the delegate never tells the presenter which of the two was tapped.
     */
    init {
        followButton.setOnClickListener { pushEvent(DiscoveryFeedFollowButtonPresenter.Event.View.FollowClicked) }
        followActiveButton.setOnClickListener { pushEvent(DiscoveryFeedFollowButtonPresenter.Event.View.FollowClicked) }
        notificationsButton.setOnClickListener { pushEvent(DiscoveryFeedFollowButtonPresenter.Event.View.NotificationsClicked) }
    }

    override fun render(state: State) {
        when (state) {
            is State.Visible -> {
                root.visibility = View.VISIBLE
                followButton.visibilityForBoolean(state.showFollowButton)
                // Always set to the inverse of the follow button, so exactly one of the pair is
                // shown for any Visible state.
                followActiveButton.visibilityForBoolean(!state.showFollowButton)
                notificationsButton.visibilityForBoolean(state.showNotificationButton)
                // A null icon resource leaves the notifications icon as it was last set. It is
                // neither cleared nor reset.
                state.notificationIconRes?.let { iconRes ->
                    notificationsButton.icon = ContextCompat.getDrawable(context, iconRes)
                }
            }
            // Only the root container is collapsed. The children keep their last visibility, and
            // the next Visible render sets them again.
            State.Hidden -> root.visibility = View.GONE
        }
    }

    sealed class State : ViewDelegateState {
        object Hidden : State()
        /**
         * notificationIconRes is an optional drawable resource id for the notifications button
         * icon.
         */
        data class Visible(val showFollowButton: Boolean, val showNotificationButton: Boolean, @DrawableRes val notificationIconRes: Int?) : State()
    }
}
