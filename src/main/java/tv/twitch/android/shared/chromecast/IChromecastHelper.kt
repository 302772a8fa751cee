package tv.twitch.android.shared.chromecast

import com.google.android.gms.cast.framework.CastStateListener

/**
 * The cast state and playback that the player's overlays and trackers read.
 */
interface IChromecastHelper {
    val isPlaying: Boolean
    val isConnected: Boolean
    val playerState: Int
    val currentPosition: Long
    val mediaDuration: Long
    val isCastDeviceAvailable: Boolean

    fun showChromecastUi(): Boolean

    fun addCastStateListener(listener: CastStateListener)

    fun removeCastStateListener(listener: CastStateListener)
}
