/*
 * The injected FragmentActivity is the only input, and each createViewDelegate call constructs a
 * new bar delegate from it.
 */
package tv.twitch.android.shared.gueststar

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the guest star bar under the stream metadata.
 */
class GuestStarMetadataBarViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<GuestStarMetadataBarViewDelegate>() {
    override fun createViewDelegate(): GuestStarMetadataBarViewDelegate = GuestStarMetadataBarViewDelegate(activity)
}
