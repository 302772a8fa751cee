package tv.twitch.android.shared.extensions

import tv.twitch.android.models.extensions.ExtensionViewModel

/**
 * Where a channel's extensions are offered (icons in the chat header or beside the leaderboards);
 * a click hands over the extension chosen, or null for the default button.
 */
interface ExtensionEntryPointView {
    fun bindAndShow(data: List<ExtensionViewModel>, clickListener: (ExtensionViewModel?) -> Unit)

    fun hide()

    fun onConfigurationChanged()
}
