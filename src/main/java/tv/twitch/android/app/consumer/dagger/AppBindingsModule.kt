/*
 * Maps interface types to the classes that fulfil them in the root component. A request for the
 * return type of a @Binds method, anywhere in AppComponent or its activity subcomponents, is
 * served with an instance of the parameter's class. @Binds adds no scope, so whether callers share
 * one instance depends only on the implementation class's own annotations. Most pairs follow an
 * Impl-suffix or I-prefix naming pattern, but several implementations sit in a different package
 * or carry a different name from their interface. The single @Provides method sits in the
 * companion object, since a module with abstract @Binds methods cannot also hold instance
 * @Provides methods.
 */
package tv.twitch.android.app.consumer.dagger

import tv.twitch.android.app.broadcast.GameBroadcastServiceStatusProvider
import tv.twitch.android.shared.broadcast.GameBroadcastServiceRepository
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
import tv.twitch.android.shared.report.impl.ReportDialogRouterImpl
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.subscriptions.network.PaymentTransactionCountApiImpl
import tv.twitch.android.shared.subscriptions.network.SubscriptionGiftApiImpl
import tv.twitch.android.shared.subscriptions.pub.SubscriptionGiftApi
import tv.twitch.android.shared.subscriptions.pub.api.IPaymentTransactionCountApi
import tv.twitch.android.shared.theatre.network.DebugApiImpl
import tv.twitch.android.shared.user.pub.ICoreUserApi
import tv.twitch.android.shared.blocking.pub.IBlockingApi
import tv.twitch.android.shared.chat.network.BlockingApi
import tv.twitch.android.shared.player.routing.PlayerRouter
import tv.twitch.android.shared.player.visibility.PlayerVisibilityProvider
import tv.twitch.android.shared.games.list.network.GamesListApiImpl
import tv.twitch.android.shared.games.list.pub.GamesListApi
import tv.twitch.android.shared.tags.ITagApi
import tv.twitch.android.shared.tags.network.TagApi
import tv.twitch.android.shared.player.visibility.PlayerVisibilityNotifier
import tv.twitch.android.shared.player.visibility.PlayerVisibilitySubject
import tv.twitch.android.feature.clip.editor.network.ClipEditorApiImpl
import tv.twitch.android.feature.clip.editor.network.ClipEditorApi
import tv.twitch.android.core.user.PhoneNumberChangedDispatcher
import tv.twitch.android.core.user.PhoneNumberChangedProvider
import tv.twitch.android.core.user.PhoneNumberChangedUpdater
import tv.twitch.android.shared.socialmedia.network.SocialLinksApiImpl
import tv.twitch.android.shared.socialmedia.pub.SocialLinksApi
import tv.twitch.android.shared.ads.network.BountyApiImpl
import tv.twitch.android.shared.ads.network.RecordAdEventApiImpl
import tv.twitch.android.shared.ads.network.RequestInfoApiImpl
import tv.twitch.android.shared.ads.pub.network.BountyApi
import tv.twitch.android.shared.ads.pub.network.RecordAdEventApi
import tv.twitch.android.shared.ads.pub.network.RequestInfoApi
import tv.twitch.android.shared.chat.network.ChatInfoApiImpl
import tv.twitch.android.shared.chat.network.ReadableChatColorsApiImpl
import tv.twitch.android.shared.chat.network.VipApiImpl
import tv.twitch.android.shared.chat.network.identity.ChatIdentityApiImpl
import tv.twitch.android.shared.chat.network.moderation.ModerationApiImpl
import tv.twitch.android.shared.chat.network.moderation.ModerationSettingsApiImpl
import tv.twitch.android.shared.chat.network.moderation.UnbanRequestApiImpl
import tv.twitch.android.shared.chat.pub.api.ChatIdentityApi
import tv.twitch.android.shared.chat.pub.api.ChatInfoApi
import tv.twitch.android.shared.chat.pub.api.ModerationApi
import tv.twitch.android.shared.chat.pub.api.ModerationSettingsApi
import tv.twitch.android.shared.chat.pub.api.ReadableChatColorsApi
import tv.twitch.android.shared.chat.pub.api.UnbanRequestApi
import tv.twitch.android.shared.chat.pub.api.VipApi
import tv.twitch.android.shared.communitypoints.network.PollsApiImpl
import tv.twitch.android.shared.polls.pub.PollsApi
import tv.twitch.android.shared.qna.network.gql.QnaSubmissionApiImpl
import tv.twitch.android.shared.qna.pub.api.QnaSubmissionApi
import tv.twitch.android.shared.raids.IRaidsApi
import tv.twitch.android.shared.raids.RaidsApi
import tv.twitch.android.shared.shoutouts.network.ShoutoutsApi
import tv.twitch.android.shared.shoutouts.pub.IShoutoutsApi
import tv.twitch.android.shared.watch.party.network.UserWatchPartyApiImpl
import tv.twitch.android.shared.watch.party.pub.UserWatchPartyApi
import tv.twitch.android.shared.ads.network.ChannelSkinsApiImpl
import tv.twitch.android.shared.ads.pub.network.ChannelSkinsApi
import tv.twitch.android.shared.ads.network.SponsoredStreamsApiImpl
import tv.twitch.android.shared.ads.pub.network.SponsoredStreamsApi
import tv.twitch.android.shared.chat.network.hypetrain.HypeTrainApiImpl
import tv.twitch.android.shared.chat.pub.api.HypeTrainApi
import tv.twitch.android.shared.qna.network.gql.QnaSessionApiImpl
import tv.twitch.android.shared.qna.pub.api.QnASessionApi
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

    /**
     * Here the unprefixed class CoreUserApi is the implementation and ICoreUserApi is the type to
     * inject. They come from different packages, so a rename must follow the imports rather than
     * the names.
     */
    @Binds
    abstract fun bindCoreUserApi(impl: CoreUserApi): ICoreUserApi

    /**
     * Whether the signed-in user is live, from the stream API and the user's stream updates.
     */
    @Binds
    abstract fun bindBroadcastProvider(provider: CurrentUserLiveStatusProvider): BroadcastProvider

    /** The game broadcast service's state, which the service writes and the broadcast screens read. */
    @Binds
    abstract fun bindGameBroadcastServiceStatusProvider(repository: GameBroadcastServiceRepository): GameBroadcastServiceStatusProvider

    /**
     * Injecting LoginManager directly also compiles, but callers should depend on ILoginManager so
     * that this binding stays the one place the choice is made.
     */
    @Binds
    abstract fun bindLoginManager(impl: LoginManager): ILoginManager

    @Binds
    abstract fun bindGqlAccountApi(impl: GqlAccountApiImpl): GqlAccountApi

    /**
     * As with CoreUserApi, the unprefixed ManifestApi is the implementation and IManifestApi is
     * the injected type.
     */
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

    /**
     * The interface lives under provider.experiments.helpers and the implementation under
     * shared.experiments.helpers. Both imports must change together if either moves.
     */
    @Binds
    abstract fun bindFreeformTagsExperiment(impl: FreeformTagsExperimentImpl): FreeformTagsExperiment

    @Binds
    abstract fun bindReportDialogRouter(impl: ReportDialogRouterImpl): ReportDialogRouter

    companion object {
        /**
         * This provision is unscoped, so every injection of GuestStarPreferences builds a new
         * GuestStarPreferencesImpl around the Context bound elsewhere in the component. Any
         * in-memory state it holds is not shared between callers.
         */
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

    /**
     * The DebugApi implementation comes from the theatre network package, not from the api package
     * where DebugApi is declared.
     */
    @Binds
    abstract fun bindDebugApi(impl: DebugApiImpl): DebugApi

    /**
     * ProfileInfoParser is declared in the core apollo schema package but implemented by
     * ProfileCardParser from the profile feature. Code in core gets the feature's parser only
     * through this binding.
     */
    @Binds
    abstract fun bindProfileInfoParser(impl: ProfileCardParser): ProfileInfoParser

    @Binds
    abstract fun bindVerticalsApi(impl: VerticalsApi): IVerticalsApi

    @Binds
    abstract fun bindPreviewBlurHelper(impl: PreviewBlurHelper): IPreviewBlurHelper

    /**
     * WhispersTracker and WhispersApi above both come from the social feature and are exposed
     * through provider.social interfaces.
     */
    @Binds
    abstract fun bindWhispersTracker(impl: WhispersTracker): IWhispersTracker

    @Binds
    abstract fun bindBlockingApi(impl: BlockingApi): IBlockingApi

    /**
     * The player is visible when the player router finds its fragment shown.
     */
    @Binds
    abstract fun bindPlayerVisibilityProvider(router: PlayerRouter): PlayerVisibilityProvider

    @Binds
    abstract fun bindGamesListApi(impl: GamesListApiImpl): GamesListApi

    @Binds
    abstract fun bindTagApi(impl: TagApi): ITagApi

    /**
     * The notifier is bound to PlayerVisibilitySubject while PlayerVisibilityProvider is bound to
     * PlayerRouter. Values sent through the notifier reach the provider's readers only if those
     * two classes are linked somewhere beyond this module.
     */
    @Binds
    abstract fun bindPlayerVisibilityNotifier(impl: PlayerVisibilitySubject): PlayerVisibilityNotifier

    @Binds
    abstract fun bindClipEditorApi(impl: ClipEditorApiImpl): ClipEditorApi

    @Binds
    abstract fun bindSocialLinksApi(impl: SocialLinksApiImpl): SocialLinksApi

    @Binds
    abstract fun bindPhoneNumberChangedProvider(impl: PhoneNumberChangedDispatcher): PhoneNumberChangedProvider

    @Binds
    abstract fun bindPhoneNumberChangedUpdater(impl: PhoneNumberChangedDispatcher): PhoneNumberChangedUpdater

    @Binds
    abstract fun bindBountyApi(impl: BountyApiImpl): BountyApi

    @Binds
    abstract fun bindRecordAdEventApi(impl: RecordAdEventApiImpl): RecordAdEventApi

    @Binds
    abstract fun bindRequestInfoApi(impl: RequestInfoApiImpl): RequestInfoApi

    @Binds
    abstract fun bindChatIdentityApi(impl: ChatIdentityApiImpl): ChatIdentityApi

    @Binds
    abstract fun bindChatInfoApi(impl: ChatInfoApiImpl): ChatInfoApi

    @Binds
    abstract fun bindModerationApi(impl: ModerationApiImpl): ModerationApi

    @Binds
    abstract fun bindModerationSettingsApi(impl: ModerationSettingsApiImpl): ModerationSettingsApi

    @Binds
    abstract fun bindReadableChatColorsApi(impl: ReadableChatColorsApiImpl): ReadableChatColorsApi

    @Binds
    abstract fun bindUnbanRequestApi(impl: UnbanRequestApiImpl): UnbanRequestApi

    @Binds
    abstract fun bindVipApi(impl: VipApiImpl): VipApi

    /**
     * PollsApiImpl is taken from the communitypoints network package although PollsApi is declared
     * in the polls package.
     */
    @Binds
    abstract fun bindPollsApi(impl: PollsApiImpl): PollsApi

    @Binds
    abstract fun bindQnaSubmissionApi(impl: QnaSubmissionApiImpl): QnaSubmissionApi

    /**
     * As with CoreUserApi, the class RaidsApi is the implementation and IRaidsApi is what callers
     * inject.
     */
    @Binds
    abstract fun bindRaidsApi(impl: RaidsApi): IRaidsApi

    @Binds
    abstract fun bindShoutoutsApi(impl: ShoutoutsApi): IShoutoutsApi

    @Binds
    abstract fun bindUserWatchPartyApi(impl: UserWatchPartyApiImpl): UserWatchPartyApi

    @Binds
    abstract fun bindChannelSkinsApi(impl: ChannelSkinsApiImpl): ChannelSkinsApi

    @Binds
    abstract fun bindSponsoredStreamsApi(impl: SponsoredStreamsApiImpl): SponsoredStreamsApi

    @Binds
    abstract fun bindHypeTrainApi(impl: HypeTrainApiImpl): HypeTrainApi

    /**
     * The interface is spelled QnASessionApi, unlike QnaSessionApiImpl and QnaSubmissionApi, and
     * must be injected under that exact spelling.
     */
    @Binds
    abstract fun bindQnaSessionApi(impl: QnaSessionApiImpl): QnASessionApi

}
