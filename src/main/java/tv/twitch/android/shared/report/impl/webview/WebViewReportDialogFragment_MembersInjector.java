/*
 * Assigns a WebViewReportDialogFragment's presenter and toastUtil fields. injectMembers pulls a
 * value from each constructor-supplied provider when it is called and passes it to the matching
 * static setter. Those setters write the field directly and can be used on their own.
 */
package tv.twitch.android.shared.report.impl.webview;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.util.ToastUtil;

public final class WebViewReportDialogFragment_MembersInjector implements MembersInjector<WebViewReportDialogFragment> {
  private final Provider<WebViewReportPresenter> presenterProvider;
  private final Provider<ToastUtil> toastUtilProvider;

  public WebViewReportDialogFragment_MembersInjector(
      Provider<WebViewReportPresenter> presenterProvider, Provider<ToastUtil> toastUtilProvider) {
    this.presenterProvider = presenterProvider;
    this.toastUtilProvider = toastUtilProvider;
  }

  @Override
  public void injectMembers(WebViewReportDialogFragment instance) {
    // The presenter is set before toastUtil, and each get call happens here rather than at
    // construction.
    injectPresenter(instance, presenterProvider.get());
    injectToastUtil(instance, toastUtilProvider.get());
  }

  public static void injectPresenter(WebViewReportDialogFragment instance,
      WebViewReportPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectToastUtil(WebViewReportDialogFragment instance, ToastUtil toastUtil) {
    instance.toastUtil = toastUtil;
  }
}
