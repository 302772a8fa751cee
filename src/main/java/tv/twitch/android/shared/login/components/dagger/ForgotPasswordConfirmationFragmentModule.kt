/*
 * Provides the arguments of the forgot-password confirmation fragment, or an empty Bundle, and
 * derives from them the reset account, an optional username and the post-confirmation destination.
 * A missing reset account makes injection fail with IllegalStateException.
 */
package tv.twitch.android.shared.login.components.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.login.components.ForgotPasswordRouter
import tv.twitch.android.shared.login.components.forgotpassword.confirmation.ForgotPasswordConfirmationFragment
import tv.twitch.android.shared.login.components.models.PasswordResetAccount

@Module
class ForgotPasswordConfirmationFragmentModule {
    @Provides
    fun provideArgs(fragment: ForgotPasswordConfirmationFragment) = fragment.arguments ?: Bundle()

    @Provides
    fun providePasswordResetAccount(args: Bundle): PasswordResetAccount = args.getParcelable("passwordResetAccount")
            ?: throw IllegalStateException("Trying to show a ForgotPasswordConfirmationFragment with no reset account!")

    @Named
    @Provides
    fun provideUsername(args: Bundle): String? = args.getString("user")

    /**
     * A bundle value is used when it is a PostConfirmationDestination. If it is absent or of
     * another type, logged-in users go to MainSettings and all others go to Login.
     */
    @Named
    @Provides
    fun providePostConfirmationDestination(args: Bundle, twitchAccountManager: TwitchAccountManager): ForgotPasswordRouter.PostConfirmationDestination = args.getSerializable("forgotPasswordDestination") as? ForgotPasswordRouter.PostConfirmationDestination ?: if (twitchAccountManager.isLoggedIn) {
        ForgotPasswordRouter.PostConfirmationDestination.MainSettings
    } else {
        ForgotPasswordRouter.PostConfirmationDestination.Login
    }
}
