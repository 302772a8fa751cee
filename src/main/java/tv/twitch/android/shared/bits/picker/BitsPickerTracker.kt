/*
 * Reports Bits picker taps to analytics under an injected screen name. Selecting a cheer logs a
 * single UI interaction that names the cheer. Opening or closing the picker logs two events, a UI
 * interaction and a Bits card interaction, each chosen by the isOpen flag.
 */
package tv.twitch.android.shared.bits.picker

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.bits.BitsTracker
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

class BitsPickerTracker @Inject constructor(
    @param:Named("screenName") private val screenName: String,
    private val bitsTracker: BitsTracker,
    private val pageViewTracker: PageViewTracker
) {

    fun trackSelectedCheer(cheerEmoteName: String) {
        pageViewTracker.uiInteraction(
            screenName,
            "tap",
            "chat",
            "cheer_emote_cell",
            cheerEmoteName
        )
    }

    /**
     * isOpen picks both labels: true sends "bits_button_open" with MenuOpen, and false sends
     * "bits_button_close" with MenuClose; location and chat mode go only to the Bits tracker.
     */
    fun trackToggleBitsPicker(isOpen: Boolean, location: String, chatModeMetadata: ChatModeMetadata) {
        val interactionName = if (isOpen) {
            "bits_button_open"
        } else {
            "bits_button_close"
        }
        pageViewTracker.uiInteraction(
            screenName,
            "tap",
            "chat",
            interactionName
        )
        val interactionType = if (isOpen) {
            BitsTracker.BitsCardInteractionAction.MenuOpen
        } else {
            BitsTracker.BitsCardInteractionAction.MenuClose
        }
        bitsTracker.trackBitsCardInteraction(interactionType, location, chatModeMetadata)
    }

    companion object
}
