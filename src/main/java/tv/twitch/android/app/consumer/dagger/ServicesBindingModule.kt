package tv.twitch.android.app.consumer.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.theatre.dagger.module.LiveChatSwitchesModule
import tv.twitch.android.feature.theatre.dagger.module.TheatreBindingsModule
import tv.twitch.android.feature.theatre.dagger.module.highlights.EmptyTheatreCommunityHighlightDataModule
import tv.twitch.android.shared.bits.dagger.BitsChatDataModule
import tv.twitch.android.shared.bits.dagger.ChatCommerceRequestDataModule
import tv.twitch.android.shared.callouts.dagger.PrivateCalloutsModule
import tv.twitch.android.shared.callouts.dagger.PrivateCalloutsUpdateModule
import tv.twitch.android.shared.chat.dagger.ChatConnectionModule
import tv.twitch.android.shared.chat.dagger.ChatHeaderDataModule
import tv.twitch.android.shared.chat.dagger.ChatMessagesModule
import tv.twitch.android.shared.chat.dagger.ChatModule
import tv.twitch.android.shared.chat.dagger.ChatRulesModule
import tv.twitch.android.shared.chat.dagger.CommonChatDataModule
import tv.twitch.android.shared.chat.dagger.CommunityHighlightModule
import tv.twitch.android.shared.chat.dagger.DefaultCommunityHighlightsConfigModule
import tv.twitch.android.shared.chat.dagger.EmptyChatDataProviderModule
import tv.twitch.android.shared.community.points.dagger.CommunityPointsModule
import tv.twitch.android.shared.gueststar.dagger.GuestStarModule
import tv.twitch.android.shared.hypetrain.dagger.HypeTrainModule
import tv.twitch.android.shared.leaderboards.dagger.LeaderboardsModule
import tv.twitch.android.shared.mature.content.dagger.MatureContentDataModule
import tv.twitch.android.shared.messageinput.impl.dagger.ChatMessageInputModule
import tv.twitch.android.feature.viewer.main.dagger.MainActivityDebugModule
import tv.twitch.android.shared.qna.impl.dagger.QnaModule
import tv.twitch.android.shared.qna.pub.dagger.QnaDataModule
import tv.twitch.android.shared.raids.CommonRaidsDataModule
import tv.twitch.android.shared.resub.ResubNetworkModule
import tv.twitch.android.shared.subscriptions.dagger.SubscriptionsDataModule
import tv.twitch.android.shared.theatre.data.pub.TheatreCommerceRequestModule
import tv.twitch.android.shared.watchstreaks.impl.WatchStreaksModule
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

    @ContributesAndroidInjector
    abstract fun contributeTwitchPlaybackService(): TwitchPlaybackService

    @ContributesAndroidInjector
    abstract fun contributeTwitchFCMListenerService(): TwitchFCMListenerService

    @ServiceScope
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            GameBroadcastServiceModule::class, BroadcastOverlayModule::class, BroadcastScenesModule::class,
            GameBroadcastFeedbackFormModule::class, MainActivityDebugModule::class,
            LiveChatSwitchesModule::class, EmptyChatDataProviderModule::class, DefaultCommunityHighlightsConfigModule::class,
            TheatreBindingsModule::class, TheatreCommerceRequestModule::class, EmptyTheatreCommunityHighlightDataModule::class,
            ChatModule::class, CommonChatDataModule::class, ChatMessagesModule::class, ChatRulesModule::class,
            ChatHeaderDataModule::class, ChatConnectionModule::class, CommunityHighlightModule::class,
            ChatMessageInputModule::class, 
            LeaderboardsModule::class, MatureContentDataModule::class,
            BitsChatDataModule::class, PrivateCalloutsModule::class, PrivateCalloutsUpdateModule::class,
            QnaDataModule::class, QnaModule::class, ResubNetworkModule::class,
            CommunityPointsModule::class, SubscriptionsDataModule::class,
            CommonRaidsDataModule::class, ChatCommerceRequestDataModule::class, GuestStarModule::class,
            HypeTrainModule::class, WatchStreaksModule::class,
        ]
    )
    abstract fun contributeGameBroadcastService(): GameBroadcastService
}
