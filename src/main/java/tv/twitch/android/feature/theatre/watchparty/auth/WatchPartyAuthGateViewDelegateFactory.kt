/*
 * Creates the watch party auth gate view delegate on the injected activity, building a new one on
 * each createViewDelegate call.
 */
package tv.twitch.android.feature.theatre.watchparty.auth

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class WatchPartyAuthGateViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<WatchPartyAuthGateViewDelegate>() {
    override fun createViewDelegate(): WatchPartyAuthGateViewDelegate = WatchPartyAuthGateViewDelegate(activity)
}
