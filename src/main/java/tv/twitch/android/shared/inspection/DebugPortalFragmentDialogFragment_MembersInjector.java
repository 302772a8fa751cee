/*
 * Fills the intentHandler and webViewUtil fields of DebugPortalFragmentDialogFragment. The
 * constructor stores one provider for each, and injectMembers asks each provider for an instance
 * on every call and writes it through the static setters. The setters can also be called on their
 * own to set one field directly.
 */
package tv.twitch.android.shared.inspection;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.app.core.WebViewUtil;
import tv.twitch.android.shared.navigation.IntentHandler;

public final class DebugPortalFragmentDialogFragment_MembersInjector implements MembersInjector<DebugPortalFragmentDialogFragment> {
    private final Provider<IntentHandler> intentHandlerProvider;
    private final Provider<WebViewUtil> webViewUtilProvider;

    public DebugPortalFragmentDialogFragment_MembersInjector(Provider<IntentHandler> intentHandlerProvider, Provider<WebViewUtil> webViewUtilProvider) {
        this.intentHandlerProvider = intentHandlerProvider;
        this.webViewUtilProvider = webViewUtilProvider;
    }

    @Override
    public void injectMembers(DebugPortalFragmentDialogFragment instance) {
        // The intent handler is set before the web view helper; each provider's get runs once per
        // injectMembers call.
        injectIntentHandler(instance, intentHandlerProvider.get());
        injectWebViewUtil(instance, webViewUtilProvider.get());
    }

    public static void injectIntentHandler(DebugPortalFragmentDialogFragment instance, IntentHandler intentHandler) {
        instance.intentHandler = intentHandler;
    }

    public static void injectWebViewUtil(DebugPortalFragmentDialogFragment instance, WebViewUtil webViewUtil) {
        instance.webViewUtil = webViewUtil;
    }
}
