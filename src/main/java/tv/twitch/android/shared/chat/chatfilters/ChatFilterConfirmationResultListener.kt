/*
 * Adapts a fragment result callback into a plain no-argument action. It calls `onConfirmClicked`
 * only when the result is `TapConfirmed` and ignores anything else.
 */
package tv.twitch.android.shared.chat.chatfilters

internal class ChatFilterConfirmationResultListener(
    private val onConfirmClicked: () -> Unit
) : (ChatFilterConfirmationFragment.FragmentResult) -> Unit {

    override fun invoke(result: ChatFilterConfirmationFragment.FragmentResult) {
        if (result == ChatFilterConfirmationFragment.FragmentResult.TapConfirmed) {
            onConfirmClicked()
        }
    }
}
