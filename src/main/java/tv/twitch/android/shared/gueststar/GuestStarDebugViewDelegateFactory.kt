package tv.twitch.android.shared.gueststar

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the guest star debug panel when the chat debug sheet shows it.
 */
class GuestStarDebugViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<GuestStarDebugViewDelegate>() {
    override fun createViewDelegate(): GuestStarDebugViewDelegate = GuestStarDebugViewDelegate(activity)
}
