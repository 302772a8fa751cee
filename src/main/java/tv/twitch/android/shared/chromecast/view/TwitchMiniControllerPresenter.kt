/*
 * Hides the mini controller container while this presenter is active and shows it again when the
 * presenter goes inactive. This keeps the controller out of view for as long as the presenter is
 * active.
 */
package tv.twitch.android.shared.chromecast.view

import android.view.View
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.chromecast.ChromecastMiniControllerProvider

class TwitchMiniControllerPresenter constructor(
    private val provider: ChromecastMiniControllerProvider
) : BasePresenter() {
    override fun onActive() {
        super.onActive()
        // Hide the mini controller while this presenter is active
        provider.getMiniControllerContainer()?.visibility = View.GONE
    }

    override fun onInactive() {
        super.onInactive()
        // If the provider returns a null container, both visibility changes are skipped.
        provider.getMiniControllerContainer()?.visibility = View.VISIBLE
    }

    companion object {
        fun create(provider: ChromecastMiniControllerProvider) =
            TwitchMiniControllerPresenter(provider)
    }
}
