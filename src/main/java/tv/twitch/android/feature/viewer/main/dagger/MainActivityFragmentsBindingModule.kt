/*
 * Registers the dagger-android injectors for the screens the main activity hosts directly: feeds,
 * browse, category, profiles, collections, schedules, stories, chat views and the theatre screens.
 * Through includes, installing this one module also installs the theatre extras, commerce, drops,
 * video list and esports injectors. Each method yields a subcomponent for one fragment class with
 * the modules listed on it. The theatre-type screens build large graphs from shared modules and
 * choose, per screen, between live and empty data modules and between one-chat and
 * one-chat-disabled modules. The scope annotations on those methods keep their scoped bindings to
 * one fragment instance.
 */
package tv.twitch.android.feature.viewer.main.dagger

import tv.twitch.android.feature.drops.dagger.DropsFragmentBindingModule
import tv.twitch.android.feature.esports.dagger.EsportsFragmentsBindingModule
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.app.core.router.TransitionRouter
import tv.twitch.android.feature.creator.main.transitions.CreatorModeTransitionFragment
import tv.twitch.android.feature.browse.BrowseFragment
import tv.twitch.android.feature.browse.dagger.BrowseArgumentsModule
import tv.twitch.android.feature.browse.dagger.BrowseFragmentModule
import tv.twitch.android.feature.browse.dagger.BrowseVerticalFragmentModule
import tv.twitch.android.feature.browse.vertical.BrowseVerticalFragment
import tv.twitch.android.feature.category.CategoryFragment
import tv.twitch.android.feature.category.dagger.CategoryFragmentModule
import tv.twitch.android.feature.creator.main.transitions.CreatorModeTransitionRouter
import tv.twitch.android.feature.followed.FollowingFragment
import tv.twitch.android.feature.followed.dagger.FollowingFragmentModule
import tv.twitch.android.shared.in_feed_ads.dagger.InFeedAdsModule
import tv.twitch.android.shared.player.dagger.NoTheatrePlayerModule
import tv.twitch.android.feature.profile.ProfileLoadingFragment
import tv.twitch.android.feature.profile.dagger.ProfileHomeFragmentModule
import tv.twitch.android.feature.profile.home.ProfileHomeFragment
import tv.twitch.android.feature.profile.ProfileClipsFeedListFragment
import tv.twitch.android.feature.profile.dagger.CommonClipsFeedListFragmentModule
import tv.twitch.android.feature.profile.dagger.ProfileClipsFeedListFragmentModule
import tv.twitch.android.feature.profile.about.ProfileInfoFragment
import tv.twitch.android.feature.profile.dagger.ProfileInfoFragmentModule
import tv.twitch.android.feature.profile.dagger.ProfileScheduleFragmentModule
import tv.twitch.android.feature.profile.schedule.ProfileScheduleFragment
import tv.twitch.android.feature.profile.ProfileViewPagerFragment
import tv.twitch.android.feature.profile.dagger.ProfileHeaderModule
import tv.twitch.android.feature.profile.dagger.ProfileLoadingFragmentModule
import tv.twitch.android.feature.profile.dagger.ProfileTabsBindingModule
import tv.twitch.android.feature.profile.dagger.ProfileViewPagerFragmentModule
import tv.twitch.android.feature.settings.menu.SettingsMenuDialogFragment
import tv.twitch.android.feature.settings.menu.dagger.SettingsMenuDialogFragmentModule
import tv.twitch.android.feature.schedule.management.impl.ScheduleManagementFragment
import tv.twitch.android.feature.schedule.management.impl.dagger.ScheduleManagementFragmentModule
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
import tv.twitch.android.feature.theatre.dagger.module.LiveChatSwitchesModule
import tv.twitch.android.feature.theatre.dagger.module.StandaloneLiveChatModule
import tv.twitch.android.shared.hypetrain.dagger.HypeTrainModule
import tv.twitch.android.shared.player.overlay.dagger.LiveOverlayDataModule
import tv.twitch.android.shared.watchstreaks.impl.WatchStreaksModule
import tv.twitch.android.shared.player.presenters.dagger.PlayerModule
import tv.twitch.android.shared.video.ads.sdk.ClientSideAdsModule
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.dagger.scopes.SingleInstance
import tv.twitch.android.settings.cookieconsent.CookieConsentBottomSheetDialogFragment
import tv.twitch.android.feature.discovery.DynamicContentFragment
import tv.twitch.android.feature.discovery.dagger.DiscoveryFragmentModule
import tv.twitch.android.feature.viewer.main.debug.DebugSettingsDialog
import tv.twitch.android.shared.clips.list.ClipsFeedArgumentsModule
import tv.twitch.android.feature.theatre.dagger.module.RecordedTheatreModule
import tv.twitch.android.feature.theatre.dagger.module.VodAdsModule
import tv.twitch.android.feature.theatre.dagger.module.highlights.EmptyTheatreCommunityHighlightDataModule
import tv.twitch.android.feature.theatre.refactor.dagger.ClipTheatreDataModule
import tv.twitch.android.feature.theatre.refactor.dagger.EmptyTheatreChatDataModule
import tv.twitch.android.feature.theatre.refactor.dagger.EmptyTheatreDataModule
import tv.twitch.android.feature.theatre.dagger.module.ClipTheatreFragmentModule
import tv.twitch.android.feature.theatre.dagger.module.VodTheatreFragmentModule
import tv.twitch.android.shared.mature.content.dagger.ClipMatureContentFilteringModule
import tv.twitch.android.shared.messageinput.impl.dagger.ChatDrawersDataModule
import tv.twitch.android.shared.messageinput.impl.dagger.MessageInputDataModule
import tv.twitch.android.shared.one.chat.dagger.OneChatDisabledModule
import tv.twitch.android.feature.collections.CollectionItemsListFragment
import tv.twitch.android.feature.collections.channel.CollectionsListForChannelFragment
import tv.twitch.android.feature.collections.dagger.CollectionItemsListFragmentModule
import tv.twitch.android.feature.collections.dagger.CollectionsListForChannelFragmentModule
import tv.twitch.android.feature.stories.theatre.StoriesTheatreFragment
import tv.twitch.android.feature.stories.theatre.creatorpager.dagger.StoriesTheatreCreatorPagerModule
import tv.twitch.android.feature.stories.theatre.dagger.StoriesTheatreFragmentBindingModule
import tv.twitch.android.shared.chat.chatuserdialog.ChatUserDialogFragment
import tv.twitch.android.shared.chat.chatuserdialog.dagger.ChatUserDialogFragmentModule
import tv.twitch.android.feature.theatre.dagger.module.TheatreExtrasFragmentsBindingModule
import tv.twitch.android.feature.theatre.dagger.module.WatchPartyTheatreFragmentModule
import tv.twitch.android.feature.theatre.dagger.module.WatchPartyCommunityHighlightsConfigModule
import tv.twitch.android.feature.theatre.dagger.module.WatchPartyTheatreBindingsModule
import tv.twitch.android.feature.theatre.watchparty.WatchPartyTheatreFragment
import tv.twitch.android.shared.watchpartysdk.di.WatchPartySdkProdModule
import tv.twitch.android.feature.profile.chat.ChannelChatViewFragment
import tv.twitch.android.feature.profile.dagger.ChannelChatViewModule
import tv.twitch.android.shared.chromecast.view.TwitchMiniControllerFragment

