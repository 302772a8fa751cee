package tv.twitch.android.provider.experiments.helpers;

/**
 * Whether creators can manage their schedule from the settings menu.
 */
public interface ScheduleManagementExperiment {
    boolean isActive();
}
