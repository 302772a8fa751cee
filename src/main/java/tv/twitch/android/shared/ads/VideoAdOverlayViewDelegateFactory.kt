package tv.twitch.android.shared.ads

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.ads.overlay.AdOverlayViewDelegate

/**
 * Makes the video ad overlay (countdown, learn more, DSA icon container); the presenter adds it to
 * its container.
 */
class VideoAdOverlayViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<AdOverlayViewDelegate>() {

    override fun createViewDelegate(): AdOverlayViewDelegate =
        AdOverlayViewDelegate.createAndAddToContainer(LayoutInflater.from(activity))
}
