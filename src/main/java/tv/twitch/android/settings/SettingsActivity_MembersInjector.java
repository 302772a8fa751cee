/*
 * Fills a SettingsActivity's dependencies by copying values from Dagger providers into its fields.
 * The constructor only stores eleven providers, and nothing is resolved until injectMembers runs.
 * That method calls get() once on each provider and writes the result into the activity. The first
 * two values go through TwitchHiltActivity_MembersInjector's static helpers. The other nine go
 * through this class's own static helpers, each of which is a direct field assignment that can
 * also be called alone to set one field.
 */
package tv.twitch.android.settings;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

import tv.twitch.android.core.activities.TwitchHiltActivity_MembersInjector;
import tv.twitch.android.core.activities.WindowInsetsHolder;
import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.models.settings.SettingsDestination;
import tv.twitch.android.provider.experiments.ExperimentHelper;
import tv.twitch.android.provider.experiments.helpers.MizukageGenjutsuExperiment;
import tv.twitch.android.routing.routers.IFragmentRouter;
import tv.twitch.android.routing.routers.LandingRouter;
import tv.twitch.android.shared.pip.PictureInPictureSettings;
import tv.twitch.android.shared.preferences.AppSettingsManager;
import tv.twitch.android.util.ToastUtil;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
    /**
     * There is one Provider for each injected field. On each get(), a provider may return either a
     * new or a shared instance, depending on how it was bound.
     */
    private final Provider<DispatchingAndroidInjector<Object>> supportFragmentInjectorProvider;
    private final Provider<WindowInsetsHolder> windowInsetsHolderProvider;
    private final Provider<ToastUtil> toastUtilProvider;
    private final Provider<AppSettingsManager> appSettingsManagerProvider;
    private final Provider<SettingsDestination> settingsDestinationProvider;
    private final Provider<TwitchAccountManager> accountManagerProvider;
    private final Provider<PictureInPictureSettings> pictureInPictureSettingsProvider;
    private final Provider<ExperimentHelper> experimentHelperProvider;
    private final Provider<LandingRouter> landingRouterProvider;
    private final Provider<IFragmentRouter> fragmentRouterProvider;
    private final Provider<MizukageGenjutsuExperiment> mizukageGenjutsuExperimentProvider;

    /**
     * Stores the providers without calling them, so building the injector has no side effects and
     * does not need the dependencies to be ready yet.
     */
    public SettingsActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> supportFragmentInjectorProvider, Provider<WindowInsetsHolder> windowInsetsHolderProvider, Provider<ToastUtil> toastUtilProvider, Provider<AppSettingsManager> appSettingsManagerProvider, Provider<SettingsDestination> settingsDestinationProvider, Provider<TwitchAccountManager> accountManagerProvider, Provider<PictureInPictureSettings> pictureInPictureSettingsProvider, Provider<ExperimentHelper> experimentHelperProvider, Provider<LandingRouter> landingRouterProvider, Provider<IFragmentRouter> fragmentRouterProvider, Provider<MizukageGenjutsuExperiment> mizukageGenjutsuExperimentProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.windowInsetsHolderProvider = windowInsetsHolderProvider;
        this.toastUtilProvider = toastUtilProvider;
        this.appSettingsManagerProvider = appSettingsManagerProvider;
        this.settingsDestinationProvider = settingsDestinationProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.pictureInPictureSettingsProvider = pictureInPictureSettingsProvider;
        this.experimentHelperProvider = experimentHelperProvider;
        this.landingRouterProvider = landingRouterProvider;
        this.fragmentRouterProvider = fragmentRouterProvider;
        this.mizukageGenjutsuExperimentProvider = mizukageGenjutsuExperimentProvider;
    }

    /**
     * Must run before the activity reads any of these fields. The base values are set first, then
     * the activity's own; if a provider throws, every field after it stays unset.
     */
    @Override
    public void injectMembers(SettingsActivity instance) {
        // The fragment injector and window insets are set through the base injector's helpers
        // rather than here, so any change to those two fields belongs in that class.
        TwitchHiltActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        TwitchHiltActivity_MembersInjector.injectWindowInsetsHolder(instance, windowInsetsHolderProvider.get());
        // Each helper writes its field with no null check, so a null returned by a provider is
        // stored as is.
        injectToastUtil(instance, toastUtilProvider.get());
        injectAppSettingsManager(instance, appSettingsManagerProvider.get());
        injectSettingsDestination(instance, settingsDestinationProvider.get());
        injectAccountManager(instance, accountManagerProvider.get());
        injectPictureInPictureSettings(instance, pictureInPictureSettingsProvider.get());
        injectExperimentHelper(instance, experimentHelperProvider.get());
        injectLandingRouter(instance, landingRouterProvider.get());
        injectFragmentRouter(instance, fragmentRouterProvider.get());
        injectMizukageGenjutsuExperiment(instance, mizukageGenjutsuExperimentProvider.get());
    }

    /**
     * Assigns the field directly. This compiles only because SettingsActivity is in the same
     * package and the field is not private; making the field private would break this class.
     */
    public static void injectToastUtil(SettingsActivity activity, ToastUtil toastUtil) {
        activity.toastUtil = toastUtil;
    }

    public static void injectAppSettingsManager(SettingsActivity activity, AppSettingsManager appSettingsManager) {
        activity.appSettingsManager = appSettingsManager;
    }

    /**
     * The activity receives whatever destination the provider yields at injection time, not a
     * value read later.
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
     * This is the last assignment in injectMembers. A new injected field needs a provider field, a
     * constructor parameter, a line in injectMembers and a helper like this one.
     */
    public static void injectMizukageGenjutsuExperiment(SettingsActivity activity, MizukageGenjutsuExperiment mizukageGenjutsuExperiment) {
        activity.mizukageGenjutsuExperiment = mizukageGenjutsuExperiment;
    }
}
