/*
 * Exposes a static provide method that always returns true, and the private constructor stops the
 * class from being instantiated.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.cliplist;

public final class ClipsSortAndFilterViewModel_HiltModules$KeyModule {
    private ClipsSortAndFilterViewModel_HiltModules$KeyModule() {
    }

    public static boolean provide() {
        return true;
    }
}
