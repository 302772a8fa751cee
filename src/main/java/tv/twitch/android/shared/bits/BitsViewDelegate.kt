package tv.twitch.android.shared.bits

import android.content.Context
import android.view.ViewGroup
import tv.twitch.android.shared.ui.elements.progress.CountdownProgressBarWidget

/**
 * The bits panel of chat. The chat view hands its factory to the message input.
 */
class BitsViewDelegate {

    enum class BitsViewConfiguration {
        DEFAULT,
        BITS_BALANCE_ONLY
    }

    /**
     * Builds the panel inside the chat's bits container, with the chat's spend-warning bar.
     */
    class Factory(
        val context: Context,
        val parentView: ViewGroup,
        val spendBitsWarningProgressBar: CountdownProgressBarWidget
    )
}
