/*
 * Renders the paired state onto its paired view delegate, so a delegate and a state combined as a
 * Pair can be rendered by one function.
 */
package tv.twitch.android.shared.messageinput.impl

internal object RenderDelegateState : (Pair<ChatMessageInputViewDelegate, ChatMessageInputViewDelegate.State>) -> Unit {
    override fun invoke(pair: Pair<ChatMessageInputViewDelegate, ChatMessageInputViewDelegate.State>) =
        pair.first.render(pair.second)
}
