package tv.twitch.android.shared.gueststar.pub.models

/**
 * @param isAudioEnabled Whether the mic is enabled.
 */
data class SlotMediaSettingsInput(

    val isAudioAvailable: Boolean? = null,
    val isAudioEnabled: Boolean? = null,
    val isVideoAvailable: Boolean? = null,
    val isVideoEnabled: Boolean? = null,

) {
}
