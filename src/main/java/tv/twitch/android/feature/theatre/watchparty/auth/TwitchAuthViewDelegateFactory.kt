/*
 * Creates a generic persistent player overlay view delegate on the injected activity for the auth
 * overlay, building a new one on each createViewDelegate call.
 */
package tv.twitch.android.feature.theatre.watchparty.auth

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.player.overlay.GenericPersistentPlayerOverlayViewDelegate

class TwitchAuthViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<GenericPersistentPlayerOverlayViewDelegate>() {
    override fun createViewDelegate(): GenericPersistentPlayerOverlayViewDelegate = GenericPersistentPlayerOverlayViewDelegate(activity)
}
