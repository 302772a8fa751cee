/*
 * Fills seven fields of a RecapPortalDialogFragment from Dagger providers. The constructor stores
 * one Provider per dependency. injectMembers then calls get() on each provider once, in a fixed
 * order, and passes the result to a matching static setter that assigns the fragment field
 * directly. The static setters are public, so a single field can also be set without building this
 * injector.
 */
package tv.twitch.android.feature.annual.recaps.webview;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.app.core.WebViewUtil;
import tv.twitch.android.core.activities.webview.WebViewHelper;
import tv.twitch.android.core.buildconfig.BuildConfigUtil;
import tv.twitch.android.routing.routers.IFragmentRouter;
import tv.twitch.android.shared.webview.mobileweb.TwitchMobileWebUri;

/**
 * Under Dagger's MembersInjector contract, injectMembers receives a fragment that is already
 * built. Its fields are filled after construction, so the fragment's own constructor cannot use
 * them.
 */
public final class RecapPortalDialogFragment_MembersInjector implements MembersInjector<RecapPortalDialogFragment> {
    private final Provider<WebViewHelper> webViewHelperProvider;
    private final Provider<WebViewUtil> webViewUtilProvider;
    private final Provider<RecapPortalPresenter> presenterProvider;
    private final Provider<IFragmentRouter> fragmentRouterProvider;
    private final Provider<TwitchMobileWebUri> mobileWebUriProvider;
    private final Provider<RecapUrlUtil> recapUrlUtilProvider;
    private final Provider<BuildConfigUtil> buildConfigProvider;

    public RecapPortalDialogFragment_MembersInjector(Provider<WebViewHelper> webViewHelperProvider, Provider<WebViewUtil> webViewUtilProvider, Provider<RecapPortalPresenter> presenterProvider, Provider<IFragmentRouter> fragmentRouterProvider, Provider<TwitchMobileWebUri> mobileWebUriProvider, Provider<RecapUrlUtil> recapUrlUtilProvider, Provider<BuildConfigUtil> buildConfigProvider) {
        this.webViewHelperProvider = webViewHelperProvider;
        this.webViewUtilProvider = webViewUtilProvider;
        this.presenterProvider = presenterProvider;
        this.fragmentRouterProvider = fragmentRouterProvider;
        this.mobileWebUriProvider = mobileWebUriProvider;
        this.recapUrlUtilProvider = recapUrlUtilProvider;
        this.buildConfigProvider = buildConfigProvider;
    }

    /**
     * Each get() runs right before its setter. If one provider throws, the fields set earlier stay
     * set and the later ones keep their previous values. No value is checked for null before it is
     * stored.
     */
    @Override
    public void injectMembers(RecapPortalDialogFragment instance) {
        injectWebViewHelper(instance, webViewHelperProvider.get());
        injectWebViewUtil(instance, webViewUtilProvider.get());
        // Every call overwrites the field, so injecting the same fragment twice replaces the
        // earlier objects with whatever the providers return now.
        injectPresenter(instance, presenterProvider.get());
        injectFragmentRouter(instance, fragmentRouterProvider.get());
        injectMobileWebUri(instance, mobileWebUriProvider.get());
        injectRecapUrlUtil(instance, recapUrlUtilProvider.get());
        injectBuildConfig(instance, buildConfigProvider.get());
    }

    public static void injectWebViewHelper(RecapPortalDialogFragment recapPortalDialogFragment, WebViewHelper webViewHelper) {
        // The setter assigns the field directly, so the fragment's fields must stay visible from
        // this package. Making one of them private stops this setter from compiling.
        recapPortalDialogFragment.webViewHelper = webViewHelper;
    }

    public static void injectWebViewUtil(RecapPortalDialogFragment recapPortalDialogFragment, WebViewUtil webViewUtil) {
        recapPortalDialogFragment.webViewUtil = webViewUtil;
    }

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
