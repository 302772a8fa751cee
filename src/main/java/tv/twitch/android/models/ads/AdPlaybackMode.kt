package tv.twitch.android.models.ads

/**
 * Represents if an ad is playing, and if so, what type of ad is playing.
 */
sealed class AdPlaybackMode {
    /**
     * The stream is not playing an ad.
     */
    object NotPlayingAd : AdPlaybackMode()

    /**
     * Client side video ad.
     *
     * @property isPbypActive Whether a PBYP ad is currently playing
     */
    data class ClientAdActive(val isPbypActive: Boolean) : AdPlaybackMode()

    /**
     * Surestream ad playing in the stream.
     */
    object SurestreamAdActive : AdPlaybackMode()

    /**
     * Audio ad playing.
     */
    object AudioAdActive : AdPlaybackMode()

    /**
     * True for any ClientAdActive, whether or not isPbypActive is set.
     */
    val isClientSideAdPlaying: Boolean get() = this is ClientAdActive
    /**
     * Returns whether Surestream is playing an ad.
     */
    val isSurestreamAdPlaying: Boolean get() = this is SurestreamAdActive

    /**
     * Returns true if any ad is playing.
     */
    val isAdPlaying: Boolean get() = this is ClientAdActive
            || this is SurestreamAdActive
            || this is AudioAdActive

    /**
     * Same as isAdPlaying but leaves out AudioAdActive, which has no video.
     */
    val isVideoAdPlaying: Boolean get() = this is ClientAdActive
            || this is SurestreamAdActive

    /**
     * Returns true if PBYP is active
     */
    val isPbyp: Boolean get() = this is ClientAdActive && this.isPbypActive
}