/**
 * The injectors of the screens and dialogs that the main activity itself shows: the followed
 * channels, the switch to and from creator mode and the cookie consent sheet.
 */
@Module(
    includes = [
        TheatreExtrasFragmentsBindingModule::class, MainActivityCommerceFragmentsBindingModule::class,
        DropsFragmentBindingModule::class,
        VideoListsFragmentsBindingModule::class, EsportsFragmentsBindingModule::class,
    ]
)
abstract class MainActivityFragmentsBindingModule {
    /**
     * CreatorModeTransitionModule is named here and nowhere else, so the TransitionRouter alias
     * exists only in the transition screen's graph; any other screen that asks for
     * TransitionRouter gets whatever its own graph binds.
     */
    @ContributesAndroidInjector(modules = [CreatorModeTransitionModule::class])
    abstract fun contributeCreatorModeTransitionFragment(): CreatorModeTransitionFragment

    /**
     * Following, discovery, browse, vertical browse, category, profile home and profile clips all
     * take NoTheatrePlayerModule. Only Following adds InFeedAdsModule, so in-feed ad bindings are
     * present in its graph alone.
     */
    @ContributesAndroidInjector(modules = [FollowingFragmentModule::class, NoTheatrePlayerModule::class, InFeedAdsModule::class])
    abstract fun contributeFollowingFragment(): FollowingFragment

    @ContributesAndroidInjector
    abstract fun contributeCookieConsentBottomSheetDialogFragment(): CookieConsentBottomSheetDialogFragment

