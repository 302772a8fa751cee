/*
 * Shows a full-screen dialog that loads a URL in an in-app web view, with a toolbar for closing
 * it, opening the current page in an external browser, or sharing the page URL. showWebViewDialog
 * puts the URL, an optional dismiss URL and an optional title into the fragment arguments.
 * onCreateView reads those arguments to set up the web view and start loading. A WebViewClient
 * keeps the toolbar title and progress bar in step with page loads, and closes the dialog once the
 * dismiss URL finishes loading. The Back key steps through the web view's history before closing,
 * and onDismiss tears down the web view and may finish the host activity.
 */
package tv.twitch.android.shared.webview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;
import javax.inject.Named;

import tv.twitch.android.app.core.WebSettingsUtil;
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment;
import tv.twitch.android.models.webview.WebViewSource;
import tv.twitch.android.routing.routers.BrowserRouter;
import tv.twitch.android.routing.routers.IFragmentRouter;
import tv.twitch.android.shared.share.panel.ShareContentType;
import tv.twitch.android.shared.share.panel.ShareLocation;
import tv.twitch.android.shared.share.panel.ShareUtil;
import tv.twitch.android.shared.share.panel.tracking.ShareTracker;

/**
 * Registered as the dialog's show listener in onCreateDialog, so the window is resized once it is
 * shown.
 */
