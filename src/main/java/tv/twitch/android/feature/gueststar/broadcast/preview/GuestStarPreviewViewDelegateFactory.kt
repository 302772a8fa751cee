/*
 * Makes the camera preview's view delegate with the injected activity as its context;
 * createViewDelegate returns a new instance each time it is called.
 */
package tv.twitch.android.feature.gueststar.broadcast.preview

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds a participant's camera preview.
 */
class GuestStarPreviewViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<GuestStarPreviewViewDelegate>() {

    override fun createViewDelegate() = GuestStarPreviewViewDelegate(activity)
}
