package tv.twitch.android.broadcast.onboarding.quality.simple

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the network test option when the simple quality screen shows it.
 */
class NetworkTestOptionViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<NetworkTestOptionViewDelegate>() {
    override fun createViewDelegate(): NetworkTestOptionViewDelegate {
        return NetworkTestOptionViewDelegate(activity)
    }
}
