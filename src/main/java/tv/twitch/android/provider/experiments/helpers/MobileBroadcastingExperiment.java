/*
 * One boolean query for the updated quality settings experience in mobile broadcasting.
 */
package tv.twitch.android.provider.experiments.helpers;

public interface MobileBroadcastingExperiment {
    boolean isUpdatedQualitySettingsExperience();
}
