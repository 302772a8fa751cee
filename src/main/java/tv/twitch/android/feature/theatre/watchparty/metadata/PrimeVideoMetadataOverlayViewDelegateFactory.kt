/*
 * Creates the metadata overlay view delegate on the injected activity, building a new one on each
 * createViewDelegate call.
 */
package tv.twitch.android.feature.theatre.watchparty.metadata

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class PrimeVideoMetadataOverlayViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<PrimeVideoMetadataOverlayViewDelegate>() {
    override fun createViewDelegate(): PrimeVideoMetadataOverlayViewDelegate = PrimeVideoMetadataOverlayViewDelegate(activity)
}
