package tv.twitch.android.broadcast.gamebroadcast.overlay

import java.io.Serializable

/**
 * A change to the stream controls overlay asked for from outside the service, sent in the
 * service's intent.
 */
sealed class BroadcastOverlayUpdateRequest : Serializable {
    object CollapseOverlayRequest : BroadcastOverlayUpdateRequest() {
        private fun readResolve(): Any = CollapseOverlayRequest
    }
}
