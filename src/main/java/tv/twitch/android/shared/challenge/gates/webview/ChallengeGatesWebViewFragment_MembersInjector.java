/*
 * Static setters put each dependency into a ChallengeGatesWebViewFragment by writing straight to
 * its package-visible fields. Each method writes exactly one field and does nothing else. So no
 * call order is required, a second call overwrites the earlier value, and a null argument is
 * stored as it is. The presenter, settings router, activity, latency tracker and view delegate
 * factory all reach the fragment this way, one setter per field.
 */
package tv.twitch.android.shared.challenge.gates.webview;

import androidx.fragment.app.FragmentActivity;

import dagger.MembersInjector;

import tv.twitch.android.routing.routers.SettingsRouter;
import tv.twitch.android.shared.analytics.LatencyTracker;

public final class ChallengeGatesWebViewFragment_MembersInjector implements MembersInjector<ChallengeGatesWebViewFragment> {
    public static void injectPresenter(ChallengeGatesWebViewFragment instance, ChallengeGatesWebViewPresenter challengeGatesWebViewPresenter) {
        instance.presenter = challengeGatesWebViewPresenter;
    }

    public static void injectSettingsRouter(ChallengeGatesWebViewFragment instance, SettingsRouter settingsRouter) {
        instance.settingsRouter = settingsRouter;
    }

    public static void injectFragmentActivity(ChallengeGatesWebViewFragment instance, FragmentActivity fragmentActivity) {
        instance.fragmentActivity = fragmentActivity;
    }

    public static void injectLatencyTracker(ChallengeGatesWebViewFragment instance, LatencyTracker latencyTracker) {
        instance.latencyTracker = latencyTracker;
    }

    public static void injectViewDelegateFactory(ChallengeGatesWebViewFragment instance, ChallengeGatesWebViewViewDelegateFactory viewDelegateFactory) {
        instance.viewDelegateFactory = viewDelegateFactory;
    }
}
