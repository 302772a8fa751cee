/*
 * Describes a stream settings change and maps it to a PlayerMode; each variant carries an optional
 * quality string, which is always null for ChatOnly.
 */
package tv.twitch.android.models

import tv.twitch.android.models.player.PlayerMode

sealed class StreamSettingsUpdate(open val selectedQuality: String?) {
    object ChatOnly : StreamSettingsUpdate(null)
    data class Video(override val selectedQuality: String?) : StreamSettingsUpdate(selectedQuality)
    /**
     * The audio-only name is passed up as selectedQuality, so reading selectedQuality returns it.
     */
    data class AudioOnly(val audioOnlyName: String?) : StreamSettingsUpdate(audioOnlyName)
    data class Chromecast(override val selectedQuality: String?) : StreamSettingsUpdate(selectedQuality)

    /**
     * The when is exhaustive over the sealed subtypes, so adding a subtype requires a branch here.
     */
    fun getPlayerMode(): PlayerMode = when (this) {
        is ChatOnly -> PlayerMode.CHAT_ONLY
        is Video -> PlayerMode.VIDEO_AND_CHAT
        is AudioOnly -> PlayerMode.AUDIO_AND_CHAT
        is Chromecast -> PlayerMode.CHROMECAST
    }
}
