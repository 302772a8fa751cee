/*
 * Registers a dagger-android injector for WebViewReportDialogFragment whose subcomponent also
 * installs WebViewReportDialogFragmentModule.
 */
package tv.twitch.android.shared.report.impl.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.shared.report.impl.webview.WebViewReportDialogFragment

@Module
abstract class WebViewReportFragmentsBindingModule {
    @ContributesAndroidInjector(modules = [WebViewReportDialogFragmentModule::class])
    abstract fun contributesWebViewReportDialogFragment(): WebViewReportDialogFragment
}
