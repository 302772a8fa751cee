/*
 * Exposes a static provide method that always returns true, and the private constructor stops the
 * class from being instantiated.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist;

public final class ExploreVideoListViewModel_HiltModules$KeyModule {
    private ExploreVideoListViewModel_HiltModules$KeyModule() {
    }

    public static boolean provide() {
        return true;
    }
}