    /**
     * The subcomponent is keyed by the nested class DynamicContentFragment.Discovery.
     * dagger-android matches a fragment's exact runtime class, so another subclass of
     * DynamicContentFragment would need an entry of its own.
     */
    @ContributesAndroidInjector(modules = [DiscoveryFragmentModule::class, NoTheatrePlayerModule::class])
    abstract fun contributeDiscoveryFragment(): DynamicContentFragment.Discovery
    /**
     * BrowseArgumentsModule is installed only for BrowseFragment; the vertical browse screen below
     * resolves its inputs without it.
     */
    @ContributesAndroidInjector(modules = [BrowseFragmentModule::class, BrowseArgumentsModule::class, NoTheatrePlayerModule::class])
    abstract fun contributeBrowseFragment(): BrowseFragment

    @ContributesAndroidInjector(modules = [BrowseVerticalFragmentModule::class, NoTheatrePlayerModule::class])
    abstract fun contributeBrowseVerticalFragment(): BrowseVerticalFragment

    /**
     * ClipsFeedArgumentsModule is also installed for the profile clips feed. Each screen has its
     * own subcomponent, so each gets a separate copy of those bindings built around its own
     * fragment.
     */
    @ContributesAndroidInjector(modules = [CategoryFragmentModule::class, ClipsFeedArgumentsModule::class, NoTheatrePlayerModule::class])
    abstract fun contributeCategoryFragment(): CategoryFragment

    /**
     * The debug settings dialog is registered here, not in
     * MainActivityDebugFragmentsBindingModule, so it can be injected wherever this module is
     * installed, whether or not that one is.
     */
    @ContributesAndroidInjector
    abstract fun contributeDebugSettingsDialog(): DebugSettingsDialog
    /**
     * The VOD theatre installs the common theatre, overlay, chat and commerce modules but takes
     * EmptyTheatreDataModule, EmptyTheatreChatDataModule, EmptyTheatreCommunityHighlightDataModule
     * and OneChatDisabledModule. Shared theatre code asking for those types therefore gets the
     * Empty variants' bindings, where the live theatre installs the live ones. It adds
     * VodAdsModule and RecordedTheatreModule. FragmentScope and SingleInstance keep scoped objects
     * to one fragment instance.
     */
    @FragmentScope
    @SingleInstance
    @ContributesAndroidInjector(
        modules = [
            VodTheatreFragmentModule::class, VodAdsModule::class, CommonTheatreModeFragmentModule::class,
            TheatreAdsModule::class, CommonTheatreDataModule::class, EmptyTheatreDataModule::class,
            EmptyTheatreChatDataModule::class, EmptyTheatreCommunityHighlightDataModule::class,
            DefaultSubscriptionTheatreModule::class, CommonOverlayDataModule::class,
            TheatreCommerceRequestModule::class, MatureContentDataModule::class,
            ChatModule::class, CommonChatDataModule::class, MessageInputDataModule::class,
            ChatDrawersDataModule::class, CommunityHighlightModule::class, BitsChatDataModule::class,
            OneChatDisabledModule::class, GuestStarModule::class, RecordedTheatreModule::class,
        ]
    )
    /**
     * Keyed by the nested class TheatreModeFragment.Vod. The Vod, Clip and Live nested classes
     * each find their own graph even though they share a parent class.
     */
    abstract fun contributeVodTheatreModeFragment(): TheatreModeFragment.Vod

    /**
     * The clip theatre's list matches the VOD one except in four places: ClipTheatreFragmentModule
     * replaces VodTheatreFragmentModule, ClipTheatreDataModule replaces EmptyTheatreDataModule,
     * ClipMatureContentFilteringModule replaces MatureContentDataModule, and there is no
     * VodAdsModule.
     */
    @FragmentScope
    @SingleInstance
    @ContributesAndroidInjector(
        modules = [
            ClipTheatreFragmentModule::class, CommonTheatreModeFragmentModule::class, TheatreAdsModule::class,
            CommonTheatreDataModule::class, ClipTheatreDataModule::class, EmptyTheatreChatDataModule::class,
            EmptyTheatreCommunityHighlightDataModule::class, DefaultSubscriptionTheatreModule::class,
            CommonOverlayDataModule::class, TheatreCommerceRequestModule::class,
            ClipMatureContentFilteringModule::class,
            ChatModule::class, CommonChatDataModule::class, MessageInputDataModule::class,
            ChatDrawersDataModule::class, CommunityHighlightModule::class, BitsChatDataModule::class,
            OneChatDisabledModule::class, GuestStarModule::class, RecordedTheatreModule::class,
        ]
    )
    abstract fun contributeClipTheatreModeFragment(): TheatreModeFragment.Clip
    /**
     * Only the view pager adds ProfileHeaderModule and ProfileTabsBindingModule. The tab fragments
     * registered separately (info, schedule, home, clips) get sibling subcomponents, not ones
     * nested in the pager's, so they do not see those bindings.
     */
    @ContributesAndroidInjector(modules = [ProfileLoadingFragmentModule::class])
    abstract fun contributeProfileLoadingFragment(): ProfileLoadingFragment

