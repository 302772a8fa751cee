/*
 * Loads the viewer's resume-watching videos and keeps only those worth offering for resumption.
 * getQuerySingle passes 10 to the resume-watching request, loads a single page and then stops
 * paging. getTransformToCache runs each video through shouldShowResumeWatching against one
 * snapshot of the current time and keeps at most five. A video passes only if its watch history
 * has a usable update time within the last 30 days, it is not restricted, and its saved position
 * lies between 5% and 95% of its length.
 */
package tv.twitch.android.feature.followed

import androidx.annotation.VisibleForTesting
import io.reactivex.Single
import java.util.Calendar
import javax.inject.Inject
import tv.twitch.android.core.fetchers.NoParamDynamicContentFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.models.resumewatching.ResumeWatchingResponse
import tv.twitch.android.models.resumewatching.ResumeWatchingVodHistory
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.player.network.stream.IStreamApi
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

class ResumeWatchingVideosFetcher @Inject constructor(
    private val streamApi: IStreamApi,
    refreshPolicy: RefreshPolicy,
    private val coreDateUtil: CoreDateUtil,
) : NoParamDynamicContentFetcher<ResumeWatchingResponse, FollowType, VodModel>(
    refreshPolicy
) {
    override fun getCacheKey(): FollowType {
        return FollowType.RESUME_WATCHING
    }

    override fun getQuerySingle(query: String): Single<ResumeWatchingResponse> {
        return streamApi
            .getResumeWatchingSingle(10)
            .doFinally { hasMoreContent = false }
    }

    override fun getTransformToCache(): (ResumeWatchingResponse) -> List<VodModel> {
        return { response ->
            val vodModels = response.resumeWatchingVods
            Logger.d(LogTag.UI_TEST_DEBUG, "Processing vod count: ${vodModels.size}")
            // The time is captured once, so every video is compared against the same moment.
            val today = Calendar.getInstance()
            vodModels
                .asSequence()
                .filter {
                    shouldShowResumeWatching(
                        it,
                        response.vodHistoryMap[it],
                        today
                    )
                }
                .take(RESUME_WATCHING_VIDEO_FETCH_COUNT)
                .toList()
                .also {
                    Logger.d(LogTag.UI_TEST_DEBUG, "Returning vod count: ${it.size}")
                }
        }
    }

    @VisibleForTesting
    internal fun shouldShowResumeWatching(
        vodModel: VodModel,
        history: ResumeWatchingVodHistory?,
        currentTime: Calendar,
    ): Boolean {
        // Null history, a null time string and an empty string all end here.
        if (history?.updatedAtStr.isNullOrEmpty()) {
            Logger.d(LogTag.UI_TEST_DEBUG, "Filtering vod due to null updatedAtStr")
            return false
        }
        // If getStandardizeDateString returns null, the video is rejected by the next check.
        val lastWatchedDate = history?.updatedAtStr?.let { coreDateUtil.getStandardizeDateString(it) }
        if (lastWatchedDate == null) {
            Logger.d(LogTag.UI_TEST_DEBUG, "Filtering vod due to null lastWatchedDate")
            return false
        }
        val isVodRestricted = vodModel.isRestricted
        // The cutoff is inclusive: a video last watched exactly 30 days ago still passes, and one
        // watched 31 days ago does not.
        val lastWatchedDateWithin30Days = DateUtil.daysBetweenTodayAnd(lastWatchedDate, currentTime) <= RESUME_WATCHING_CUTOFF_DAYS
        // A missing position counts as 0 seconds, which fails the 5% lower bound for any video
        // with a positive length.
        val progressIsInVodLength = progressInValidRange((history?.positionInSeconds ?: 0).toFloat(), vodModel.length.toFloat())
        // All three conditions are computed up front, so the order of these checks only decides
        // which reason is logged.
        if (isVodRestricted) {
            Logger.d(LogTag.UI_TEST_DEBUG, "Filtering vod due to being restricted")
            return false
        }
        if (!lastWatchedDateWithin30Days) {
            Logger.d(LogTag.UI_TEST_DEBUG, "Filtering vod due to lastWatchedDate beyond cutoff")
            return false
        }
        if (!progressIsInVodLength) {
            Logger.d(LogTag.UI_TEST_DEBUG, "Filtering vod due to invalid progress")
            return false
        }
        return true
    }

    private fun progressInValidRange(progress: Float, vodLength: Float): Boolean {
        // Both bounds are inclusive. For a 1000-second video, positions from 50 to 950 seconds
        // pass, so barely started and nearly finished videos are hidden.
        return progress >= vodLength * 0.05f && progress <= vodLength * 0.95f
    }

    companion object {
        /**
         * The upper limit on the number of videos returned after filtering.
         */
        private const val RESUME_WATCHING_VIDEO_FETCH_COUNT = 5
        private const val RESUME_WATCHING_CUTOFF_DAYS = 30L
    }
}
