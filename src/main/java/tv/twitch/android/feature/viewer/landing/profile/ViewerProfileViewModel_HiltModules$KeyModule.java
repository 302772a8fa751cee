/*
 * Exposes a static provide method that always returns true, and the private constructor stops the
 * class from being instantiated.
 */
package tv.twitch.android.feature.viewer.landing.profile;

public final class ViewerProfileViewModel_HiltModules$KeyModule {
    private ViewerProfileViewModel_HiltModules$KeyModule() {
    }

    public static boolean provide() {
        return true;
    }
}