    @ContributesAndroidInjector(modules = [ProfileViewPagerFragmentModule::class, ProfileHeaderModule::class, ProfileTabsBindingModule::class])
    abstract fun contributeProfileViewPagerFragment(): ProfileViewPagerFragment

    @ContributesAndroidInjector(modules = [ProfileInfoFragmentModule::class])
    abstract fun contributeProfileInfoFragment(): ProfileInfoFragment

    @ContributesAndroidInjector(modules = [ProfileScheduleFragmentModule::class])
    abstract fun contributeProfileScheduleFragment(): ProfileScheduleFragment
    /**
     * The settings menu, collection, schedule management and chat user dialog entries carry no
     * scope annotation. A binding scoped in their modules must use a scope an ancestor component
     * already has.
     */
    @ContributesAndroidInjector(modules = [SettingsMenuDialogFragmentModule::class])
    abstract fun contributeSettingsMenuDialogFragment(): SettingsMenuDialogFragment

    @ContributesAndroidInjector(modules = [CollectionsListForChannelFragmentModule::class])
    abstract fun contributeCollectionsListForChannelFragment(): CollectionsListForChannelFragment

    @ContributesAndroidInjector(modules = [CollectionItemsListFragmentModule::class])
    abstract fun contributeCollectionItemsListFragment(): CollectionItemsListFragment

    @ContributesAndroidInjector(modules = [ScheduleManagementFragmentModule::class])
    abstract fun contributeScheduleManagementFragment(): ScheduleManagementFragment

    /**
     * FragmentScope on the stories theatre ties any binding scoped that way in its creator pager
     * or binding module to one fragment instance.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [StoriesTheatreCreatorPagerModule::class, StoriesTheatreFragmentBindingModule::class])
    abstract fun contributeStoriesTheatreFragment(): StoriesTheatreFragment

    /**
     * The chat user dialog is a sibling of the theatre subcomponents, not a child of one, so it
     * never receives a theatre fragment's scoped chat objects.
     */
    @ContributesAndroidInjector(modules = [ChatUserDialogFragmentModule::class])
    abstract fun contributeChatUserDialogFragment(): ChatUserDialogFragment

    /**
     * The watch party theatre combines watch party modules (including both WatchPartySdkModule and
     * WatchPartySdkProdModule) with the live screen's chat, overlay, points, raids, hype train,
     * leaderboards and callouts modules. Like the VOD theatre, it takes EmptyTheatreDataModule,
     * EmptyTheatreChatDataModule and OneChatDisabledModule, but it keeps
     * TheatreCommunityHighlightDataModule and its own highlights config.
     */
    @FragmentScope
    @SingleInstance
    @ContributesAndroidInjector(
        modules = [
            WatchPartyTheatreFragmentModule::class, WatchPartyTheatreBindingsModule::class, LiveChatSwitchesModule::class,
            WatchPartyCommunityHighlightsConfigModule::class,
            WatchPartySdkModule::class, WatchPartySdkProdModule::class, CommonTheatreModeFragmentModule::class,
            CommonTheatreDataModule::class, EmptyTheatreDataModule::class, EmptyTheatreChatDataModule::class,
            TheatreCommunityHighlightDataModule::class, DefaultSubscriptionTheatreModule::class,
            CommonOverlayDataModule::class, LiveOverlayDataModule::class, TheatreCommerceRequestModule::class,
            TheatreBindingsModule::class,
            ChatModule::class, CommonChatDataModule::class, ChatMessagesModule::class, ChatRulesModule::class,
            ChatHeaderDataModule::class, ChatConnectionModule::class, CommunityHighlightModule::class,
            MessageInputDataModule::class, ChatDrawersDataModule::class, ChatMessageInputModule::class,
            OneChatDisabledModule::class, BitsChatDataModule::class, ChatCommerceRequestDataModule::class,
            CommunityPointsModule::class, SubscriptionsDataModule::class, ResubNetworkModule::class,
            LeaderboardsModule::class, PrivateCalloutsModule::class, PrivateCalloutsUpdateModule::class,
            QnaDataModule::class, QnaModule::class, CommonRaidsDataModule::class, HypeTrainModule::class,
            WatchStreaksModule::class, GuestStarModule::class,
        ]
    )
    abstract fun contributeWatchPartyTheatreFragment(): WatchPartyTheatreFragment

