/*
 * Creates the callout's view delegate from the injected activity, building a new one on every
 * createViewDelegate call.
 */
package tv.twitch.android.feature.gueststar.callout

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the dismissable callout.
 */
class GuestStarCalloutViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<GuestStarCalloutViewDelegate>() {

    override fun createViewDelegate() = GuestStarCalloutViewDelegate(activity)
}
