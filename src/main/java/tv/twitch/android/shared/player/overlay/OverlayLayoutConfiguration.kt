/*
 * Selects the overlay layout: a single stream, a stream in a multi-stream view with an optional
 * id, or preview theatre with no stream.
 */
package tv.twitch.android.shared.player.overlay

import tv.twitch.android.models.streams.StreamModel

sealed class OverlayLayoutConfiguration {

    /**
     * Internal constructors limit creation to this module.
     */
    data class Stream internal constructor (val streamModel: StreamModel) : OverlayLayoutConfiguration()

    data class MultiStream internal constructor (
        val streamModel: StreamModel,
        val multiStreamId: String?
    ) : OverlayLayoutConfiguration()

    object PreviewTheatre : OverlayLayoutConfiguration()

}
