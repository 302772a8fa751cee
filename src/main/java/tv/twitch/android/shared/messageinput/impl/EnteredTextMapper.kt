/*
 * Extracts the entered text from a MessageInputState, for use as a state-to-string mapping
 * function.
 */
package tv.twitch.android.shared.messageinput.impl

import tv.twitch.android.shared.messageinput.impl.core.MessageInputState

internal object EnteredTextMapper : (MessageInputState) -> String {
    override fun invoke(it: MessageInputState): String = it.enteredText
}
