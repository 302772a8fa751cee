package tv.twitch.android.shared.broadcast.ivs.sdk.stage

import com.amazonaws.ivs.broadcast.BroadcastException
import com.amazonaws.ivs.broadcast.Stage
import tv.twitch.android.shared.broadcast.ivs.sdk.models.toBroadcastError

/**
 * The stage's connection state as the call screens follow it: a disconnect that came with an
 * exception is an Error carrying it.
 */
fun toConnectionState(state: Stage.ConnectionState, e: BroadcastException?): StageConnectionState =
    when (state) {
        Stage.ConnectionState.CONNECTED -> StageConnectionState.Connected
        Stage.ConnectionState.CONNECTING -> StageConnectionState.Connecting
        Stage.ConnectionState.DISCONNECTED -> e?.let { StageConnectionState.Error(it.toBroadcastError()) } ?: StageConnectionState.Disconnected
    }

/**
 * A participant publishing counts as connected, one attempting to as connecting.
 */
fun Stage.PublishState.toConnectionState(): StageConnectionState =
    when (this) {
        Stage.PublishState.PUBLISHED -> StageConnectionState.Connected
        Stage.PublishState.ATTEMPTING_PUBLISH -> StageConnectionState.Connecting
        Stage.PublishState.NOT_PUBLISHED -> StageConnectionState.Disconnected
    }
