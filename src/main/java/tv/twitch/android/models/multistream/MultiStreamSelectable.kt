package tv.twitch.android.models.multistream

import tv.twitch.android.models.streams.StreamModel

/**
 * A stream the viewer can pick to watch beside others.
 */
data class MultiStreamSelectable(val streamModel: StreamModel)
