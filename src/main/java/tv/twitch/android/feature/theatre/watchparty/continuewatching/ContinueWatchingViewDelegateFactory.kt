/*
 * Creates the continue watching overlay view delegate on the injected activity, building a new one
 * on each createViewDelegate call.
 */
package tv.twitch.android.feature.theatre.watchparty.continuewatching

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class ContinueWatchingViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<ContinueWatchingViewDelegate>() {
    override fun createViewDelegate(): ContinueWatchingViewDelegate = ContinueWatchingViewDelegate(activity)
}
