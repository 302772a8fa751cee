package tv.twitch.android.shared.inspection;

import dagger.MembersInjector;

import tv.twitch.android.app.core.WebViewUtil;
import tv.twitch.android.shared.navigation.IntentHandler;

/**
 * Assigns fields directly, so the target fields must stay visible to this class in the same
 * package.
 */
public final class DebugPortalFragmentDialogFragment_MembersInjector implements MembersInjector<DebugPortalFragmentDialogFragment> {
    public static void injectIntentHandler(DebugPortalFragmentDialogFragment instance, IntentHandler intentHandler) {
        instance.intentHandler = intentHandler;
    }

    /**
     * Passes the argument through as given; no null check is made here.
     */
    public static void injectWebViewUtil(DebugPortalFragmentDialogFragment instance, WebViewUtil webViewUtil) {
        instance.webViewUtil = webViewUtil;
    }
}
