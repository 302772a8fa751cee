package tv.twitch.android.broadcast.gamebroadcast.settings.messages;

import tv.twitch.android.core.fragments.TwitchDaggerFragment;

/**
 * Hilt's generated base of {@link MessageBubblesSettingsFragment}, written by hand as the other Hilt bases are: the
 * dagger-android injection of TwitchDaggerFragment injects it.
 */
public abstract class Hilt_MessageBubblesSettingsFragment extends TwitchDaggerFragment {
}
