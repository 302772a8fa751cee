/*
 * Declares the Android injector subcomponent for WebViewReportDialogFragment. Its nested Factory
 * creates an injector for each fragment instance.
 */
package tv.twitch.android.shared.report.impl.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.shared.report.impl.webview.WebViewReportDialogFragment;

public interface WebViewReportFragmentsBindingModule_ContributesWebViewReportDialogFragment$shared_report_impl_release$WebViewReportDialogFragmentSubcomponent extends AndroidInjector<WebViewReportDialogFragment> {
   public interface Factory extends AndroidInjector.Factory<WebViewReportDialogFragment> {
   }
}
