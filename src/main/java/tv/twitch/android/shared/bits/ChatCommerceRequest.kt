package tv.twitch.android.shared.bits

import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.commerce.BitsPurchaseScreen
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

/**
 * Sealed, so when expressions over these requests must cover every subclass, and adding a request
 * forces those sites to update.
 */
sealed class ChatCommerceRequest {
    /**
     * Request to show the bits purchase list
     * @param sourceScreen the screen that the bits list is being loaded on
     */
    data class ShowBitsPurchaseListRequested(
        val buttonText: StringResource,
        val sourceScreen: BitsPurchaseScreen,
        private val chatModeMetadata: ChatModeMetadata?
    ) : ChatCommerceRequest()
}
