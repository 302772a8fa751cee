/*
 * Registers one dagger-android injector per creator-mode fragment and dialog. Each injector is a
 * generated subcomponent, and the app's fragment injection looks it up by the fragment's exact
 * class. When a fragment is injected, dagger-android builds a fresh subcomponent for that
 * instance, installs the modules named on its method and fills the fragment's fields, so every
 * fragment gets its own graph under the component that installs this module. The menu helper is
 * the only binding made at this module's own level, so every generated subcomponent inherits it.
 * Scope annotations on a method carry over to its subcomponent and tie that scope's bindings to
 * one fragment instance.
 */
package tv.twitch.android.feature.viewer.main.dagger

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.feature.creator.analytics.CreatorAnalyticsFragment
import tv.twitch.android.feature.creator.analytics.allstreamsummarieslist.CreatorAnalyticsAllStreamSummariesListFragment
import tv.twitch.android.feature.creator.content.clipmanager.CreatorContentClipManagerFragment
import tv.twitch.android.feature.creator.content.clipmanager.CreatorContentClipManagerFragmentModule
import tv.twitch.android.feature.creator.content.clips.CreatorContentClipsFragment
import tv.twitch.android.feature.creator.content.clips.CreatorContentClipsFragmentModule
import tv.twitch.android.feature.creator.content.clips.CreatorContentClipsListModule
import tv.twitch.android.feature.creator.content.fragment.CreatorContentFragment
import tv.twitch.android.feature.creator.content.fragment.CreatorContentFragmentModule
import tv.twitch.android.feature.creator.main.menu.CreatorModeMenuHelperImpl
import tv.twitch.android.feature.creator.stories.CreatorStoriesFragment
import tv.twitch.android.feature.creator.stories.dagger.CreatorStoriesFragmentModule
import tv.twitch.android.feature.profile.dagger.ScheduleDetailFragmentModule
import tv.twitch.android.feature.profile.schedule.ScheduleDetailFragment
import tv.twitch.android.feature.referral.link.ReferralLinkFragment
import tv.twitch.android.feature.schedule.management.impl.bottomsheet.EditScheduleSegmentBottomSheetFragment
import tv.twitch.android.feature.schedule.management.impl.bottomsheet.ScheduleMoreOptionsBottomSheetFragment
import tv.twitch.android.feature.schedule.management.impl.dagger.EditScheduleSegmentBottomSheetFragmentModule
import tv.twitch.android.feature.schedule.management.impl.dagger.EditScheduleSegmentFragmentModule
import tv.twitch.android.feature.schedule.management.impl.dagger.ScheduleMoreOptionsBottomSheetFragmentModule
import tv.twitch.android.feature.schedule.management.impl.segment.EditScheduleSegmentFragment
import tv.twitch.android.routing.routers.menu.CreatorModeMenuHelper
import tv.twitch.android.shared.chat.dagger.ChatConnectionModule
import tv.twitch.android.shared.clip.manager.dagger.ClipManagerApiModule
import tv.twitch.android.shared.creator.analytics.stream.summary.CreatorAnalyticsStreamSummaryFragment
import tv.twitch.android.shared.creator.analytics.stream.summary.dagger.CreatorAnalyticsStreamSummaryFragmentModule
import tv.twitch.android.shared.creator.clips.list.dagger.CreatorClipsListModule
import tv.twitch.android.shared.creator.clips.list.dagger.CreatorClipsSortPopupMenuModule
import tv.twitch.android.shared.creator.create.options.picker.CreatorCreateOptionsPickerDialogFragment
import tv.twitch.android.shared.creator.create.options.picker.CreatorCreateOptionsPickerDialogFragmentModule
import tv.twitch.android.shared.creator.home.CreatorHomeFragmentModule
import tv.twitch.android.shared.creator.home.feed.actions.panel.CreatorHomeFeedActionsPanelModule
import tv.twitch.android.shared.creator.home.feed.hero.panel.CreatorHomeFeedHeroPanelModule
import tv.twitch.android.shared.creator.home.feed.shortcuts.panel.CreatorHomeFeedShortcutsPanelModule
import tv.twitch.android.shared.creator.home.feed.tips.panel.CreatorHomeFeedTipsPanelModule
import tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog.CreatorHomeFeedTipsPanelFeedbackDialogFragment
import tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog.CreatorHomeFeedTipsPanelFeedbackDialogFragmentModule
import tv.twitch.android.shared.creator.home.homeloading.CreatorHomeLoadingFragment
import tv.twitch.android.shared.creator.home.homeloading.CreatorHomeLoadingFragmentModule
import tv.twitch.android.shared.creator.pre.affiliate.home.feed.CreatorPreAffiliateHomeFeedTrackerModule
import tv.twitch.android.shared.player.dagger.NoTheatrePlayerModule
import tv.twitch.android.feature.stream.manager.StreamManagerFragment
import tv.twitch.android.feature.stream.manager.StreamManagerFragmentModule
import tv.twitch.android.feature.creator.quick.action.stream.marker.VideoBookmarkModule
import tv.twitch.android.core.dagger.scopes.SingleInstance
import tv.twitch.android.shared.one.chat.dagger.OneChatDisabledModule
import tv.twitch.android.shared.raidable.channels.list.RaidableChannelsModule
import tv.twitch.android.shared.raidable.channels.search.input.RaidableChannelsSearchInputModule
import tv.twitch.android.feature.theatre.dagger.module.StandaloneLiveChatModule

