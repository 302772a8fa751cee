/*
 * Maps each clip from the clip provider to a preview image built from its default asset's
 * thumbnail URL, emitting one image per clip.
 */
package tv.twitch.android.feature.theatre.refactor.datasource

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.theatre.data.pub.model.PreviewImageModel

class ClipPreviewImageRepository @Inject constructor(
    private val clipModelProvider: DataProvider<ClipModel>
) : DataProvider<PreviewImageModel> {
    override fun dataObserver(): Flowable<PreviewImageModel> {
        // The chain is rebuilt on every call rather than held in a field.
        return clipModelProvider.dataObserver().map { clipModel ->
            PreviewImageModel(clipModel.defaultAsset.thumbnailUrl)
        }
    }
}
