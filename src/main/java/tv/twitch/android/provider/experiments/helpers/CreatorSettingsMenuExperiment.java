package tv.twitch.android.provider.experiments.helpers;

/**
 * Whether the settings menu shows the channel preferences entry.
 */
public interface CreatorSettingsMenuExperiment {
    boolean isChannelPreferencesEnabled();
}
