/*
 * Dagger module that generates an Android injector for each of the chat's dialog and bottom-sheet
 * fragments, each with its own subcomponent modules. It also holds the nested module that supplies
 * the two named screen-name strings the ignore reason dialog's graph needs: one fixed, and one
 * read from the fragment's arguments.
 */
package tv.twitch.android.shared.chat.dagger

import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.shared.chat.banned.ComposeUnbanRequestDialogFragment
import tv.twitch.android.shared.chat.banned.ComposeUnbanRequestDialogModule
import tv.twitch.android.shared.chat.chatfilters.ChatFilterConfirmationFragment
import tv.twitch.android.shared.chat.emotecard.EmoteCardDialogFragment
import tv.twitch.android.shared.chat.emotecard.EmoteCardDialogFragmentModule
import tv.twitch.android.shared.chat.ignorereason.IgnoreReasonDialogFragment
import tv.twitch.android.shared.chat.moderation.ModerationActionBottomSheetFragment
import tv.twitch.android.shared.chat.moderation.ModerationActionDialogModule
import tv.twitch.android.shared.messageinput.impl.chatrestrictions.ChatRestrictionsBottomSheetFragment
import tv.twitch.android.shared.messageinput.impl.chatrestrictions.ChatRestrictionsBottomSheetModule
import javax.inject.Named

@Module
abstract class ChatDialogFragmentsBindingModule {
    /**
     * ChatFiltersConfirmationFragmentModule has no import here, so it has to resolve from this
     * same package.
     */
    @ContributesAndroidInjector(modules = [ChatFiltersConfirmationFragmentModule::class])
    abstract fun contributeChatFilterConfirmationFragment(): ChatFilterConfirmationFragment

    @ContributesAndroidInjector(modules = [ChatRestrictionsBottomSheetModule::class])
    abstract fun contributeChatRestrictionsBottomSheetFragment(): ChatRestrictionsBottomSheetFragment

    @ContributesAndroidInjector(modules = [ComposeUnbanRequestDialogModule::class])
    abstract fun contributeComposeUnbanRequestDialogFragment(): ComposeUnbanRequestDialogFragment

    @ContributesAndroidInjector(modules = [ModerationActionDialogModule::class])
    abstract fun contributeModerationActionBottomSheetFragment(): ModerationActionBottomSheetFragment

    @ContributesAndroidInjector(modules = [EmoteCardDialogFragmentModule::class])
    abstract fun contributeEmoteCardDialogFragment(): EmoteCardDialogFragment

    /**
     * IgnoreReasonDialogModule is the nested class below, installed only into this fragment's
     * subcomponent.
     */
    @ContributesAndroidInjector(modules = [IgnoreReasonDialogModule::class])
    abstract fun contributeIgnoreReasonDialogFragment(): IgnoreReasonDialogFragment

    /**
     * The screen names that the ignore's chat events carry: the dialog's, and the place it was
     * opened from (its arguments' UI context).
     */
    @Module
    class IgnoreReasonDialogModule {
        /**
         * A constant name for the dialog itself, bound under the qualifier screenName.
         */
        @Provides
        @Named("screenName")
        fun provideScreenName(): String = "ignore_reason"

        /**
         * Missing arguments or a missing key give an empty string rather than null, so this
         * non-null String binding can always be provided.
         */
        @Provides
        @Named("chatSubScreenName")
        fun provideChatSubScreenName(fragment: IgnoreReasonDialogFragment): String =
            fragment.arguments?.getString("ui_context_string").orEmpty()
    }
}
