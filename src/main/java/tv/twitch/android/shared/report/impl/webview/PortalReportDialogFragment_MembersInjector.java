/*
 * Sets the toastUtil and userReportModel fields of a PortalReportDialogFragment from the two
 * providers given at construction. injectMembers asks each provider for a value when it runs and
 * hands it to the matching static setter, which writes the field directly. The setters can also be
 * called on their own to fill a single field.
 */
package tv.twitch.android.shared.report.impl.webview;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.shared.report.pub.UserReportModel;
import tv.twitch.android.util.ToastUtil;

public final class PortalReportDialogFragment_MembersInjector implements MembersInjector<PortalReportDialogFragment> {
  private final Provider<ToastUtil> toastUtilProvider;
  private final Provider<UserReportModel> userReportModelProvider;

  public PortalReportDialogFragment_MembersInjector(Provider<ToastUtil> toastUtilProvider,
      Provider<UserReportModel> userReportModelProvider) {
    this.toastUtilProvider = toastUtilProvider;
    this.userReportModelProvider = userReportModelProvider;
  }

  @Override
  public void injectMembers(PortalReportDialogFragment instance) {
    injectToastUtil(instance, toastUtilProvider.get());
    injectUserReportModel(instance, userReportModelProvider.get());
  }

  public static void injectToastUtil(PortalReportDialogFragment instance, ToastUtil toastUtil) {
    instance.toastUtil = toastUtil;
  }

  public static void injectUserReportModel(PortalReportDialogFragment instance,
      UserReportModel userReportModel) {
    instance.userReportModel = userReportModel;
  }
}
