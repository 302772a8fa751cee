package tv.twitch.android.app.consumer.dagger

import android.content.Context
import dagger.Binds
import dagger.Module
import tv.twitch.android.core.apollo.schema.ProfileInfoParser
import tv.twitch.android.feature.social.WhispersTracker
import tv.twitch.android.provider.social.IWhispersTracker
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.preview.blur.PreviewBlurHelper
import tv.twitch.android.shared.verticals.network.VerticalsApi
import tv.twitch.android.shared.verticals.pub.IVerticalsApi
import tv.twitch.android.feature.profile.network.ProfileCardParser
import dagger.Provides
import tv.twitch.android.app.broadcast.BroadcastProvider
import tv.twitch.android.feature.social.ChatThreadManager
import tv.twitch.android.feature.social.WhispersApi
import tv.twitch.android.provider.experiments.helpers.FreeformTagsExperiment
import tv.twitch.android.provider.social.IChatThreadManager
import tv.twitch.android.provider.social.IWhispersApi
import tv.twitch.android.shared.ads.network.ConsentApiImpl
import tv.twitch.android.shared.ads.pub.ConsentApi
import tv.twitch.android.shared.api.pub.debug.DebugApi
import tv.twitch.android.shared.api.two.account.CoreUserApi
import tv.twitch.android.shared.api.two.account.GqlAccountApiImpl
import tv.twitch.android.shared.broadcast.CurrentUserLiveStatusProvider
import tv.twitch.android.shared.chat.network.chatbadges.ChatBadgesApi
import tv.twitch.android.shared.chat.pub.api.IChatBadgesApi
import tv.twitch.android.shared.collections.network.CollectionsApi
import tv.twitch.android.shared.collections.pub.ICollectionsApi
import tv.twitch.android.shared.experiments.helpers.FreeformTagsExperimentImpl
import tv.twitch.android.shared.follow.network.FollowApi
import tv.twitch.android.shared.follow.network.FollowedContentFirstPageApi
import tv.twitch.android.shared.follow.pub.IFollowApi
import tv.twitch.android.shared.follow.pub.IFollowedContentFirstPageApi
import tv.twitch.android.shared.fused.locale.FusedLocalePreferences
import tv.twitch.android.shared.fused.locale.FusedLocaleProvider
import tv.twitch.android.shared.games.network.GamesApiImpl
import tv.twitch.android.shared.games.pub.GamesApi
import tv.twitch.android.shared.gueststar.preferences.GuestStarPreferencesImpl
import tv.twitch.android.shared.gueststar.pub.GuestStarPreferences
import tv.twitch.android.shared.login.components.LoginManager
import tv.twitch.android.shared.login.components.pub.GqlAccountApi
import tv.twitch.android.shared.login.components.pub.ILoginManager
import tv.twitch.android.shared.manifest.fetcher.ManifestApi
import tv.twitch.android.shared.manifest.fetcher.pub.IManifestApi
import tv.twitch.android.shared.player.network.stream.IStreamApi
import tv.twitch.android.shared.player.network.stream.StreamApi
import tv.twitch.android.shared.player.network.vod.IVodApi
import tv.twitch.android.shared.player.network.vod.VodApi
import tv.twitch.android.shared.player.visibility.PlayerVisibilityNotifier
import tv.twitch.android.shared.player.visibility.PlayerVisibilitySubject
import tv.twitch.android.feature.clip.editor.network.ClipEditorApiImpl
import tv.twitch.android.feature.clip.editor.network.ClipEditorApi
import tv.twitch.android.shared.report.impl.ReportDialogRouterImpl
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.subscriptions.network.PaymentTransactionCountApiImpl
import tv.twitch.android.shared.subscriptions.network.SubscriptionGiftApiImpl
import tv.twitch.android.shared.subscriptions.pub.SubscriptionGiftApi
import tv.twitch.android.shared.subscriptions.pub.api.IPaymentTransactionCountApi
import tv.twitch.android.shared.theatre.network.DebugApiImpl
import tv.twitch.android.shared.user.pub.ICoreUserApi
/**
 * Application-wide interfaces and their one implementation each.
 */
@Module
abstract class AppBindingsModule {
    /**
     * The stored answer of the server's IP lookup, or the device's country until there is one.
     */
    @Binds
    abstract fun bindFusedLocaleProvider(preferences: FusedLocalePreferences): FusedLocaleProvider

    @Binds
    abstract fun bindConsentApi(impl: ConsentApiImpl): ConsentApi

    @Binds
    abstract fun bindCoreUserApi(impl: CoreUserApi): ICoreUserApi

    /**
     * Whether the signed-in user is live, from the stream API and the user's stream updates.
     */
    @Binds
    abstract fun bindBroadcastProvider(provider: CurrentUserLiveStatusProvider): BroadcastProvider

    @Binds
    abstract fun bindLoginManager(impl: LoginManager): ILoginManager

    @Binds
    abstract fun bindGqlAccountApi(impl: GqlAccountApiImpl): GqlAccountApi

    @Binds
    abstract fun bindManifestApi(impl: ManifestApi): IManifestApi

    @Binds
    abstract fun bindPaymentTransactionCountApi(impl: PaymentTransactionCountApiImpl): IPaymentTransactionCountApi

    @Binds
    abstract fun bindSubscriptionGiftApi(impl: SubscriptionGiftApiImpl): SubscriptionGiftApi

    @Binds
    abstract fun bindChatBadgesApi(impl: ChatBadgesApi): IChatBadgesApi

    @Binds
    abstract fun bindFollowedContentFirstPageApi(impl: FollowedContentFirstPageApi): IFollowedContentFirstPageApi

    @Binds
    abstract fun bindFreeformTagsExperiment(impl: FreeformTagsExperimentImpl): FreeformTagsExperiment

    @Binds
    abstract fun bindReportDialogRouter(impl: ReportDialogRouterImpl): ReportDialogRouter

    companion object {
        @Provides
        fun provideGuestStarPreferences(context: Context): GuestStarPreferences = GuestStarPreferencesImpl(context)
    }

    @Binds
    abstract fun bindStreamApi(impl: StreamApi): IStreamApi

    @Binds
    abstract fun bindVodApi(impl: VodApi): IVodApi

    @Binds
    abstract fun bindFollowApi(impl: FollowApi): IFollowApi

    @Binds
    abstract fun bindGamesApi(impl: GamesApiImpl): GamesApi

    @Binds
    abstract fun bindCollectionsApi(impl: CollectionsApi): ICollectionsApi

    @Binds
    abstract fun bindWhispersApi(impl: WhispersApi): IWhispersApi

    @Binds
    abstract fun bindChatThreadManager(impl: ChatThreadManager): IChatThreadManager

    @Binds
    abstract fun bindDebugApi(impl: DebugApiImpl): DebugApi

    @Binds
    abstract fun bindProfileInfoParser(impl: ProfileCardParser): ProfileInfoParser

    @Binds
    abstract fun bindVerticalsApi(impl: VerticalsApi): IVerticalsApi

    @Binds
    abstract fun bindPreviewBlurHelper(impl: PreviewBlurHelper): IPreviewBlurHelper

    @Binds
    abstract fun bindWhispersTracker(impl: WhispersTracker): IWhispersTracker

    @Binds
    abstract fun bindPlayerVisibilityNotifier(impl: PlayerVisibilitySubject): PlayerVisibilityNotifier

    @Binds
    abstract fun bindClipEditorApi(impl: ClipEditorApiImpl): ClipEditorApi
}