/**
 * The injectors of the creator screens that the main activity shows (creator mode's analytics,
 * create options, tips feedback and stories list, home's loading screen, content with its clips list and clip manager,
 * the referral link), and of the schedule's segment editor, its sheets and a segment's detail.
 */
@Module
internal abstract class CreatorModeFragmentsBindingModule {
    @Binds
    abstract fun bindCreatorModeMenuHelper(impl: CreatorModeMenuHelperImpl): CreatorModeMenuHelper

    /**
     * With no modules listed, this fragment's subcomponent holds only what it inherits from the
     * installing component; the stream summaries list below is registered the same way.
     */
    @ContributesAndroidInjector
    abstract fun contributeCreatorAnalyticsFragment(): CreatorAnalyticsFragment

    @ContributesAndroidInjector
    abstract fun contributeCreatorAnalyticsAllStreamSummariesListFragment(): CreatorAnalyticsAllStreamSummariesListFragment

    /**
     * Of the analytics screens, only the single stream summary carries FragmentScope. Any binding
     * in CreatorAnalyticsStreamSummaryFragmentModule marked with that scope is therefore made once
     * per fragment instance and shared by everything injected into it. Without the annotation,
     * Dagger would reject such a scoped binding when building.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [CreatorAnalyticsStreamSummaryFragmentModule::class])
    abstract fun contributeCreatorAnalyticsStreamSummaryFragment(): CreatorAnalyticsStreamSummaryFragment

    @ContributesAndroidInjector(modules = [CreatorCreateOptionsPickerDialogFragmentModule::class])
    abstract fun contributeCreatorCreateOptionsPickerDialogFragment(): CreatorCreateOptionsPickerDialogFragment

    @ContributesAndroidInjector(modules = [CreatorHomeFeedTipsPanelFeedbackDialogFragmentModule::class])
    abstract fun contributeCreatorHomeFeedTipsPanelFeedbackDialogFragment(): CreatorHomeFeedTipsPanelFeedbackDialogFragment

    /**
     * The home loading screen's one subcomponent carries the whole home feed: the hero, actions,
     * shortcuts and tips panel modules, the pre-affiliate tracker, a chat connection and
     * NoTheatrePlayerModule. A FragmentScope binding from any of these modules is one object
     * shared by all of them for the same fragment instance, and it goes away with that
     * subcomponent.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            CreatorHomeLoadingFragmentModule::class,
            CreatorHomeFragmentModule::class,
            CreatorPreAffiliateHomeFeedTrackerModule::class,
            CreatorHomeFeedActionsPanelModule::class,
            CreatorHomeFeedHeroPanelModule::class,
            CreatorHomeFeedShortcutsPanelModule::class,
            CreatorHomeFeedTipsPanelModule::class,
            ChatConnectionModule::class,
            NoTheatrePlayerModule::class,
        ]
    )
    abstract fun contributeCreatorHomeLoadingFragment(): CreatorHomeLoadingFragment

    /**
     * The stories list, the referral link and the schedule injectors below carry no scope
     * annotation. A binding in their modules can only be scoped with a scope that an ancestor
     * component already holds.
     */
    @ContributesAndroidInjector(modules = [CreatorStoriesFragmentModule::class])
    abstract fun contributeCreatorStoriesFragment(): CreatorStoriesFragment

