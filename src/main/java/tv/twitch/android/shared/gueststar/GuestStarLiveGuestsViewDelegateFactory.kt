package tv.twitch.android.shared.gueststar

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the live guests overlay when the guests pill is tapped.
 */
class GuestStarLiveGuestsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<GuestStarLiveGuestsViewDelegate>() {
    override fun createViewDelegate(): GuestStarLiveGuestsViewDelegate = GuestStarLiveGuestsViewDelegate(activity)
}
