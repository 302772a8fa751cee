package tv.twitch.android.shared.mature.content.streaminfo

import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

/**
 * Renders a space where the warning message will be displayed
 *
 * @param warningText - TextView in which warning will be placed
 */
class MatureContentAlertViewDelegate(
    private val warningText: TextView
) : RxViewDelegate<MatureContentAlertViewDelegate.State, ViewDelegateEvent>(warningText) {

    override fun render(state: State) {
        // Every render overwrites the whole text, so an empty titleText clears the previous
        // warning.
        warningText.text = state.titleText
    }

    /**
     * STATE
     * @param titleText string to be used for delegate title
     */
    data class State(val titleText: String) : ViewDelegateState
}
