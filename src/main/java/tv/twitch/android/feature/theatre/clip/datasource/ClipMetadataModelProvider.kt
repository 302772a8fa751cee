/*
 * Adapts the clip data stream into a metadata stream: each ClipModel emitted by the injected clip
 * provider is converted with VideoMetadataModel.fromClip, so the output emits once per clip
 * emission.
 */
package tv.twitch.android.feature.theatre.clip.datasource

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.feature.theatre.metadata.VideoMetadataModel
import tv.twitch.android.models.clips.ClipModel

class ClipMetadataModelProvider @Inject constructor(
    private val clipDataProvider: DataProvider<ClipModel>
) : DataProvider<VideoMetadataModel> {
    override fun dataObserver(): Flowable<VideoMetadataModel> = clipDataProvider.dataObserver().map { clipModel ->
        VideoMetadataModel.fromClip(clipModel)
    }
}
