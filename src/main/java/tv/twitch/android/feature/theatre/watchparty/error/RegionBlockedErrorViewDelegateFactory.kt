/*
 * Creates the region blocked error view delegate on the injected activity, building a new one on
 * each createViewDelegate call.
 */
package tv.twitch.android.feature.theatre.watchparty.error

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class RegionBlockedErrorViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<RegionBlockedErrorViewDelegate>() {
    override fun createViewDelegate(): RegionBlockedErrorViewDelegate = RegionBlockedErrorViewDelegate(activity)
}
