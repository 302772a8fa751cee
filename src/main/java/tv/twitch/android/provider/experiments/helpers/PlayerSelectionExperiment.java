package tv.twitch.android.provider.experiments.helpers;

import tv.twitch.android.models.player.PlayerImplementation;

/**
 * Which player implementation plays video.
 */
public interface PlayerSelectionExperiment {
    PlayerImplementation getPlayerImplementation();
}