public class WebViewDialogFragment extends TwitchDaggerDialogFragment implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    @Inject
    BrowserRouter mBrowserRouter;

    /**
     * When true, dismissing the dialog also finishes the host activity; as a boxed Boolean it must
     * be non-null by the time onDismiss unboxes it.
     */
    @Inject
    @Named("finishActivityOnWebviewDismiss")
    Boolean mFinishActivityOnWebviewDismiss;
    private ProgressBar mProgressBar;

    @Inject
    ShareTracker mShareTracker;

    @Inject
    ShareUtil mShareUtil;
    private Toolbar mToolbar;
    /**
     * Explicit title taken from the arguments; when it is null, updateToolbar shows the current
     * page's host instead.
     */
    private String mToolbarTitle;
    private WebView mWebView;

    /**
     * The argument keys "url", "dismiss_url" and "toolbar_title" match the ones onCreateView
     * reads, and any of the values may be null. Tracking runs only when a source is given, and
     * inAppBrowserTracker must then be non-null.
     */
    public static void showWebViewDialog(FragmentActivity fragmentActivity, String url, String dismissUrl, WebViewSource webViewSource, String toolbarTitle, IFragmentRouter iFragmentRouter, InAppBrowserTracker inAppBrowserTracker) {
        WebViewDialogFragment webViewDialogFragment = new WebViewDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("dismiss_url", dismissUrl);
        bundle.putString("toolbar_title", toolbarTitle);
        webViewDialogFragment.setArguments(bundle);
        iFragmentRouter.removeAndShowFragment(fragmentActivity, webViewDialogFragment, "WebView");
        if (webViewSource != null) {
            inAppBrowserTracker.trackOpenInAppBrowser(url, webViewSource.toString());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.web_view_fragment, viewGroup, false);
        this.mProgressBar = (ProgressBar) viewInflate.findViewById(R.id.loading_indicator);
        Toolbar toolbar = (Toolbar) viewInflate.findViewById(R.id.actionBar);
        this.mToolbar = toolbar;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewDialogFragment.this.dismiss();
            }
        });
        this.mToolbar.inflateMenu(R.menu.fragment_web_view_actions);
        this.mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.open_in_browser_menu_item) {
                    WebViewDialogFragment webViewDialogFragment = WebViewDialogFragment.this;
                    // Uses the URL shown now, which may differ from the first one after
                    // navigation; the dialog closes even when openUrlInBrowser returns early on an
                    // empty URL or a detached fragment.
                    webViewDialogFragment.openUrlInBrowser(webViewDialogFragment.mWebView.getUrl());
                    WebViewDialogFragment.this.dismiss();
                } else if (itemId == R.id.share_menu_item && WebViewDialogFragment.this.getContext() != null) {
                    WebViewDialogFragment.this.mShareUtil.shareText(WebViewDialogFragment.this.getContext(), WebViewDialogFragment.this.mWebView.getUrl(), WebViewDialogFragment.this.getResources().getText(tv.twitch.android.core.strings.R.string.send_to));
                    WebViewDialogFragment.this.mShareTracker.trackShare(ShareContentType.BROWSER_URL, ShareLocation.IN_APP_BROWSER, WebViewDialogFragment.this.mWebView.getUrl());
                }
                // Every item click is reported as handled, whichever item it was.
                return true;
            }
        });
        WebView webView = (WebView) viewInflate.findViewById(R.id.web_view);
        this.mWebView = webView;
        WebSettings settings = webView.getSettings();
        // Hardening runs first, and the JavaScript, zoom and viewport setters after it override
        // anything the helper set for those same options.
        WebSettingsUtil.securityHarden(settings);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        // CookieManager is process-wide, so accepting cookies here affects every web view in the
        // app; only the third-party setting is tied to this view.
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this.mWebView, true);
        // getArguments() is assumed non-null, which holds when the fragment is created through
        // showWebViewDialog.
        final String url = getArguments().getString("url");
        final String dismissUrl = getArguments().getString("dismiss_url");
        this.mToolbarTitle = getArguments().getString("toolbar_title");
        String toolbarTitle = this.mToolbarTitle;
        if (toolbarTitle != null) {
            this.mToolbar.setTitle(toolbarTitle);
        }
        this.mWebView.setWebViewClient(new WebViewClient() {
            @Override // android.webkit.WebViewClient
            public void onPageStarted(WebView view, String pageUrl, Bitmap bitmap) {
                // Both page callbacks refresh the title, so redirects keep the shown host current.
                WebViewDialogFragment.this.updateToolbar(pageUrl);
                WebViewDialogFragment.this.mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override // android.webkit.WebViewClient
            public void onPageFinished(WebView view, String pageUrl) {
                WebViewDialogFragment.this.updateToolbar(pageUrl);
                WebViewDialogFragment.this.mProgressBar.setVisibility(View.GONE);
                // Exact string match: a null dismiss URL never matches, and a difference such as a
                // trailing slash or a query prevents dismissal.
                if (pageUrl.equals(dismissUrl)) {
                    WebViewDialogFragment.this.dismiss();
                }
            }
        });
        // With no URL argument the view stays blank, but the toolbar still works.
        if (url != null) {
            this.mWebView.loadUrl(url);
        }
        return viewInflate;
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialogOnCreateDialog = super.onCreateDialog(bundle);
        dialogOnCreateDialog.setOnShowListener(this);
        dialogOnCreateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override // android.content.DialogInterface.OnKeyListener
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                WebView webView;
                // Back key navigates back inside the web view while it has history
                if (i != KeyEvent.KEYCODE_BACK || (webView = WebViewDialogFragment.this.mWebView) == null || !webView.canGoBack()) {
                    return false;
                }
                // Both down and up events are consumed so the dialog stays open, but navigation
                // happens only on ACTION_UP, so each press steps back once.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    WebViewDialogFragment.this.mWebView.goBack();
                }
                return true;
            }
        });
        dialogOnCreateDialog.getWindow().getAttributes().windowAnimations = tv.twitch.android.core.resources.R.style.SlideUpDialog;
        return dialogOnCreateDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public void onShow(DialogInterface dialogInterface) {
        resizeDialog(-1, -1, 0);
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        WebView webView = this.mWebView;
        // Clearing the field after destroy makes a second dismiss skip teardown and makes the Back
        // key handler see no web view.
        if (webView != null) {
            webView.onPause();
            this.mWebView.destroy();
            this.mWebView = null;
        }
        // The activity finishes only while the fragment is still attached and the injected flag is
        // true.
        if (getActivity() != null && this.mFinishActivityOnWebviewDismiss.booleanValue()) {
            getActivity().finish();
        }
    }

    private void openUrlInBrowser(String url) {
        FragmentActivity activity = getActivity();
        // Null or empty URLs and a detached fragment are ignored without any message.
        if (TextUtils.isEmpty(url) || getContext() == null || activity == null) {
            return;
        }
        this.mBrowserRouter.launchBrowserWithUrl(activity, url, true, null, false);
    }

    /**
     * Example: with no explicit title, an https page URL produces only its host name as the title;
     * a string without a scheme, or null, throws MalformedURLException and leaves the title empty.
     */
    private void updateToolbar(String url) {
        try {
            String host = this.mToolbarTitle;
            if (host == null) {
                host = new URL(url).getHost();
            }
            this.mToolbar.setTitle(host);
        } catch (MalformedURLException unused) {
            this.mToolbar.setTitle((CharSequence) null);
        }
    }
}
