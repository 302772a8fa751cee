/*
 * Creates the live callout's view delegate from the injected activity; every createViewDelegate
 * call constructs a separate instance.
 */
package tv.twitch.android.feature.gueststar.callout

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the live callout.
 */
class GuestStarLiveCalloutViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<GuestStarLiveCalloutViewDelegate>() {

    override fun createViewDelegate() = GuestStarLiveCalloutViewDelegate(activity)
}
