/*
 * Each method makes Dagger generate a subcomponent for one Android service class, so the service
 * can inject itself through dagger-android. The listed modules are installed only in that
 * service's graph. The scope annotations on a method decide which scoped bindings the service's
 * graph may hold.
 */
package tv.twitch.android.app.consumer.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.theatre.dagger.module.LiveChatSwitchesModule
import tv.twitch.android.feature.theatre.dagger.module.StandaloneLiveChatModule
import tv.twitch.android.feature.viewer.main.dagger.MainActivityDebugModule
import tv.twitch.android.broadcast.dagger.BroadcastOverlayModule
import tv.twitch.android.broadcast.dagger.BroadcastScenesModule
import tv.twitch.android.broadcast.dagger.GameBroadcastFeedbackFormModule
import tv.twitch.android.broadcast.dagger.GameBroadcastServiceModule
import tv.twitch.android.broadcast.gamebroadcast.GameBroadcastService
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.dagger.scopes.ServiceScope
import tv.twitch.android.feature.pictureinpicture.PictureInPictureService
import tv.twitch.android.feature.pictureinpicture.dagger.PictureInPictureServiceModule
import tv.twitch.android.shared.background.audio.service.TwitchPlaybackService
import tv.twitch.android.shared.notifications.impl.TwitchFCMListenerService
import tv.twitch.android.shared.player.dagger.NoTheatrePlayerModule

/**
 * The services' injectors: the floating player (picture in picture), background audio's playback
 * service and the push messages' listener.
 */
@Module
abstract class ServicesBindingModule {
    @ServiceScope
    @ContributesAndroidInjector(modules = [PictureInPictureServiceModule::class, NoTheatrePlayerModule::class])
    abstract fun contributePictureInPictureService(): PictureInPictureService

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeTwitchPlaybackService(): TwitchPlaybackService

    @ContributesAndroidInjector
    abstract fun contributeTwitchFCMListenerService(): TwitchFCMListenerService

    /**
     * This injector carries both scopes, so bindings scoped either way live once per
     * GameBroadcastService. Its debug and live chat modules are also installed for the IRL
     * broadcast fragment.
     */
    @ServiceScope
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            GameBroadcastServiceModule::class, BroadcastOverlayModule::class, BroadcastScenesModule::class,
            GameBroadcastFeedbackFormModule::class, MainActivityDebugModule::class,
            LiveChatSwitchesModule::class, StandaloneLiveChatModule::class,
        ]
    )
    abstract fun contributeGameBroadcastService(): GameBroadcastService
}
