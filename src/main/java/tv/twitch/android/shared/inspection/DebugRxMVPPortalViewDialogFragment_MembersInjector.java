/*
 * Static setters for the presenter, toastUtil, webViewUtil and availabilityTracker fields of
 * DebugRxMVPPortalViewDialogFragment. Unlike the portal fragment injector, it stores no providers,
 * so callers pass in ready instances and each method writes exactly one field.
 */
package tv.twitch.android.shared.inspection;

import dagger.MembersInjector;

import tv.twitch.android.app.core.WebViewUtil;
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker;
import tv.twitch.android.util.ToastUtil;

public final class DebugRxMVPPortalViewDialogFragment_MembersInjector implements MembersInjector<DebugRxMVPPortalViewDialogFragment> {
    public static void injectPresenter(DebugRxMVPPortalViewDialogFragment instance, DebugRxMVPPortalViewDialogPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectToastUtil(DebugRxMVPPortalViewDialogFragment instance, ToastUtil toastUtil) {
        instance.toastUtil = toastUtil;
    }

    public static void injectWebViewUtil(DebugRxMVPPortalViewDialogFragment instance, WebViewUtil webViewUtil) {
        instance.webViewUtil = webViewUtil;
    }

    public static void injectAvailabilityTracker(DebugRxMVPPortalViewDialogFragment instance, AvailabilityTracker availabilityTracker) {
        instance.availabilityTracker = availabilityTracker;
    }
}
