package tv.twitch.android.shared.one.chat.highlights

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Inflates the compact chat's highlight pill when a highlight is shown.
 */
class OneChatHighlightPillViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<OneChatHighlightPillViewDelegate>() {

    override fun createViewDelegate(): OneChatHighlightPillViewDelegate {
        return OneChatHighlightPillViewDelegate(activity)
    }
}
