package tv.twitch.android.provider.experiments.helpers;

import java.util.List;

/**
 * Which broadcasting features the experiments turn on, and the settings they give.
 */
public interface IvsBroadcastingExperiment {
    boolean isIrlBrbSceneEnabled();

    boolean isGameBroadcastScenesEnabled();

    boolean isSystemAudioCaptureEnabled();

    Float getMicrophoneGain();

    boolean isDynamicResolutionEnabled();

    List<BroadcastExperimentData> getBroadcastExperimentsData(BroadcastType type);
}
