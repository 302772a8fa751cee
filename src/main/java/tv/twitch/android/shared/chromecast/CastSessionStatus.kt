/*
 * Models whether a Cast session is connected, with Connected wrapping the session itself.
 */
package tv.twitch.android.shared.chromecast

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient

sealed class CastSessionStatus {
    object Disconnected : CastSessionStatus()
    class Connected(val castSession: CastSession) : CastSessionStatus() {
        /**
         * The device name and the media client are read once, when the status is built; a missing
         * device gives an empty name.
         */
        val castDeviceName: String = castSession.castDevice?.friendlyName ?: ""
        val remoteMediaClient: RemoteMediaClient? = castSession.remoteMediaClient
    }
}
