package tv.twitch.android.provider.experiments.helpers;

/**
 * Whether audio-only playback is taken away from the settings and the player.
 */
public interface DisableAudioOnlyExperiment {
    boolean getShouldDisableAudioOnly();
}
