package tv.twitch.android.shared.one.chat.settings

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the chat overlay's position settings when the settings presenter shows them.
 */
class OneChatSettingsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<OneChatSettingsViewDelegate>() {
    override fun createViewDelegate(): OneChatSettingsViewDelegate {
        return OneChatSettingsViewDelegate(activity)
    }
}