    /**
     * The switch to creator mode's transition screen routes on to creator mode.
     */
    @Module
    abstract class CreatorModeTransitionModule {
        @Binds
        abstract fun bindTransitionRouter(router: CreatorModeTransitionRouter): TransitionRouter
    }
    /**
     * The profile home and clips tabs are ordinary entries like the rest; the order of members in
     * a Dagger module has no effect on the graph.
     */
    @ContributesAndroidInjector(modules = [ProfileHomeFragmentModule::class, NoTheatrePlayerModule::class])
    abstract fun contributeProfileHomeFragment(): ProfileHomeFragment

    /**
     * The profile clips feed installs its own module, CommonClipsFeedListFragmentModule and
     * ClipsFeedArgumentsModule; it shares only the last with the category screen.
     */
    @ContributesAndroidInjector(modules = [ProfileClipsFeedListFragmentModule::class, CommonClipsFeedListFragmentModule::class, ClipsFeedArgumentsModule::class, NoTheatrePlayerModule::class])
    abstract fun contributeProfileClipsFeedListFragment(): ProfileClipsFeedListFragment

    /**
     * The live theatre has the largest graph here. It is the only entry with PlayerModule,
     * OneChatModule, OneChatDataModule, SharedAdsModule, ClientSideAdsModule,
     * ProdPlayerEventProviderModule and MatureContentWarningDialogFragmentModule. It takes
     * LiveChannelDataModule and LiveChatDataModule where the recorded theatres take the Empty
     * ones. A module added here must not bind a type that another listed module already binds, or
     * Dagger reports a duplicate binding.
     */
    @FragmentScope
    @SingleInstance
    @ContributesAndroidInjector(
        modules = [
            LiveTheatreFragmentModule::class, BaseLiveTheatreModeModule::class, CommonTheatreModeFragmentModule::class,
            TheatreAdsModule::class, ProdPlayerEventProviderModule::class, DefaultSubscriptionTheatreModule::class,
            MatureContentWarningDialogFragmentModule::class, CommonTheatreDataModule::class,
            LiveChannelDataModule::class, LiveChatDataModule::class, DefaultTheatreCommunityHighlightsConfigModule::class,
            TheatreCommunityHighlightDataModule::class, TheatreBindingsModule::class, LiveTheatreBindingsModule::class, LiveChatSwitchesModule::class,
            CommonOverlayDataModule::class, LiveOverlayDataModule::class, PlayerModule::class,
            ChatModule::class, CommonChatDataModule::class, ChatMessagesModule::class, ChatRulesModule::class,
            ChatHeaderDataModule::class, ChatConnectionModule::class, CommunityHighlightModule::class,
            ChatMessageInputModule::class, OneChatModule::class, OneChatDataModule::class, SharedAdsModule::class,
            ClientSideAdsModule::class, LeaderboardsModule::class, MatureContentDataModule::class,
            BitsChatDataModule::class, PrivateCalloutsModule::class, PrivateCalloutsUpdateModule::class,
            QnaDataModule::class, QnaModule::class, TheatreCommerceRequestModule::class, ResubNetworkModule::class,
            CommunityPointsModule::class, WatchPartySdkModule::class, SubscriptionsDataModule::class,
            CommonRaidsDataModule::class, ChatCommerceRequestDataModule::class, GuestStarModule::class,
            HypeTrainModule::class, WatchStreaksModule::class,
        ]
    )
    abstract fun contributeLiveTheatreModeFragment(): TheatreModeFragment.Live

    /**
     * The channel chat view pairs StandaloneLiveChatModule with OneChatDisabledModule, as the
     * stream manager's injector does, giving a chat graph with none of the theatre modules. Both
     * scope annotations keep its scoped chat objects to one fragment instance.
     */
    @FragmentScope
    @SingleInstance
    @ContributesAndroidInjector(
        modules = [
            ChannelChatViewModule::class, StandaloneLiveChatModule::class, OneChatDisabledModule::class,
        ]
    )
    abstract fun contributeChannelChatViewFragment(): ChannelChatViewFragment

    /**
     * With no modules, the mini controller fragment is injected only with the bindings of the
     * component that installs this module.
     */
    @ContributesAndroidInjector
    abstract fun contributeTwitchMiniControllerFragment(): TwitchMiniControllerFragment
}
