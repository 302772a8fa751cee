/*
 * Assembles the application-wide object graph. Every module listed below adds bindings to one
 * @Singleton component, so a type may be bound by only one of them, and @Singleton classes get a
 * single instance for the component's life. ConsumerApplication builds it once in onCreate through
 * the Factory and then calls inject. That call fills its DispatchingAndroidInjector from the
 * injector maps declared by AndroidInjectionModule and AndroidSupportInjectionModule, which
 * ActivitiesBindingModule populates with its activities' factories. Those activity subcomponents
 * are children of this component and see every binding in it.
 */
package tv.twitch.android.app.consumer.dagger

import tv.twitch.android.shared.broadcast.dagger.BroadcastingDatabaseModule
import tv.twitch.android.shared.creator.broadcast.stream.key.dagger.StreamKeyModule
import tv.twitch.android.app.consumer.permission.ApplicationPermissionRequestLauncherModule
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import dagger.hilt.internal.GeneratedComponent
import tv.twitch.android.shared.activityfeed.dagger.ActivityFeedApiModule
import javax.inject.Singleton
import tv.twitch.android.api.dagger.SharedApiModule
import tv.twitch.android.app.consumer.ConsumerApplication
import tv.twitch.android.app.core.dagger.modules.ApiModule
import tv.twitch.android.app.core.dagger.modules.SharedPreferencesModule
import tv.twitch.android.app.core.dagger.modules.TwitchAppModule
import tv.twitch.android.core.hermes.dagger.HermesModule
import tv.twitch.android.core.pubsub.dagger.PubSubModule
import tv.twitch.android.feature.profile.dagger.ProfileApiModule
import tv.twitch.android.feature.profile.dagger.ProfileScopeSelectedModule
import tv.twitch.android.feature.viewer.main.dagger.PrimaryActivityModule
import tv.twitch.android.network.dagger.CoreNetworkModule
import tv.twitch.android.shared.analytics.dagger.AnalyticsModule
import tv.twitch.android.shared.ads.dagger.SharedAdsModule
import tv.twitch.android.shared.billing.dagger.BillingModule
import tv.twitch.android.shared.bits.dagger.BitsModule
import tv.twitch.android.shared.chat.dagger.SharedChatModule
import tv.twitch.android.shared.chromecast.CastModule
import tv.twitch.android.shared.chromecast.CastOptionsProvider
import tv.twitch.android.shared.creator.briefs.publishing.manager.di.StoriesPublishingManagerModule
import tv.twitch.android.shared.discovery.preferences.dagger.ContentDiscoveryPreferenceModule
import tv.twitch.android.shared.edit.profile.dagger.EditProfileApiModule
import tv.twitch.android.shared.emotes.dagger.EmotesDatabaseModule
import tv.twitch.android.shared.experiments.ExperimentsModule
import tv.twitch.android.shared.gueststar.dagger.GuestStarApiModule
import tv.twitch.android.shared.notifications.impl.NotificationsImplModule
import tv.twitch.android.shared.portal.TwitchPortalTwilightPlugin
import tv.twitch.android.shared.recommendations.dagger.RecommendedContentApiModule
import tv.twitch.android.shared.search.dagger.SearchApiModule
import tv.twitch.android.shared.share.panel.dagger.ShareBroadcastReceiverModule
import tv.twitch.android.shared.subscriptions.dagger.SubscriptionsModule
import tv.twitch.android.shared.video.upload.dagger.VideoUploadModule
import tv.twitch.android.shared.viewer.network.di.ViewerNetworkModule
import tv.twitch.android.shared.player.presenters.dagger.PlayerModule
import tv.twitch.android.shared.video.ads.sdk.ClientSideAdsModule
import tv.twitch.android.shared.map.sdk.auth.dagger.MAPAuthModule
import tv.twitch.android.shared.emotes.dagger.EmoteApiModule
import tv.twitch.android.shared.drops.dagger.DropsApiModule
import tv.twitch.android.shared.watchstreaks.impl.WatchStreaksDebugPubSubModule
import tv.twitch.android.shared.notifications.impl.BroadcastReceiverModule
import tv.twitch.android.shared.mediadownloader.DownloadBroadcastReceiverModule

/**
 * The root component. Its modules are those of the app that compile; each part's modules join
 * here as their files enter the build. ActivitiesBindingModule holds the activities' injectors;
 * RoutersModule the application-wide routers. As Hilt's singleton component, it also serves the
 * entry points that the app's classes read through EntryPoints.get(application, ...).
 */
@Singleton
@Component(
    modules = [
        AndroidInjectionModule::class,
        AndroidSupportInjectionModule::class,
        ApplicationBindingModule::class,
        AppModule::class,
        AppBindingsModule::class,
        BuildConfigModule::class,
        SharedApiModule::class,
        SharedPreferencesModule::class,
        ApiModule::class,
        TwitchAppModule::class,
        CoreNetworkModule::class,
        SubscriptionsModule::class,
        SubscriptionsDebugModule::class,
        BillingModule::class,
        BitsModule::class,
        EmotesDatabaseModule::class,
        VideoUploadModule::class,
        StoriesPublishingManagerModule::class,
        HermesModule::class,
        PubSubModule::class,
        AnalyticsModule::class,
        ExperimentsModule::class,
        NotificationsImplModule::class,
        ShareBroadcastReceiverModule::class,
        CastModule::class,
        GuestStarApiModule::class,
        PrimaryActivityModule::class,
        SharedChatModule::class,
        TypeAdapterFactoriesModule::class,
        ApplicationPermissionRequestLauncherModule::class,
        ActivitiesBindingModule::class,
        DebugScreensBindingModule::class,
        RoutersModule::class,
        ViewerNetworkModule::class,
        SharedAdsModule::class,
        SearchApiModule::class,
        RecommendedContentApiModule::class,
        ContentDiscoveryPreferenceModule::class,
        ActivityFeedApiModule::class,
        PlayerModule::class,
        ClientSideAdsModule::class,
        ProfileApiModule::class,
        ProfileScopeSelectedModule::class,
        EditProfileApiModule::class,
        MAPAuthModule::class,
        EmoteApiModule::class,
        WatchStreaksDebugPubSubModule::class,
        DropsApiModule::class,
        ServicesBindingModule::class,
        BroadcastingDatabaseModule::class,
        StreamKeyModule::class,
        BroadcastReceiverModule::class,
        DownloadBroadcastReceiverModule::class,
    ]
)
/**
 * Extending AndroidInjector<ConsumerApplication> gives the component the
 * inject(ConsumerApplication) method that onCreate calls. EntryPoints.get takes this component
 * from generatedComponent() and casts it to the requested interface. That cast succeeds only for
 * entry points this interface extends, here TwitchPortalTwilightPluginEntryPoint and
 * CastOptionsEntryPoint, so a new entry point must be added to this list or the cast fails at run
 * time.
 */
interface AppComponent :
    AndroidInjector<ConsumerApplication>,
    GeneratedComponent,
    TwitchPortalTwilightPlugin.TwitchPortalTwilightPluginEntryPoint,
    CastOptionsProvider.CastOptionsEntryPoint {
    // AndroidInjector.Factory's create takes the ConsumerApplication as a bound instance, so the
    // application itself is injectable anywhere in the graph. Its declared return type is
    // AndroidInjector<ConsumerApplication>, not AppComponent, which is why ConsumerApplication
    // casts the result of DaggerAppComponent.factory().create(this).
    @Component.Factory
    interface Factory : AndroidInjector.Factory<ConsumerApplication>
}
