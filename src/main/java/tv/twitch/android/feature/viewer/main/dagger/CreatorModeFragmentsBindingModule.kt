package tv.twitch.android.feature.viewer.main.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.feature.creator.analytics.CreatorAnalyticsFragment
import tv.twitch.android.feature.creator.analytics.allstreamsummarieslist.CreatorAnalyticsAllStreamSummariesListFragment
import tv.twitch.android.feature.creator.content.clipmanager.CreatorContentClipManagerFragment
import tv.twitch.android.feature.creator.content.clipmanager.CreatorContentClipManagerFragmentModule
import tv.twitch.android.feature.creator.content.clips.CreatorContentClipsFragment
import tv.twitch.android.feature.creator.content.clips.CreatorContentClipsFragmentModule
import tv.twitch.android.feature.creator.content.fragment.CreatorContentFragment
import tv.twitch.android.feature.creator.content.fragment.CreatorContentFragmentModule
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
import tv.twitch.android.shared.clip.manager.dagger.ClipManagerApiModule
import tv.twitch.android.shared.creator.analytics.stream.summary.CreatorAnalyticsStreamSummaryFragment
import tv.twitch.android.shared.creator.analytics.stream.summary.dagger.CreatorAnalyticsStreamSummaryFragmentModule
import tv.twitch.android.shared.creator.clips.list.dagger.CreatorClipsListModule
import tv.twitch.android.shared.creator.clips.list.dagger.CreatorClipsSortPopupMenuModule
import tv.twitch.android.shared.creator.create.options.picker.CreatorCreateOptionsPickerDialogFragment
import tv.twitch.android.shared.creator.create.options.picker.CreatorCreateOptionsPickerDialogFragmentModule
import tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog.CreatorHomeFeedTipsPanelFeedbackDialogFragment
import tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog.CreatorHomeFeedTipsPanelFeedbackDialogFragmentModule
import tv.twitch.android.shared.player.dagger.NoTheatrePlayerModule

/**
 * The injectors of the creator screens that the main activity shows (creator mode's analytics,
 * create options, tips feedback and stories list, content with its clips list and clip manager,
 * the referral link), and of the schedule's segment editor, its sheets and a segment's detail.
 */
@Module
abstract class CreatorModeFragmentsBindingModule {
    @ContributesAndroidInjector
    abstract fun contributeCreatorAnalyticsFragment(): CreatorAnalyticsFragment

    @ContributesAndroidInjector
    abstract fun contributeCreatorAnalyticsAllStreamSummariesListFragment(): CreatorAnalyticsAllStreamSummariesListFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [CreatorAnalyticsStreamSummaryFragmentModule::class])
    abstract fun contributeCreatorAnalyticsStreamSummaryFragment(): CreatorAnalyticsStreamSummaryFragment

    @ContributesAndroidInjector(modules = [CreatorCreateOptionsPickerDialogFragmentModule::class])
    abstract fun contributeCreatorCreateOptionsPickerDialogFragment(): CreatorCreateOptionsPickerDialogFragment

    @ContributesAndroidInjector(modules = [CreatorHomeFeedTipsPanelFeedbackDialogFragmentModule::class])
    abstract fun contributeCreatorHomeFeedTipsPanelFeedbackDialogFragment(): CreatorHomeFeedTipsPanelFeedbackDialogFragment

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

    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            CreatorContentFragmentModule::class, CreatorClipsListModule::class,
            CreatorClipsSortPopupMenuModule::class, ClipManagerApiModule::class,
        ]
    )
    abstract fun contributeCreatorContentFragment(): CreatorContentFragment

    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            CreatorContentClipsFragmentModule::class, CreatorClipsListModule::class,
            CreatorClipsSortPopupMenuModule::class, ClipManagerApiModule::class,
        ]
    )
    abstract fun contributeCreatorContentClipsFragment(): CreatorContentClipsFragment

    @ContributesAndroidInjector(modules = [CreatorContentClipManagerFragmentModule::class, NoTheatrePlayerModule::class])
    abstract fun contributeCreatorContentClipManagerFragment(): CreatorContentClipManagerFragment
}
