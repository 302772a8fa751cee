/*
 * Maps a chat extensions visibility change event to its isVisible flag.
 */
package tv.twitch.android.feature.theatre.watchparty

import tv.twitch.android.shared.chat.ChatViewDelegate

private val ExtensionsVisibilityMapper = { event: ChatViewDelegate.Event.ExtensionsVisibilityChanged ->
    event.isVisible
}
