package tv.twitch.android.feature.viewer.main.dagger

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.app.core.router.TransitionRouter
import tv.twitch.android.feature.creator.main.transitions.CreatorModeTransitionFragment
import tv.twitch.android.feature.creator.main.transitions.CreatorModeTransitionRouter
import tv.twitch.android.feature.theatre.TheatreModeFragment
import tv.twitch.android.feature.theatre.dagger.module.LiveTheatreFragmentModule
import tv.twitch.android.feature.theatre.dagger.module.BaseLiveTheatreModeModule
import tv.twitch.android.feature.theatre.dagger.module.CommonTheatreModeFragmentModule
import tv.twitch.android.feature.theatre.dagger.module.TheatreAdsModule
import tv.twitch.android.feature.theatre.dagger.module.ProdPlayerEventProviderModule
import tv.twitch.android.feature.theatre.dagger.module.subscription.DefaultSubscriptionTheatreModule
import tv.twitch.android.feature.theatre.dagger.module.MatureContentWarningDialogFragmentModule
import tv.twitch.android.feature.theatre.refactor.dagger.CommonTheatreDataModule
import tv.twitch.android.feature.theatre.refactor.dagger.LiveChannelDataModule
import tv.twitch.android.feature.theatre.refactor.dagger.LiveChatDataModule
import tv.twitch.android.feature.theatre.refactor.dagger.DefaultTheatreCommunityHighlightsConfigModule
import tv.twitch.android.shared.player.overlay.dagger.CommonOverlayDataModule
import tv.twitch.android.shared.chat.dagger.ChatModule
import tv.twitch.android.shared.chat.dagger.CommonChatDataModule
import tv.twitch.android.shared.chat.dagger.ChatMessagesModule
import tv.twitch.android.shared.chat.dagger.ChatRulesModule
import tv.twitch.android.shared.chat.dagger.ChatHeaderDataModule
import tv.twitch.android.shared.chat.dagger.ChatConnectionModule
import tv.twitch.android.shared.chat.dagger.CommunityHighlightModule
import tv.twitch.android.shared.messageinput.impl.dagger.ChatMessageInputModule
import tv.twitch.android.shared.one.chat.dagger.OneChatModule
import tv.twitch.android.shared.one.chat.dagger.OneChatDataModule
import tv.twitch.android.shared.leaderboards.dagger.LeaderboardsModule
import tv.twitch.android.shared.mature.content.dagger.MatureContentDataModule
import tv.twitch.android.shared.bits.dagger.BitsChatDataModule
import tv.twitch.android.shared.callouts.dagger.PrivateCalloutsModule
import tv.twitch.android.shared.callouts.dagger.PrivateCalloutsUpdateModule
import tv.twitch.android.shared.qna.pub.dagger.QnaDataModule
import tv.twitch.android.shared.qna.impl.dagger.QnaModule
import tv.twitch.android.shared.theatre.data.pub.TheatreCommerceRequestModule
import tv.twitch.android.shared.resub.ResubNetworkModule
import tv.twitch.android.shared.community.points.dagger.CommunityPointsModule
import tv.twitch.android.shared.watchpartysdk.di.WatchPartySdkModule
import tv.twitch.android.shared.ads.dagger.SharedAdsModule
import tv.twitch.android.feature.theatre.dagger.module.highlights.TheatreCommunityHighlightDataModule
import tv.twitch.android.shared.subscriptions.dagger.SubscriptionsDataModule
import tv.twitch.android.shared.raids.CommonRaidsDataModule
import tv.twitch.android.shared.bits.dagger.ChatCommerceRequestDataModule
import tv.twitch.android.shared.gueststar.dagger.GuestStarModule
import tv.twitch.android.feature.theatre.dagger.module.TheatreBindingsModule
import tv.twitch.android.feature.theatre.dagger.module.LiveTheatreBindingsModule
import tv.twitch.android.shared.hypetrain.dagger.HypeTrainModule
import tv.twitch.android.shared.player.overlay.dagger.LiveOverlayDataModule
import tv.twitch.android.shared.watchstreaks.impl.WatchStreaksModule
import tv.twitch.android.shared.player.presenters.dagger.PlayerModule
import tv.twitch.android.shared.video.ads.sdk.ClientSideAdsModule
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.dagger.scopes.SingleInstance
import tv.twitch.android.settings.cookieconsent.CookieConsentBottomSheetDialogFragment

/**
 * The injectors of the dialogs that the main activity itself shows: the switch to and from
 * creator mode and the cookie consent sheet.
 */
@Module
abstract class MainActivityFragmentsBindingModule {
    @ContributesAndroidInjector(modules = [CreatorModeTransitionModule::class])
    abstract fun contributeCreatorModeTransitionFragment(): CreatorModeTransitionFragment

    @ContributesAndroidInjector
    abstract fun contributeCookieConsentBottomSheetDialogFragment(): CookieConsentBottomSheetDialogFragment


    /**
     * The switch to creator mode's transition screen routes on to creator mode.
     */
    @Module
    abstract class CreatorModeTransitionModule {
        @Binds
        abstract fun bindTransitionRouter(router: CreatorModeTransitionRouter): TransitionRouter
    }
}
