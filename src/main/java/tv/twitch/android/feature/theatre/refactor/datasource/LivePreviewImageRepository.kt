/*
 * Maps each stream from the stream provider to a preview image that carries the stream's preview
 * image URL, emitting one image per stream.
 */
package tv.twitch.android.feature.theatre.refactor.datasource

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.theatre.data.pub.model.PreviewImageModel

class LivePreviewImageRepository @Inject constructor(
    private val streamModelProvider: DataProvider<StreamModel>
) : DataProvider<PreviewImageModel> {
    override fun dataObserver(): Flowable<PreviewImageModel> {
        // The chain is rebuilt on every call rather than held in a field.
        return streamModelProvider.dataObserver().map { streamModel ->
            PreviewImageModel(streamModel.previewImageURL)
        }
    }
}
