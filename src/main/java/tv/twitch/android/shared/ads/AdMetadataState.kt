/*
 * Presenter state for ad metadata is either no ad playing, flagging the end of the last ad, or an
 * ad playing with its format and info; both variants carry the player-minimized flag.
 */
package tv.twitch.android.shared.ads

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.shared.ads.models.AdMetadataFormat
import tv.twitch.android.shared.ads.models.AdMetadataInfo

sealed class AdMetadataState : PresenterState {
    data class NoAdPlaying(override val isPlayerMinimized: Boolean, val isEndOfLastAd: Boolean) :
        AdMetadataState()
    data class AdPlaying(override val isPlayerMinimized: Boolean, val adMetadataFormat: AdMetadataFormat, val adMetadataInfo: AdMetadataInfo) :
        AdMetadataState()

    /**
     * Changes only the minimized flag and keeps the current variant and its other fields, since
     * each data class has its own copy.
     */
    fun copyState(isPlayerMinimized: Boolean): AdMetadataState {
        return when (this) {
            is NoAdPlaying -> copy(isPlayerMinimized = isPlayerMinimized)
            is AdPlaying -> copy(isPlayerMinimized = isPlayerMinimized)
        }
    }

    abstract val isPlayerMinimized: Boolean
}
