/*
 * Treats two streams as the same active stream whenever their channel ids match, ignoring every
 * other stream field.
 */
package tv.twitch.android.feature.pbyp

import tv.twitch.android.models.streams.StreamModel

object PbypActiveStreamComparator : (StreamModel, StreamModel) -> Boolean {
    override fun invoke(currentStream: StreamModel, newStream: StreamModel): Boolean = currentStream.channelId == newStream.channelId
}
