package tv.twitch.android.login.dagger

import android.app.Activity
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.login.LoggedOutFragment
import tv.twitch.android.login.LoginActivity
import tv.twitch.android.login.login.LoginFragment
import tv.twitch.android.shared.login.components.InputValidatorImpl
import tv.twitch.android.shared.login.components.dagger.ForgotPasswordConfirmationFragmentModule
import tv.twitch.android.shared.login.components.dagger.ForgotPasswordUsernameFragmentModule
import tv.twitch.android.shared.login.components.dagger.PasswordResetCompletionFragmentModule
import tv.twitch.android.shared.login.components.forgotpassword.confirmation.ForgotPasswordConfirmationFragment
import tv.twitch.android.shared.login.components.forgotpassword.username.ForgotPasswordUsernameFragment
import tv.twitch.android.shared.login.components.passwordreset.PasswordResetCompletionFragment
import tv.twitch.android.shared.login.components.pub.InputValidator

/**
 * The sign-in activity's graph: the activity under Activity and FragmentActivity, and the
 * injectors of the sign-in screens that its routers show.
 */
@Module
class LoginActivityModule {
    @Provides
    fun provideActivity(activity: LoginActivity): Activity = activity

    @Provides
    fun provideFragmentActivity(activity: LoginActivity): FragmentActivity = activity

    /** The activity's toolbar, set as its action bar in onCreate, before its screens are injected. */
    @Provides
    fun provideActionBar(activity: LoginActivity): ActionBar? = activity.supportActionBar

    @Provides
    fun provideInputValidator(impl: InputValidatorImpl): InputValidator = impl

    @Module
    abstract class FragmentsBindingModule {
        @ContributesAndroidInjector
        abstract fun contributeLoggedOutFragment(): LoggedOutFragment

        @ContributesAndroidInjector
        abstract fun contributeLoginFragment(): LoginFragment

        @ContributesAndroidInjector(modules = [ForgotPasswordUsernameFragmentModule::class])
        abstract fun contributeForgotPasswordUsernameFragment(): ForgotPasswordUsernameFragment

        @ContributesAndroidInjector(modules = [ForgotPasswordConfirmationFragmentModule::class])
        abstract fun contributeForgotPasswordConfirmationFragment(): ForgotPasswordConfirmationFragment

        @ContributesAndroidInjector(modules = [PasswordResetCompletionFragmentModule::class])
        abstract fun contributePasswordResetCompletionFragment(): PasswordResetCompletionFragment
    }
}
