package tv.twitch.android.feature.theatre.dagger.module

import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named
import tv.twitch.android.feature.theatre.watchparty.mature.MatureContentWarningDialogFragment
import tv.twitch.android.shared.analytics.theatre.TheatreModeTracker
import tv.twitch.android.shared.community.points.ui.CommunityPointsBottomSheetDialogFragment
import tv.twitch.android.shared.community.points.ui.CommunityPointsEarningsDialogFragment
import tv.twitch.android.shared.community.points.ui.PredictionsBottomSheetDialogFragment
import tv.twitch.android.shared.extensions.ExtensionDetailDialogFragment
import tv.twitch.android.shared.extensions.ExtensionDetailDialogFragmentModule
import tv.twitch.android.shared.onboarding.dagger.UserEducationDialogFragmentModule
import tv.twitch.android.shared.onboarding.usereducation.UserEducationDialogFragment
import tv.twitch.android.shared.polls.PollsBottomSheetDialogFragment
import tv.twitch.android.shared.qna.impl.dagger.QnaHighlightOverflowMenuDialogFragmentModule
import tv.twitch.android.shared.qna.impl.highlight.overflow.QnaHighlightOverflowMenuDialogFragment
import tv.twitch.android.shared.share.clip.menu.ShareClipMenuDialogFragment
import tv.twitch.android.shared.share.clip.menu.dagger.ShareClipMenuDialogFragmentModule

/**
 * The injectors of the sheets and dialogs that the theatres' extras (channel points, predictions,
 * polls, Q&A, extensions, clips, the watch party's warning, user education) open over the main
 * activity.
 */
@Module
abstract class TheatreExtrasFragmentsBindingModule {
    @ContributesAndroidInjector(modules = [TheatreExtrasScreenNameModule::class])
    abstract fun contributeCommunityPointsBottomSheetDialogFragment(): CommunityPointsBottomSheetDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeCommunityPointsEarningsDialogFragment(): CommunityPointsEarningsDialogFragment

    @ContributesAndroidInjector(modules = [TheatreExtrasScreenNameModule::class])
    abstract fun contributePredictionsBottomSheetDialogFragment(): PredictionsBottomSheetDialogFragment

    @ContributesAndroidInjector(modules = [TheatreExtrasScreenNameModule::class])
    abstract fun contributePollsBottomSheetDialogFragment(): PollsBottomSheetDialogFragment

    @ContributesAndroidInjector(modules = [QnaHighlightOverflowMenuDialogFragmentModule::class])
    abstract fun contributeQnaHighlightOverflowMenuDialogFragment(): QnaHighlightOverflowMenuDialogFragment

    @ContributesAndroidInjector(modules = [ExtensionDetailDialogFragmentModule::class])
    abstract fun contributeExtensionDetailDialogFragment(): ExtensionDetailDialogFragment

    @ContributesAndroidInjector(modules = [ShareClipMenuDialogFragmentModule::class])
    abstract fun contributeShareClipMenuDialogFragment(): ShareClipMenuDialogFragment

    @ContributesAndroidInjector(modules = [MatureContentWarningDialogFragmentModule::class])
    abstract fun contributeMatureContentWarningDialogFragment(): MatureContentWarningDialogFragment

    @ContributesAndroidInjector(modules = [UserEducationDialogFragmentModule::class])
    abstract fun contributeUserEducationDialogFragment(): UserEducationDialogFragment

    /**
     * The theatre's screen name, under both names the sheets' presenters ask for.
     */
    @Module
    class TheatreExtrasScreenNameModule {
        @Provides
        @Named("screenName")
        fun provideScreenName(): String = TheatreModeTracker.SCREEN_NAME

        @Provides
        @Named("ScreenName")
        fun provideCapitalizedScreenName(): String = TheatreModeTracker.SCREEN_NAME
    }
}
