/*
 * Each createViewDelegate call constructs a new requests delegate from the injected
 * FragmentActivity, its only input.
 */
package tv.twitch.android.shared.gueststar

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the request-to-join overlay over chat.
 */
class GuestStarRequestsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<GuestStarRequestsViewDelegate>() {
    override fun createViewDelegate(): GuestStarRequestsViewDelegate = GuestStarRequestsViewDelegate(activity)
}
