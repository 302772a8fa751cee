/*
 * Separates whether the gift-subscription row is shown from whether it can be tapped.
 */
package tv.twitch.android.shared.chat.chatuserdialog

data class GiftSubUserActionConfiguration (
        val isVisible: Boolean,
        val isEnabled: Boolean
)
