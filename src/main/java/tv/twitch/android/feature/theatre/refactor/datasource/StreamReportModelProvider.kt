package tv.twitch.android.feature.theatre.refactor.datasource

import io.reactivex.Flowable

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.UserReportModel

class StreamReportModelProvider @Inject constructor(
    private val streamModelProvider: DataProvider<StreamModel>,
    @Named("screenName") private val screenName: String
) : DataProvider<UserReportModel> {

    override fun dataObserver(): Flowable<UserReportModel> {
        // contentId and userId are sent as strings, while channelId keeps the channel id
        // unconverted. Every stream model emission builds a fresh report with the same
        // screenName as its location.
        return streamModelProvider.dataObserver().map { streamModel ->
            UserReportModel(
                contentType = ReportContentType.LIVESTREAM_REPORT,
                contentId = streamModel.id.toString(),
                userId = streamModel.channel.id.toString(),
                userName = streamModel.channel.name,
                displayName = streamModel.channel.displayName,
                location = screenName,
                channelId = streamModel.channel.id
            )
        }
    }
}
