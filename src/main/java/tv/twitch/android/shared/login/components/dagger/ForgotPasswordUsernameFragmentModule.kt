/*
 * Provides the argument bundle of the forgot-password username fragment, or an empty one if none
 * was set. From it, this module reads the reset account, which is required, and the screen to show
 * after confirmation.
 */
package tv.twitch.android.shared.login.components.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.login.components.ForgotPasswordRouter
import tv.twitch.android.shared.login.components.forgotpassword.username.ForgotPasswordUsernameFragment
import tv.twitch.android.shared.login.components.models.PasswordResetAccount

@Module
class ForgotPasswordUsernameFragmentModule {

    @Provides
    fun provideArgs(fragment: ForgotPasswordUsernameFragment) = fragment.arguments ?: Bundle()

    @Named
    @Provides
    fun providePostConfirmationDestination(args: Bundle, twitchAccountManager: TwitchAccountManager): ForgotPasswordRouter.PostConfirmationDestination
            = (args.getSerializable("forgotPasswordDestination") as? ForgotPasswordRouter.PostConfirmationDestination
                ?: if (twitchAccountManager.isLoggedIn) { ForgotPasswordRouter.PostConfirmationDestination.MainSettings } else { ForgotPasswordRouter.PostConfirmationDestination.Login })

    @Provides
    fun providePasswordResetAccount(args: Bundle): PasswordResetAccount
            = args.getParcelable("passwordResetAccount") ?: throw IllegalStateException("Trying to show a ForgotPasswordUsernameFragment with no reset account!")

}
