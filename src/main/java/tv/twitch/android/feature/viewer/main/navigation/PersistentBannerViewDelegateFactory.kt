package tv.twitch.android.feature.viewer.main.navigation

import android.view.View
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject

/**
 * Makes the persistent banner's view delegate over an inflated banner view.
 */
class PersistentBannerViewDelegateFactory @Inject constructor(private val activity: FragmentActivity) {
    fun createViewDelegate(view: View): PersistentBannerViewDelegate = PersistentBannerViewDelegate(activity, view)
}
