/*
 * Declares Dagger Android subcomponents, one per dialog or sheet fragment and one for the preview
 * theatre. Each is built with its own listed modules when that fragment is injected. The channel
 * points, predictions and polls sheets share TheatreExtrasScreenNameModule for their screen names,
 * while the other dialogs take their own fragment module or none. The preview theatre's
 * subcomponent combines the player, chat and commerce modules with its bindings module, whose
 * included module derives the other screen names from the "screenName" string bound in that
 * subcomponent.
 */
package tv.twitch.android.feature.theatre.dagger.module

import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.dagger.scopes.SingleInstance
import tv.twitch.android.feature.theatre.dagger.module.highlights.EmptyTheatreCommunityHighlightDataModule
import tv.twitch.android.feature.theatre.preview.PreviewTheatreFragment
import tv.twitch.android.feature.theatre.watchparty.mature.MatureContentWarningDialogFragment
import tv.twitch.android.shared.analytics.theatre.TheatreModeTracker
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
import tv.twitch.android.shared.messageinput.impl.dagger.ChatMessageInputModule
import tv.twitch.android.shared.one.chat.dagger.OneChatDisabledModule
import tv.twitch.android.shared.player.dagger.NoTheatrePlayerModule
import tv.twitch.android.shared.player.presenters.dagger.PlayerModule
import tv.twitch.android.shared.qna.impl.dagger.QnaModule
import tv.twitch.android.shared.qna.pub.dagger.QnaDataModule
import tv.twitch.android.shared.raids.CommonRaidsDataModule
import tv.twitch.android.shared.resub.ResubNetworkModule
import tv.twitch.android.shared.subscriptions.dagger.SubscriptionsDataModule
import tv.twitch.android.shared.theatre.data.pub.TheatreCommerceRequestModule
import tv.twitch.android.shared.watchstreaks.impl.WatchStreaksModule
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
 * activity, and the onboarding's preview theatre.
 */
@Module
abstract class TheatreExtrasFragmentsBindingModule {
    /**
     * Each ContributesAndroidInjector method generates a subcomponent and its injector factory.
     * The return type is the fragment it injects, and the listed modules are installed only in
     * that subcomponent. This sheet gets both forms of the theatre screen name.
     */
    @ContributesAndroidInjector(modules = [TheatreExtrasScreenNameModule::class])
    abstract fun contributeCommunityPointsBottomSheetDialogFragment(): CommunityPointsBottomSheetDialogFragment

    /**
     * With no modules listed, this dialog's dependencies come only from the parent component's
     * bindings and from Inject constructors.
     */
    @ContributesAndroidInjector
    abstract fun contributeCommunityPointsEarningsDialogFragment(): CommunityPointsEarningsDialogFragment

    /**
     * Predictions take the same screen name module as the channel points sheet.
     */
    @ContributesAndroidInjector(modules = [TheatreExtrasScreenNameModule::class])
    abstract fun contributePredictionsBottomSheetDialogFragment(): PredictionsBottomSheetDialogFragment

    /**
     * Polls take the same screen name module too.
     */
    @ContributesAndroidInjector(modules = [TheatreExtrasScreenNameModule::class])
    abstract fun contributePollsBottomSheetDialogFragment(): PollsBottomSheetDialogFragment

    /**
     * The overflow menu's own module supplies what its presenter reads from the fragment.
     */
    @ContributesAndroidInjector(modules = [QnaHighlightOverflowMenuDialogFragmentModule::class])
    abstract fun contributeQnaHighlightOverflowMenuDialogFragment(): QnaHighlightOverflowMenuDialogFragment

    /**
     * The extension detail dialog gets its values through its own fragment module.
     */
    @ContributesAndroidInjector(modules = [ExtensionDetailDialogFragmentModule::class])
    abstract fun contributeExtensionDetailDialogFragment(): ExtensionDetailDialogFragment

    /**
     * The share clip menu is built with its own module.
     */
    @ContributesAndroidInjector(modules = [ShareClipMenuDialogFragmentModule::class])
    abstract fun contributeShareClipMenuDialogFragment(): ShareClipMenuDialogFragment

    /**
     * MatureContentWarningDialogFragmentModule turns this dialog into its own dismiss delegate and
     * supplies its content rating.
     */
    @ContributesAndroidInjector(modules = [MatureContentWarningDialogFragmentModule::class])
    abstract fun contributeMatureContentWarningDialogFragment(): MatureContentWarningDialogFragment

    /**
     * User education takes its values from its own module.
     */
    @ContributesAndroidInjector(modules = [UserEducationDialogFragmentModule::class])
    abstract fun contributeUserEducationDialogFragment(): UserEducationDialogFragment

    /**
     * The preview theatre, opened by the theatre router when the onboarding's chosen categories are
     * done: the player and the channel's chat.
     */
    @FragmentScope
    @SingleInstance
    @ContributesAndroidInjector(
        modules = [
            PreviewTheatreFragmentModule::class, PreviewTheatreBindingsModule::class, PlayerModule::class,
            NoTheatrePlayerModule::class, EmptyChatDataProviderModule::class,
            DefaultCommunityHighlightsConfigModule::class, TheatreBindingsModule::class, TheatreCommerceRequestModule::class,
            EmptyTheatreCommunityHighlightDataModule::class,
            ChatModule::class, CommonChatDataModule::class, ChatMessagesModule::class, ChatRulesModule::class,
            ChatHeaderDataModule::class, ChatConnectionModule::class, CommunityHighlightModule::class,
            ChatMessageInputModule::class, OneChatDisabledModule::class,
            LeaderboardsModule::class,
            BitsChatDataModule::class, PrivateCalloutsModule::class, PrivateCalloutsUpdateModule::class,
            QnaDataModule::class, QnaModule::class, ResubNetworkModule::class,
            CommunityPointsModule::class, SubscriptionsDataModule::class,
            CommonRaidsDataModule::class, ChatCommerceRequestDataModule::class, GuestStarModule::class,
            HypeTrainModule::class, WatchStreaksModule::class,
        ]
    )
    /**
     * The scope annotations go on the generated subcomponent. Its FragmentScope bindings, such as
     * TheatreBindingsModule's dispatcher and repository, therefore live once per preview theatre
     * fragment. PreviewTheatreBindingsModule brings in TheatreChatScreenNamesModule, which needs a
     * "screenName" string bound in this subcomponent.
     */
    abstract fun contributePreviewTheatreFragment(): PreviewTheatreFragment

    /**
     * The theatre's screen name, under both names the sheets' presenters ask for.
     */
    @Module
    class TheatreExtrasScreenNameModule {
        /**
         * Named("screenName") and Named("ScreenName") differ only in case. Dagger treats them as
         * distinct keys, so each needs its own method.
         */
        @Provides
        @Named("screenName")
        fun provideScreenName(): String = TheatreModeTracker.SCREEN_NAME

        /**
         * This returns the same tracker constant under the capitalised key.
         */
        @Provides
        @Named("ScreenName")
        fun provideCapitalizedScreenName(): String = TheatreModeTracker.SCREEN_NAME
    }

    /**
     * The preview theatre's chat: its screen names (the included module) and its Q&A messages.
     */
    @Module(includes = [TheatreChatScreenNamesModule::class])
    class PreviewTheatreBindingsModule {
        /**
         * Turns on rendering of Q&A messages in the preview chat, matching NoTheatreChatModule's
         * value for chat outside a theatre.
         */
        @Provides
        @Named("isQnaChatMessagesRenderingEnabled")
        fun provideQnaChatMessagesRenderingEnabled(): Boolean = true
    }
}
