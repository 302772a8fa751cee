package com.amazon.video.sdk.player.playlist

import android.content.Context
import com.amazon.avod.media.error.MediaErrorCode
import com.amazon.video.sdk.player.PlayerConfig
import com.amazon.video.sdk.player.error.PlaybackError
import com.amazon.video.sdk.player.error.PlaybackErrorImpl

/** Turns a playlist item's media error into the error the playlist reports. */
internal class PlaylistErrorMapper(config: PlayerConfig) : (MediaErrorCode) -> PlaybackError {
    private val context: Context = config.context

    override fun invoke(code: MediaErrorCode): PlaybackError = PlaybackErrorImpl(code, context)
}
