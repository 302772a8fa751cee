/*
 * Clickable text span that opens links either inside the app or in a browser. Existing URLSpans in
 * a TextView's text can be swapped for this span. On a click, the URL gets an https prefix if
 * needed and the optional listener is told. Twitch or ttv links are then sent as a VIEW intent
 * that falls back to the browser router, while other hosts go straight to the browser.
 */
package tv.twitch.android.util.androidUI;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

import tv.twitch.android.app.core.AndroidVersion;
import tv.twitch.android.app.core.navigation.BrowserRouterImpl;
import tv.twitch.android.core.resources.R;
import tv.twitch.android.models.webview.WebViewSource;
import tv.twitch.android.routing.routers.BrowserRouter;
import tv.twitch.android.shared.experiments.ExperimentHelperImpl;
import tv.twitch.android.shared.navigation.util.DeeplinkUrlHelper;
import tv.twitch.android.shared.ui.elements.span.TwitchUrlSpanClickListener;
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper;

public class TwitchURLSpan extends URLSpan {

    /**
     * Intent extra key under which the optional dismiss URL travels with in-app links.
     */
    private static final String DISMISS_URL_KEY = "dismiss_url";
    private FragmentActivity mActivity;
    private String mDismissUrl;
    private TwitchUrlSpanClickListener mClickListener;
    private WebViewSource mSource;
    private DeeplinkUrlHelper mDeeplinkUrlHelper;
    private final BrowserRouter mBrowserRouter;

    public static void replaceClickableSpansWithTwitchURLSpans(FragmentActivity activity, TextView target,
                                                               ExperimentHelperImpl experimentHelper) {
        // Builds a new Spannable and sets it back on the view, so the TextView's current spans are
        // replaced rather than edited in place.
        target.setText(replaceClickableSpansWithTwitchURLSpans(activity, target.getText(), experimentHelper));
    }

    private static Spannable replaceClickableSpansWithTwitchURLSpans(FragmentActivity activity, CharSequence original,
                                                                    ExperimentHelperImpl experimentHelper) {
        SpannableString spannableString = new SpannableString(original);
        for (URLSpan urlSpan : spannableString.getSpans(0, spannableString.length(), URLSpan.class)) {
            int start = spannableString.getSpanStart(urlSpan);
            int end = spannableString.getSpanEnd(urlSpan);
            // The old span is removed before the new one is set over the same start and end, so
            // each link keeps a single click handler.
            spannableString.removeSpan(urlSpan);
            String url = urlSpan.getURL();
            // Replacement spans always use WebViewSource.Other with no dismiss URL or listener,
            // and flag 0.
            spannableString.setSpan(new TwitchURLSpan(url, activity, WebViewSource.Other, experimentHelper), start, end, 0);
        }
        return spannableString;
    }

    public TwitchURLSpan(String url, FragmentActivity activity, WebViewSource source,
                         ExperimentHelperImpl experimentHelper) {
        this(url, null, activity, source, null, experimentHelper);
    }

    public TwitchURLSpan(String dest, String dismissUrl, FragmentActivity activity,
                         WebViewSource source, TwitchUrlSpanClickListener clickListener,
                         ExperimentHelperImpl experimentHelper) {
        super(dest);
        mDismissUrl = dismissUrl;
        mActivity = activity;
        mClickListener = clickListener;
        mSource = source;
        mDeeplinkUrlHelper = new DeeplinkUrlHelper(experimentHelper, Locale.getDefault());
        // Each span builds its own deeplink helper and browser router from the given experiment
        // helper and activity.
        mBrowserRouter = new BrowserRouterImpl(mDeeplinkUrlHelper, new AnnotationSpanHelper(activity), new AndroidVersion());
    }

    @Override
    public void onClick(View widget) {
        String url = getURL();
        // A span with no URL does nothing on click.
        if (url == null) {
            return;
        }
        // Links without a known scheme default to https
        if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://") &&
                !url.toLowerCase().startsWith("ttv://")) {
            url = "https://" + url;
        }

        // The listener sees the URL after the https prefix is added, and it is called before
        // navigation on either path.
        if (mClickListener != null && !TextUtils.isEmpty(url)) {
            mClickListener.onTwitchUrlSpanClicked(url);
        }

        Uri uri = Uri.parse(url);

        // Example: a ttv link takes the intent path whatever the host check says, while an https
        // link to a host the helper does not treat as Twitch opens in the browser.
        if (!mDeeplinkUrlHelper.isTwitchHost(url) && !url.toLowerCase().startsWith("ttv://")) {
            mBrowserRouter.launchBrowserWithUri(mActivity, uri, true, null, false);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The source is added as a tt_medium query parameter only on the in-app path, so
            // browser launches for other hosts carry the URI unchanged.
            Uri uriToResolve = mSource != null ? uri.buildUpon().appendQueryParameter("tt_medium", mSource.toString()).build() : uri;
            if (mDismissUrl != null) {
                intent.putExtra(DISMISS_URL_KEY, mDismissUrl);
            }
            intent.setData(uriToResolve);
            if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                mActivity.startActivity(intent);
            } else {
                // When no activity resolves the intent, the browser still gets the URI with
                // tt_medium appended.
                mBrowserRouter.launchBrowserWithUri(mActivity, uriToResolve, true, null, false);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Keeps the parent's drawing, such as the underline, but replaces its color with the app's
        // link color.
        ds.setColor(ContextCompat.getColor(mActivity, R.color.text_link));
    }
}
