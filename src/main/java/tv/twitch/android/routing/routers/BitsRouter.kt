/*
 * Opens the bits purchase dialog for an Int channel id, given the source screen, a filtered
 * species text resource and the chat mode metadata.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.commerce.BitsPurchaseScreen
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

interface BitsRouter {
    fun showBitsPurchaseDialogFragment(
        activity: FragmentActivity,
        sourceScreen: BitsPurchaseScreen,
        channelId: Int,
        filteredSpeciesText: StringResource,
        chatModeMetadata: ChatModeMetadata
    )
}
