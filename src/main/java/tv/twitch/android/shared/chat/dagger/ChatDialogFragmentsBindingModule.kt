package tv.twitch.android.shared.chat.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.shared.chat.banned.ComposeUnbanRequestDialogFragment
import tv.twitch.android.shared.chat.chatfilters.ChatFilterConfirmationFragment
import tv.twitch.android.shared.chat.moderation.ModerationActionBottomSheetFragment
import tv.twitch.android.shared.extensions.ExtensionDetailDialogFragment
import tv.twitch.android.shared.messageinput.impl.chatrestrictions.ChatRestrictionsBottomSheetFragment
import tv.twitch.android.shared.messageinput.impl.chatrestrictions.ChatRestrictionsBottomSheetModule

@Module
abstract class ChatDialogFragmentsBindingModule {
    @ContributesAndroidInjector(modules = [ChatFiltersConfirmationFragmentModule::class])
    abstract fun contributeChatFilterConfirmationFragment(): ChatFilterConfirmationFragment

    @ContributesAndroidInjector(modules = [ChatRestrictionsBottomSheetModule::class])
    abstract fun contributeChatRestrictionsBottomSheetFragment(): ChatRestrictionsBottomSheetFragment

    @ContributesAndroidInjector
    abstract fun contributeComposeUnbanRequestDialogFragment(): ComposeUnbanRequestDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeExtensionDetailDialogFragment(): ExtensionDetailDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeModerationActionBottomSheetFragment(): ModerationActionBottomSheetFragment
}
