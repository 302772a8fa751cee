package tv.twitch.android.settings;

import dagger.MembersInjector;

import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.models.settings.SettingsDestination;
import tv.twitch.android.provider.experiments.ExperimentHelper;
import tv.twitch.android.provider.experiments.helpers.MizukageGenjutsuExperiment;
import tv.twitch.android.routing.routers.IFragmentRouter;
import tv.twitch.android.routing.routers.LandingRouter;
import tv.twitch.android.shared.pip.PictureInPictureSettings;
import tv.twitch.android.shared.preferences.AppSettingsManager;
import tv.twitch.android.util.ToastUtil;

/**
 * Each static method writes one dependency straight into a SettingsActivity field. Those fields
 * therefore cannot be private. No argument is checked, so passing null leaves that field null.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
    public static void injectToastUtil(SettingsActivity activity, ToastUtil toastUtil) {
        activity.toastUtil = toastUtil;
    }

    public static void injectAppSettingsManager(SettingsActivity activity, AppSettingsManager appSettingsManager) {
        activity.appSettingsManager = appSettingsManager;
    }

    /**
     * The activity receives the settings destination as an injected value rather than reading it
     * itself.
     */
    public static void injectSettingsDestination(SettingsActivity activity, SettingsDestination settingsDestination) {
        activity.settingsDestination = settingsDestination;
    }

    public static void injectAccountManager(SettingsActivity activity, TwitchAccountManager twitchAccountManager) {
        activity.accountManager = twitchAccountManager;
    }

    public static void injectPictureInPictureSettings(SettingsActivity activity, PictureInPictureSettings pictureInPictureSettings) {
        activity.pictureInPictureSettings = pictureInPictureSettings;
    }

    public static void injectExperimentHelper(SettingsActivity activity, ExperimentHelper experimentHelper) {
        activity.experimentHelper = experimentHelper;
    }

    public static void injectLandingRouter(SettingsActivity activity, LandingRouter landingRouter) {
        activity.landingRouter = landingRouter;
    }

    public static void injectFragmentRouter(SettingsActivity activity, IFragmentRouter iFragmentRouter) {
        activity.fragmentRouter = iFragmentRouter;
    }

    /**
     * This stores the experiment helper that the activity consults alongside the general
     * ExperimentHelper.
     */
    public static void injectMizukageGenjutsuExperiment(SettingsActivity activity, MizukageGenjutsuExperiment mizukageGenjutsuExperiment) {
        activity.mizukageGenjutsuExperiment = mizukageGenjutsuExperiment;
    }
}
