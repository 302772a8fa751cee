/*
 * Bundles a player configuration, a user report model and a guest star session response into one
 * Triple, so a caller holding all three can pass them on as a single value.
 */
package tv.twitch.android.feature.theatre.common

import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionForViewerResponse
import tv.twitch.android.shared.report.pub.UserReportModel

internal object ShowSettingsRequestCombiner : (StreamSettings.ConfigurablePlayer, UserReportModel, GuestStarSessionForViewerResponse) -> Triple<StreamSettings.ConfigurablePlayer, UserReportModel, GuestStarSessionForViewerResponse> {
    override fun invoke(
        theatreConfig: StreamSettings.ConfigurablePlayer,
        reportModel: UserReportModel,
        guestStarSessionResponse: GuestStarSessionForViewerResponse
    ): Triple<StreamSettings.ConfigurablePlayer, UserReportModel, GuestStarSessionForViewerResponse> {
        // The Triple keeps the argument order: first the config, then the report model, then the
        // session response.
        return  Triple(theatreConfig, reportModel, guestStarSessionResponse)
    }
}
