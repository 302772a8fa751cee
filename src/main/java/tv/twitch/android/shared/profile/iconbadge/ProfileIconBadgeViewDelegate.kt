package tv.twitch.android.shared.profile.iconbadge

import android.widget.ImageView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

/**
 * The status badge on the user's profile icon: shown while the user is live.
 */
class ProfileIconBadgeViewDelegate(badge: ImageView) :
    RxViewDelegate<ProfileIconBadgePresenter.State, ViewDelegateEvent>(badge) {

    override fun render(state: ProfileIconBadgePresenter.State) {
        setVisible(state.params.isLive)
    }
}
