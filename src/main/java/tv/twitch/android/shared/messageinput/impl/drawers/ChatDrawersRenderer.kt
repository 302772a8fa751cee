/*
 * Splits a view delegate and state pair and renders that state on the delegate.
 */
package tv.twitch.android.shared.messageinput.impl.drawers

internal object ChatDrawersRenderer :
    (Pair<ChatDrawerViewDelegate, ChatDrawerViewDelegate.State>) -> Unit by { (viewDelegate, state) ->
        viewDelegate.render(state)
    }
