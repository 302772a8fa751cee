/*
 * Sealed result type; the case declared here, ActiveStream, wraps a StreamModel.
 */
package tv.twitch.android.models

import tv.twitch.android.models.streams.StreamModel

sealed class ActiveStreamResponse {
    data class ActiveStream(val streamModel: StreamModel) : ActiveStreamResponse()
}
