package tv.twitch.android.shared.bits

/**
 * Denotes visibility for bits in chat views
 * @param isVisible determines if the bits in chat feature is visible for the user
 * @param isOverlayVisible determines if the overlay for bits in chat is visible
 */
data class BitsChatOverlayVisibility(val isVisible: Boolean, val isOverlayVisible: Boolean)
