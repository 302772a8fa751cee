package tv.twitch.android.feature.annual.recaps.webview;

import dagger.MembersInjector;

import tv.twitch.android.app.core.WebViewUtil;
import tv.twitch.android.core.activities.webview.WebViewHelper;
import tv.twitch.android.core.buildconfig.BuildConfigUtil;
import tv.twitch.android.routing.routers.IFragmentRouter;
import tv.twitch.android.shared.webview.mobileweb.TwitchMobileWebUri;

/**
 * Each method writes one fragment field directly, so those fields must stay visible to this
 * package. No null check is done, so a null argument leaves the field null.
 */
public final class RecapPortalDialogFragment_MembersInjector implements MembersInjector<RecapPortalDialogFragment> {
    public static void injectWebViewHelper(RecapPortalDialogFragment recapPortalDialogFragment, WebViewHelper webViewHelper) {
        recapPortalDialogFragment.webViewHelper = webViewHelper;
    }

    public static void injectWebViewUtil(RecapPortalDialogFragment recapPortalDialogFragment, WebViewUtil webViewUtil) {
        recapPortalDialogFragment.webViewUtil = webViewUtil;
    }

    /**
     * Until this runs, presenter keeps its default null, so the fragment can't use it from its
     * constructor.
     */
    public static void injectPresenter(RecapPortalDialogFragment recapPortalDialogFragment, RecapPortalPresenter recapPortalPresenter) {
        recapPortalDialogFragment.presenter = recapPortalPresenter;
    }

    public static void injectFragmentRouter(RecapPortalDialogFragment recapPortalDialogFragment, IFragmentRouter iFragmentRouter) {
        recapPortalDialogFragment.fragmentRouter = iFragmentRouter;
    }

    public static void injectMobileWebUri(RecapPortalDialogFragment recapPortalDialogFragment, TwitchMobileWebUri twitchMobileWebUri) {
        recapPortalDialogFragment.mobileWebUri = twitchMobileWebUri;
    }

    public static void injectRecapUrlUtil(RecapPortalDialogFragment recapPortalDialogFragment, RecapUrlUtil recapUrlUtil) {
        recapPortalDialogFragment.recapUrlUtil = recapUrlUtil;
    }

    public static void injectBuildConfig(RecapPortalDialogFragment recapPortalDialogFragment, BuildConfigUtil buildConfigUtil) {
        recapPortalDialogFragment.buildConfig = buildConfigUtil;
    }
}