    @ContributesAndroidInjector
    abstract fun contributeReferralLinkFragment(): ReferralLinkFragment

    @ContributesAndroidInjector(modules = [EditScheduleSegmentFragmentModule::class])
    abstract fun contributeEditScheduleSegmentFragment(): EditScheduleSegmentFragment

    @ContributesAndroidInjector(modules = [EditScheduleSegmentBottomSheetFragmentModule::class])
    abstract fun contributeEditScheduleSegmentBottomSheetFragment(): EditScheduleSegmentBottomSheetFragment

    @ContributesAndroidInjector(modules = [ScheduleMoreOptionsBottomSheetFragmentModule::class])
    abstract fun contributeScheduleMoreOptionsBottomSheetFragment(): ScheduleMoreOptionsBottomSheetFragment

    @ContributesAndroidInjector(modules = [ScheduleDetailFragmentModule::class])
    abstract fun contributeScheduleDetailFragment(): ScheduleDetailFragment

    /**
     * The content screen and the clips screen below install the same clips list, sort menu and
     * clip manager API modules. Because each has its own sibling subcomponent, the two fragments
     * never share a scoped instance from those modules, even when both exist at once.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            CreatorContentFragmentModule::class, CreatorClipsListModule::class, CreatorContentClipsListModule::class,
            CreatorClipsSortPopupMenuModule::class, ClipManagerApiModule::class,
        ]
    )
    abstract fun contributeCreatorContentFragment(): CreatorContentFragment

    /**
     * Only the first module differs from the content screen's list. Apart from that, both
     * fragments resolve the clips list, sort menu and clip manager API from identical module sets.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            CreatorContentClipsFragmentModule::class, CreatorClipsListModule::class, CreatorContentClipsListModule::class,
            CreatorClipsSortPopupMenuModule::class, ClipManagerApiModule::class,
        ]
    )
    abstract fun contributeCreatorContentClipsFragment(): CreatorContentClipsFragment

    /**
     * The clip manager gets NoTheatrePlayerModule as the home loading screen does, but in a
     * separate FragmentScope subcomponent, so any scoped player object here is not the home
     * screen's.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [CreatorContentClipManagerFragmentModule::class, NoTheatrePlayerModule::class])
    abstract fun contributeCreatorContentClipManagerFragment(): CreatorContentClipManagerFragment

    /**
     * The stream manager's subcomponent carries both FragmentScope and SingleInstance, so bindings
     * scoped with either live once per injected StreamManagerFragment. It pairs
     * StandaloneLiveChatModule with OneChatDisabledModule, which gives it chat without the
     * theatre's modules. Its raid channel search, raid channel list and video bookmark modules
     * exist only in this graph.
     */
    @FragmentScope
    @SingleInstance
    @ContributesAndroidInjector(
        modules = [
            StreamManagerFragmentModule::class, VideoBookmarkModule::class, RaidableChannelsSearchInputModule::class,
            RaidableChannelsModule::class, NoTheatrePlayerModule::class,
            StandaloneLiveChatModule::class, OneChatDisabledModule::class,
        ]
    )
    abstract fun contributeStreamManagerFragment(): StreamManagerFragment
}
