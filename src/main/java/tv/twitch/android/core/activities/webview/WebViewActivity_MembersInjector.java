/*
 * Static setters that the generated dependency-injection code calls to fill WebViewActivity's
 * account manager, toast helper, presenter factory and fragment router fields.
 */
package tv.twitch.android.core.activities.webview;

import dagger.MembersInjector;

import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.routing.routers.IFragmentRouter;
import tv.twitch.android.util.ToastUtil;

/**
 * Holds only static methods, and each one assigns one field directly with no null check, so the
 * order among the four calls does not matter.
 */
public abstract class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
    public static void injectAccountManager(WebViewActivity instance, TwitchAccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectToastUtil(WebViewActivity instance, ToastUtil toastUtil) {
        instance.toastUtil = toastUtil;
    }

    public static void injectPresenterFactory(WebViewActivity instance, WebViewActivityPresenter.Factory presenterFactory) {
        instance.presenterFactory = presenterFactory;
    }

    public static void injectFragmentRouter(WebViewActivity instance, IFragmentRouter fragmentRouter) {
        instance.fragmentRouter = fragmentRouter;
    }
}
