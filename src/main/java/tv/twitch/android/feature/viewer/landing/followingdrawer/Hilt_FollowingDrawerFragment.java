package tv.twitch.android.feature.viewer.landing.followingdrawer;

import tv.twitch.android.core.fragments.TwitchDaggerFragment;

/**
 * Hilt's generated base of {@link FollowingDrawerFragment}, written by hand as for Hilt_TwitchHiltFragment:
 * members are injected through the app's dagger-android injector when the fragment attaches,
 * which TwitchDaggerFragment does.
 */
public abstract class Hilt_FollowingDrawerFragment extends TwitchDaggerFragment {
}
