/*
 * Represents the overlay header as one of two sealed states: option-button visibility flags, or a
 * title with optional details.
 */
package tv.twitch.android.shared.player.overlay

sealed class PlayerOverlayHeaderViewModel {
    data class PlayerOverlayOptions(
        val isInfoOptionVisible: Boolean,
        val infoOptionContentDescription: String?,
        val isShareOptionVisible: Boolean,
        val isClipsOptionVisible: Boolean,
        val isStreamSettingsVisible: Boolean,
        val isAudioOptionVisible: Boolean,
        val isCastOptionVisible: Boolean,
    ) : PlayerOverlayHeaderViewModel()

    /**
     * Here only the title is required; details may be null.
     */
    data class ContentMetadataOnly(
        val contentMetadataTitle: String,
        val contentMetadataDetails: String?,
    ) : PlayerOverlayHeaderViewModel()
}
