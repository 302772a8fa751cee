/*
 * Creates the beta notice view delegate from the injected activity. Each call to
 * createViewDelegate builds a new one.
 */
package tv.twitch.android.feature.gueststar.onboarding

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the beta notice shown before the onboarding.
 */
class GuestStarBetaNoticeViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<GuestStarBetaNoticeViewDelegate>() {

    override fun createViewDelegate() = GuestStarBetaNoticeViewDelegate(activity)
}
