/*
 * Declares the Android injector subcomponent for RxMVPPortalWebViewReportDialogFragment. Its
 * nested Factory produces the injector that fills a given fragment instance's dependencies.
 */
package tv.twitch.android.shared.report.impl.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.shared.report.impl.webview.RxMVPPortalWebViewReportDialogFragment;

public interface RxMVPPortalWebViewReportFragmentsBindingModule_ContributesRxMVPPortalWebViewReportDialogFragment$shared_report_impl_release$RxMVPPortalWebViewReportDialogFragmentSubcomponent extends AndroidInjector<RxMVPPortalWebViewReportDialogFragment> {
   public interface Factory extends AndroidInjector.Factory<RxMVPPortalWebViewReportDialogFragment> {
   }
}
