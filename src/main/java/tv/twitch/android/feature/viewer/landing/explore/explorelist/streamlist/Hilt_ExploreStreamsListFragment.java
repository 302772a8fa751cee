package tv.twitch.android.feature.viewer.landing.explore.explorelist.streamlist;

import tv.twitch.android.core.fragments.TwitchDaggerFragment;

/**
 * Hilt's generated base of {@link ExploreStreamsListFragment}, written by hand as for Hilt_TwitchHiltFragment:
 * members are injected through the app's dagger-android injector when the fragment attaches,
 * which TwitchDaggerFragment does.
 */
public abstract class Hilt_ExploreStreamsListFragment extends TwitchDaggerFragment {
}
