/*
 * Provides the plain web view report fragment's graph with the report model, taken from its
 * arguments, and with the screen name "report_wizard".
 */
package tv.twitch.android.shared.report.impl.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.report.impl.webview.WebViewReportDialogFragment
import tv.twitch.android.shared.report.pub.UserReportModel

@Module
class WebViewReportDialogFragmentModule {
    @Provides
    fun provideUserReportModel(fragment: WebViewReportDialogFragment): UserReportModel {
        // Uses the same key that ReportDialogRouterImpl writes. Missing arguments or a missing
        // entry throws IllegalStateException during injection.
        return fragment.arguments?.getParcelable<UserReportModel>("userReportInfo")
            ?: throw IllegalStateException("UserReportModel must be non-null")
    }

    @Provides
    @Named("ScreenName")
    fun provideScreenName(): String {
        return "report_wizard"
    }
}
