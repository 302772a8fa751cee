/*
 * Wraps parseStreamStatistics as a one-argument function bound to a given receiver, so it can be
 * passed where a function from query data is expected.
 */
package tv.twitch.android.shared.creator.broadcast.stream.stats.network

import kotlin.jvm.internal.FunctionReferenceImpl
import tv.twitch.android.models.streammanager.StreamStatisticsModel
import tv.twitch.gql.StreamStatisticsQuery

internal class ParseStreamStatisticsFunction(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        CreatorBroadcastStreamStatsParser::class.java,
        "parseStreamStatistics",
        "parseStreamStatistics(Ltv/twitch/gql/StreamStatisticsQuery\$Data;)Ltv/twitch/android/models/streammanager/StreamStatisticsModel;",
        0
    ), Function1<StreamStatisticsQuery.Data, Any?> {
    /**
     * The receiver must be a CreatorBroadcastStreamStatsParser; null or any other object makes
     * this cast throw.
     */
    override fun invoke(data: StreamStatisticsQuery.Data): StreamStatisticsModel =
        (receiver as CreatorBroadcastStreamStatsParser).parseStreamStatistics(data)
}
