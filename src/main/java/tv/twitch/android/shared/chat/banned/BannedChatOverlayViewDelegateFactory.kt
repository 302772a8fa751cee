/*
 * Builds the banned-chat overlay delegate on demand, using the injected activity as the context it
 * inflates with.
 */
package tv.twitch.android.shared.chat.banned

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class BannedChatOverlayViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<BannedChatOverlayViewDelegate>() {
    override fun createViewDelegate(): BannedChatOverlayViewDelegate {
        return BannedChatOverlayViewDelegate(activity)
    }
}
