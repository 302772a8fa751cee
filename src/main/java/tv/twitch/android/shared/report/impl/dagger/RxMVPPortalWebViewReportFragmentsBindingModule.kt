/*
 * Registers dagger-android injectors for the two portal report dialog fragments and for
 * PortalFragment. Each report dialog gets a module of its own.
 */
package tv.twitch.android.shared.report.impl.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.shared.portal.PortalFragment
import tv.twitch.android.shared.report.impl.webview.PortalReportDialogFragment
import tv.twitch.android.shared.report.impl.webview.RxMVPPortalWebViewReportDialogFragment

@Module
abstract class RxMVPPortalWebViewReportFragmentsBindingModule {
    @ContributesAndroidInjector(modules = [RxMVPPortalWebViewReportDialogFragmentModule::class])
    abstract fun contributesRxMVPPortalWebViewReportDialogFragment(): RxMVPPortalWebViewReportDialogFragment

    @ContributesAndroidInjector(modules = [PortalReportDialogFragmentModule::class])
    abstract fun contributesPortalReportDialogFragment(): PortalReportDialogFragment

    /**
     * PortalFragment gets an injector with no extra modules, so it sees only the bindings of the
     * enclosing component.
     */
    @ContributesAndroidInjector
    abstract fun contributesPortalFragment(): PortalFragment
}
