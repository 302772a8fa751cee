/*
 * Exposes a static provide() that always returns true; the private constructor blocks instances.
 */
package tv.twitch.android.shared.portal;

public final class TwitchBridgeFragmentViewModel_HiltModules$KeyModule {
    private TwitchBridgeFragmentViewModel_HiltModules$KeyModule() {
    }

    public static boolean provide() {
        return true;
    }
}
