/*
 * Exposes a static provide method that always returns true, and the private constructor stops the
 * class from being instantiated.
 */
package tv.twitch.android.feature.viewer.landing.followingdrawer;

public final class FollowingDrawerViewModel_HiltModules$KeyModule {
    private FollowingDrawerViewModel_HiltModules$KeyModule() {
    }

    public static boolean provide() {
        return true;
    }
}
