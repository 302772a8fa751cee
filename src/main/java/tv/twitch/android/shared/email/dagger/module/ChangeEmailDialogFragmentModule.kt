/*
 * Gives Dagger the ChangeEmailDialogFragment's argument Bundle, the post-verification destination
 * and back-navigation flag read from it, and the fragment as its DialogDismissDelegate.
 */
package tv.twitch.android.shared.email.dagger.module

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.routing.routers.EmailRouter
import tv.twitch.android.shared.email.emailmodification.ChangeEmailDialogFragment

@Module
class ChangeEmailDialogFragmentModule {
    @Provides
    fun provideArgs(fragment: ChangeEmailDialogFragment): Bundle = fragment.arguments ?: Bundle()

    @Provides
    @Named("verifyAccountDestination")
    fun provideVerifyAccountDestination(args: Bundle): EmailRouter.PostVerifyAccountDestination {
        val destination =
            args.getSerializable("verifyAccountDestination") as? EmailRouter.PostVerifyAccountDestination
        // The as? cast turns a value of the wrong type into null, so a missing key and a wrong
        // type both throw here when the destination is injected.
        return destination ?: throw IllegalStateException("Missing PostVerifyAccountDestination")
    }

    @Provides
    @Named("shouldGoBackToEmailVerifyScreen")
    fun provideShouldBackToEmailVerifyScreenWhenBackPressed(args: Bundle): Boolean =
        args.getBoolean("shouldGoBackToEmailVerifyScreen", false)

    @Provides
    fun provideDialogDismissDelegate(fragment: ChangeEmailDialogFragment): DialogDismissDelegate =
        fragment
}
