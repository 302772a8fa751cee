/*
 * Fills the presenter, toastUtil and availabilityTracker fields of an
 * RxMVPPortalWebViewReportDialogFragment. Each field has its own provider, passed in at
 * construction. injectMembers calls get on each provider when injection runs, so every injection
 * receives whatever instance the provider returns at that moment. The static inject methods each
 * assign one field and can be used without an injector instance.
 */
package tv.twitch.android.shared.report.impl.webview;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.shared.analytics.availability.AvailabilityTracker;
import tv.twitch.android.util.ToastUtil;

public final class RxMVPPortalWebViewReportDialogFragment_MembersInjector implements MembersInjector<RxMVPPortalWebViewReportDialogFragment> {
  private final Provider<RxMVPPortalWebViewReportPresenter> presenterProvider;
  private final Provider<ToastUtil> toastUtilProvider;
  private final Provider<AvailabilityTracker> availabilityTrackerProvider;

  public RxMVPPortalWebViewReportDialogFragment_MembersInjector(
      Provider<RxMVPPortalWebViewReportPresenter> presenterProvider,
      Provider<ToastUtil> toastUtilProvider,
      Provider<AvailabilityTracker> availabilityTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.toastUtilProvider = toastUtilProvider;
    this.availabilityTrackerProvider = availabilityTrackerProvider;
  }

  @Override
  public void injectMembers(RxMVPPortalWebViewReportDialogFragment instance) {
    // Fields are set presenter first, then the toast utility, then the tracker. Each setter only
    // assigns its own field, so no setter relies on another having run.
    injectPresenter(instance, presenterProvider.get());
    injectToastUtil(instance, toastUtilProvider.get());
    injectAvailabilityTracker(instance, availabilityTrackerProvider.get());
  }

  public static void injectPresenter(RxMVPPortalWebViewReportDialogFragment instance,
      RxMVPPortalWebViewReportPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectToastUtil(RxMVPPortalWebViewReportDialogFragment instance,
      ToastUtil toastUtil) {
    instance.toastUtil = toastUtil;
  }

  public static void injectAvailabilityTracker(RxMVPPortalWebViewReportDialogFragment instance,
      AvailabilityTracker availabilityTracker) {
    instance.availabilityTracker = availabilityTracker;
  }
}
