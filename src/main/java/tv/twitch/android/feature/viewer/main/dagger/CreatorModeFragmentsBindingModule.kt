package tv.twitch.android.feature.viewer.main.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.creator.analytics.CreatorAnalyticsFragment
import tv.twitch.android.feature.creator.analytics.allstreamsummarieslist.CreatorAnalyticsAllStreamSummariesListFragment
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
import tv.twitch.android.shared.creator.analytics.stream.summary.CreatorAnalyticsStreamSummaryFragment
import tv.twitch.android.shared.creator.analytics.stream.summary.dagger.CreatorAnalyticsStreamSummaryFragmentModule
import tv.twitch.android.shared.creator.create.options.picker.CreatorCreateOptionsPickerDialogFragment
import tv.twitch.android.shared.creator.create.options.picker.CreatorCreateOptionsPickerDialogFragmentModule
import tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog.CreatorHomeFeedTipsPanelFeedbackDialogFragment
import tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog.CreatorHomeFeedTipsPanelFeedbackDialogFragmentModule

/**
 * The injectors of the creator screens that the main activity shows (creator mode's analytics,
 * create options, tips feedback and stories list, the referral link), and of the schedule's segment editor, its
 * sheets and a segment's detail.
 */
@Module
abstract class CreatorModeFragmentsBindingModule {
    @ContributesAndroidInjector
    abstract fun contributeCreatorAnalyticsFragment(): CreatorAnalyticsFragment

    @ContributesAndroidInjector
    abstract fun contributeCreatorAnalyticsAllStreamSummariesListFragment(): CreatorAnalyticsAllStreamSummariesListFragment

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
}
