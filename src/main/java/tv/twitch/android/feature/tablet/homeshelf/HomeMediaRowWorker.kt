/*
 * Does the work of one periodic run: it fetches channel recommendations once, then publishes the
 * live streams to the app's preview channel and the VODs to the Watch Next row. Any error in the
 * fetch or thrown while publishing becomes a failed Result. A program that the controller fails to
 * publish and logs itself still counts toward success.
 */
package tv.twitch.android.feature.tablet.homeshelf

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.work.AssistedWorkerFactory
import tv.twitch.android.shared.homemediarow.pub.HomeMediaRowApi
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

class HomeMediaRowWorker(
    private val homeMediaRowApi: HomeMediaRowApi,
    private val previewChannelController: PreviewChannelController,
    context: Context,
    workerParameters: WorkerParameters
) : RxWorker(context, workerParameters) {

    override fun createWork(): Single<Result> {
        return homeMediaRowApi.getChannelRecommendations()
            .doOnSuccess { model ->
                Logger.d(LogTag.TABLET_HOMEROW, "Successfully fetched live recs & VODs if applicable")
                // Streams are published before VODs. If live publishing throws, the Watch Next row
                // is not touched in this run.
                previewChannelController.publishLiveRecsPrograms(
                    model.streams,
                    R.string.tablet_homerow_recommendations_title_from_twitch
                )
                previewChannelController.publishWatchNextPrograms(model.vods)
            }
            .map { Result.success() }
            .onErrorReturn { Result.failure() }
    }

    interface Factory : AssistedWorkerFactory<HomeMediaRowWorker>
}
