/*
 * Creates the chat header view in the injected activity, with the extensions entry point switched
 * on only when the injected optional holds an ExtensionsPagerPresenter.
 */
package tv.twitch.android.shared.chat.chatheader

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.extensions.ExtensionsPagerPresenter
import tv.twitch.android.util.Optional

/**
 * Builds the chat header, with the extensions entry point when the chat has extensions.
 */
class ChatHeaderViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val extensionsPagerPresenterOptional: Optional<ExtensionsPagerPresenter>
) : ViewDelegateFactory<ChatHeaderViewDelegate>() {
    /**
     * isCompact is always false from this factory, and showExtensions follows only whether a
     * presenter is present, not that presenter's own state.
     */
    override fun createViewDelegate(): ChatHeaderViewDelegate =
        ChatHeaderViewDelegate(activity, isCompact = false, showExtensions = extensionsPagerPresenterOptional.isPresent)
}
