/*
 * Supplies the theatre overlay subscribe button view delegate to the ViewDelegateFactory
 * machinery, creating each one from the injected activity and experience.
 */
package tv.twitch.android.shared.subscriptions.overlay

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class TheatreOverlaySubscribeButtonViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val experience: Experience
) : ViewDelegateFactory<TheatreOverlaySubscribeButtonViewDelegate>() {
    override fun createViewDelegate() = TheatreOverlaySubscribeButtonViewDelegate.create(activity, experience)
}
