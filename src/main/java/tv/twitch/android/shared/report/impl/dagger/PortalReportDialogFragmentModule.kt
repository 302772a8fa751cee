/*
 * Gives the PortalReportDialogFragment subcomponent the UserReportModel read from that fragment's
 * arguments.
 */
package tv.twitch.android.shared.report.impl.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.shared.report.impl.webview.PortalReportDialogFragment
import tv.twitch.android.shared.report.pub.UserReportModel

@Module
class PortalReportDialogFragmentModule {
    /**
     * Throws if the fragment has no arguments or no model under the key, so injection fails
     * instead of building an empty report.
     */
    @Provides
    fun provideUserReportModel(fragment: PortalReportDialogFragment): UserReportModel {
        // ReportDialogRouterImpl stores the model under this key.
        return fragment.arguments?.getParcelable<UserReportModel>("userReportInfo")
            ?: throw IllegalStateException("UserReportModel must be non-null")
    }
}
