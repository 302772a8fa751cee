/*
 * Extracts isKeyboardVisible from a MessageInputState, giving a function that maps input state to
 * keyboard visibility.
 */
package tv.twitch.android.shared.messageinput.impl

import tv.twitch.android.shared.messageinput.impl.core.MessageInputState

internal object KeyboardVisibleMapper : (MessageInputState) -> Boolean {
    override fun invoke(it: MessageInputState): Boolean = it.isKeyboardVisible
}
