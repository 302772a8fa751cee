package tv.twitch.android.shared.chat.settings.entry

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Creates the chat settings sheet's root menu when the settings first open.
 */
class ChatSettingsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<ChatSettingsViewDelegate>() {

    override fun createViewDelegate(): ChatSettingsViewDelegate = ChatSettingsViewDelegate(activity)
}
