/*
 * Dagger members injector that fills the six dependency fields of a TwitchFCMListenerService. The
 * constructor stores one Provider per dependency. injectMembers asks each Provider for an instance
 * at injection time and hands it to the matching static inject method, which assigns the field
 * directly. The static methods can also be called alone to set a single field, for example with a
 * test double.
 */
package tv.twitch.android.shared.notifications.impl;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.app.broadcast.BroadcastProvider;
import tv.twitch.android.core.buildconfig.IBuildConfig;
import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.provider.experiments.ExperimentHelper;
import tv.twitch.android.shared.notifications.pub.IPushNotificationTracker;

public final class TwitchFCMListenerService_MembersInjector implements MembersInjector<TwitchFCMListenerService> {
    private final Provider<BroadcastProvider> broadcastProvider;
    private final Provider<PushNotificationUtil> pushNotificationUtil;
    private final Provider<TwitchAccountManager> twitchAccountManager;
    private final Provider<IPushNotificationTracker> notificationTracker;
    private final Provider<ExperimentHelper> experimentHelper;
    private final Provider<IBuildConfig> buildConfig;

    /**
     * Providers are only stored here, not called, so building the injector creates none of the
     * dependencies.
     */
    public TwitchFCMListenerService_MembersInjector(Provider<BroadcastProvider> broadcastProvider, Provider<PushNotificationUtil> pushNotificationUtil, Provider<TwitchAccountManager> twitchAccountManager, Provider<IPushNotificationTracker> notificationTracker, Provider<ExperimentHelper> experimentHelper, Provider<IBuildConfig> buildConfig) {
        this.broadcastProvider = broadcastProvider;
        this.pushNotificationUtil = pushNotificationUtil;
        this.twitchAccountManager = twitchAccountManager;
        this.notificationTracker = notificationTracker;
        this.experimentHelper = experimentHelper;
        this.buildConfig = buildConfig;
    }

    @Override
    public void injectMembers(TwitchFCMListenerService twitchFCMListenerService) {
        // Fields are set in declaration order with one Provider.get() each. Whether get() returns
        // a shared or a new instance depends on how each Provider is bound.
        injectBroadcastProvider(twitchFCMListenerService, broadcastProvider.get());
        injectPushNotificationUtil(twitchFCMListenerService, pushNotificationUtil.get());
        injectTwitchAccountManager(twitchFCMListenerService, twitchAccountManager.get());
        injectNotificationTracker(twitchFCMListenerService, notificationTracker.get());
        injectExperimentHelper(twitchFCMListenerService, experimentHelper.get());
        injectBuildConfig(twitchFCMListenerService, buildConfig.get());
    }

    /**
     * Each static inject method writes straight to the service's field from another class, so
     * those fields cannot be private.
     */
    public static void injectBroadcastProvider(TwitchFCMListenerService twitchFCMListenerService, BroadcastProvider broadcastProvider) {
        twitchFCMListenerService.broadcastProvider = broadcastProvider;
    }

    public static void injectPushNotificationUtil(TwitchFCMListenerService twitchFCMListenerService, PushNotificationUtil pushNotificationUtil) {
        twitchFCMListenerService.pushNotificationUtil = pushNotificationUtil;
    }

    public static void injectTwitchAccountManager(TwitchFCMListenerService twitchFCMListenerService, TwitchAccountManager twitchAccountManager) {
        twitchFCMListenerService.twitchAccountManager = twitchAccountManager;
    }

    public static void injectNotificationTracker(TwitchFCMListenerService twitchFCMListenerService, IPushNotificationTracker iPushNotificationTracker) {
        twitchFCMListenerService.notificationTracker = iPushNotificationTracker;
    }

    public static void injectExperimentHelper(TwitchFCMListenerService twitchFCMListenerService, ExperimentHelper experimentHelper) {
        twitchFCMListenerService.experimentHelper = experimentHelper;
    }

    public static void injectBuildConfig(TwitchFCMListenerService twitchFCMListenerService, IBuildConfig iBuildConfig) {
        twitchFCMListenerService.buildConfig = iBuildConfig;
    }
}
