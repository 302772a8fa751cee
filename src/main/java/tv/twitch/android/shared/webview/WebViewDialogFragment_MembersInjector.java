/*
 * Dagger member injector for WebViewDialogFragment. Each static method assigns one dependency
 * straight into the fragment's package-visible field: the browser router, share tracker, share
 * utility or dismiss flag. Nothing is checked for null here.
 */
package tv.twitch.android.shared.webview;

import dagger.MembersInjector;

import javax.inject.Named;

import tv.twitch.android.routing.routers.BrowserRouter;
import tv.twitch.android.shared.share.panel.ShareUtil;
import tv.twitch.android.shared.share.panel.tracking.ShareTracker;

public final class WebViewDialogFragment_MembersInjector implements MembersInjector<WebViewDialogFragment> {
    public static void injectMBrowserRouter(WebViewDialogFragment webViewDialogFragment, BrowserRouter browserRouter) {
        webViewDialogFragment.mBrowserRouter = browserRouter;
    }

    public static void injectMShareTracker(WebViewDialogFragment webViewDialogFragment, ShareTracker shareTracker) {
        webViewDialogFragment.mShareTracker = shareTracker;
    }

    public static void injectMShareUtil(WebViewDialogFragment webViewDialogFragment, ShareUtil shareUtil) {
        webViewDialogFragment.mShareUtil = shareUtil;
    }

    /**
     * The flag arrives boxed; onDismiss unboxes it, so a null here would fail only when the dialog
     * is dismissed.
     */
    @Named
    public static void injectMFinishActivityOnWebviewDismiss(WebViewDialogFragment webViewDialogFragment, Boolean finishActivityOnWebviewDismiss) {
        webViewDialogFragment.mFinishActivityOnWebviewDismiss = finishActivityOnWebviewDismiss;
    }
}
