/*
 * Gives Dagger the AddEmailUpsellDialogFragment's argument Bundle, two named values read from it,
 * and the fragment itself as its DialogDismissDelegate.
 */
package tv.twitch.android.shared.email.dagger.module

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.shared.email.addemailupsell.AddEmailUpsellDialogFragment

@Module
class AddEmailUpsellDialogFragmentModule {
    @Provides
    fun provideArgs(fragment: AddEmailUpsellDialogFragment): Bundle = fragment.arguments ?: Bundle()

    @Provides
    @Named("channelName")
    fun provideSkippableOnboardingChannelName(
        args: Bundle
    ) = args.getString(
        "channelName"
    )

    @Provides
    @Named("fromBranchLink")
    fun provideIsFromBranchLink(
        args: Bundle
    ) = args.getBoolean(
        "fromBranchLink", false
    )

    @Provides
    fun provideDialogFragment(
        fragment: AddEmailUpsellDialogFragment
    ): DialogDismissDelegate = fragment
}
