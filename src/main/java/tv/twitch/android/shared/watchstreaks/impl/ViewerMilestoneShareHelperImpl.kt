/*
 * Shares a viewer milestone by sending ShareViewerMilestoneMutation and turning its response into
 * a ShareViewerMilestoneResult through ViewerMilestoneGqlParser. Errors from the request are
 * reported to WatchStreaksTracker as unavailability and still passed on to the subscriber.
 */
package tv.twitch.android.shared.watchstreaks.impl

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.watchstreaks.pub.ShareViewerMilestoneResult
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestoneShareHelper
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksTracker
import tv.twitch.gql.ShareViewerMilestoneMutation
import tv.twitch.gql.type.ShareViewerMilestoneInput

class ViewerMilestoneShareHelperImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val viewerMilestoneGqlParser: ViewerMilestoneGqlParser,
    private val watchStreaksTracker: WatchStreaksTracker
) : ViewerMilestoneShareHelper {

    override fun shareMilestone(
        milestoneId: String,
        channelId: String,
        messageBody: String
    ): Single<ShareViewerMilestoneResult> {
        // messageBody is a non-null String, so Optional.presentIfNotNull always sends it as
        // present, an empty string included.
        return gqlService
            .singleForMutation(
                ShareViewerMilestoneMutation(
                    ShareViewerMilestoneInput(
                        milestoneId,
                        channelId,
                        Optional.presentIfNotNull(messageBody)
                    )
                )
            ) { data ->
                viewerMilestoneGqlParser.parseResponse(channelId, data)
            }.doOnError {
                // A Failure returned by the parser is emitted as a normal value and so is not
                // tracked here; only errors signalled on the Single reach this callback.
                watchStreaksTracker.trackAvailability(Availability.Unavailable("Error sharing milestone: ${it.message}"))
            }
    }
}
