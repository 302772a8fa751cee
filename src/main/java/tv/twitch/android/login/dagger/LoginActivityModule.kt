/*
 * Exposes the login activity under the platform activity types, along with its support action bar,
 * and binds the shared input validator. In a nested module it declares one injector for each
 * sign-in, password-recovery, sign-up, verification, onboarding and username-reset screen. A
 * screen whose injector lists modules gets bindings that only its own subcomponent sees; a screen
 * with none is injected from the activity graph alone.
 */
package tv.twitch.android.login.dagger

import android.app.Activity
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.onboarding.OnboardingFragment
import tv.twitch.android.feature.onboarding.dagger.OnboardingFragmentModule
import tv.twitch.android.login.LoggedOutFragment
import tv.twitch.android.shared.email.dagger.module.ChangeEmailDialogFragmentModule
import tv.twitch.android.shared.email.dagger.module.VerifyAccountDialogFragmentModule
import tv.twitch.android.shared.email.emailmodification.ChangeEmailDialogFragment
import tv.twitch.android.shared.email.verifyemail.VerifyAccountDialogFragment
import tv.twitch.android.login.LoginActivity
import tv.twitch.android.login.SignUpFragment
import tv.twitch.android.login.reactivation.AccountReactivationFragment
import tv.twitch.android.login.usernamereset.change.UsernameResetChangeNameFragment
import tv.twitch.android.login.usernamereset.introduction.UsernameResetIntroductionFragment
import tv.twitch.android.login.usernamereset.success.UsernameResetSuccessFragment
import tv.twitch.android.login.login.LoginFragment
import tv.twitch.android.shared.login.components.InputValidatorImpl
import tv.twitch.android.shared.login.components.contactsupport.ContactSupportFragment
import tv.twitch.android.shared.login.components.phonenumber.PhoneNumberSignUpFragment
import tv.twitch.android.shared.login.components.twofactorauth.verify.VerifyTwoFactorAuthFragment
import tv.twitch.android.shared.login.components.dagger.ContactSupportFragmentModule
import tv.twitch.android.shared.login.components.dagger.ForgotPasswordConfirmationFragmentModule
import tv.twitch.android.shared.login.components.dagger.ForgotPasswordEntryFragmentModule
import tv.twitch.android.shared.login.components.dagger.ForgotPasswordPrivilegedUserFragmentModule
import tv.twitch.android.shared.login.components.dagger.ForgotPasswordUsernameFragmentModule
import tv.twitch.android.shared.login.components.dagger.PasswordResetCompletionFragmentModule
import tv.twitch.android.shared.login.components.dagger.PhoneNumberSignUpFragmentModule
import tv.twitch.android.shared.login.components.dagger.VerifyTwoFactorAuthFragmentModule
import tv.twitch.android.shared.login.components.forgotpassword.confirmation.ForgotPasswordConfirmationFragment
import tv.twitch.android.shared.login.components.forgotpassword.entry.ForgotPasswordEntryFragment
import tv.twitch.android.shared.login.components.forgotpassword.priviledgeduser.ForgotPasswordPrivilegedUserFragment
import tv.twitch.android.shared.login.components.forgotpassword.username.ForgotPasswordUsernameFragment
import tv.twitch.android.shared.login.components.passwordreset.PasswordResetCompletionFragment
import tv.twitch.android.shared.login.components.pub.InputValidator

/**
 * The sign-in activity's graph: the activity under Activity and FragmentActivity, and the
 * injectors of the sign-in screens that its routers show.
 */
@Module
class LoginActivityModule {
    /**
     * Returns the same object as the FragmentActivity binding below, so both types resolve to the
     * one running login activity.
     */
    @Provides
    fun provideActivity(activity: LoginActivity): Activity = activity

    /**
     * LoggedOutPresenter takes this one and reads the login source from its intent.
     */
    @Provides
    fun provideFragmentActivity(activity: LoginActivity): FragmentActivity = activity

    /** The activity's toolbar, set as its action bar in onCreate, before its screens are injected. */
    @Provides
    fun provideActionBar(activity: LoginActivity): ActionBar? = activity.supportActionBar

    /**
     * Lets screens ask for the InputValidator interface. This method is unscoped, so it runs on
     * each request, and whether one validator is shared depends on how InputValidatorImpl is
     * scoped.
     */
    @Provides
    fun provideInputValidator(impl: InputValidatorImpl): InputValidator = impl

    /**
     * Each abstract method makes dagger-android generate a subcomponent and injector for that
     * fragment type, so a fragment left out here fails when it tries to inject itself. Modules
     * named in the annotation apply only to that fragment.
     */
    @Module
    abstract class FragmentsBindingModule {
        /**
         * This is the logged-out welcome screen. Its presenter needs only the activity, the router
         * and the tracker, so it lists no module.
         */
        @ContributesAndroidInjector
        abstract fun contributeLoggedOutFragment(): LoggedOutFragment

        /**
         * This is the login form, injected from the activity graph alone.
         */
        @ContributesAndroidInjector
        abstract fun contributeLoginFragment(): LoginFragment

        /**
         * The password-recovery screens from here down to the reset completion each bring their
         * own module, whose bindings only that screen sees.
         */
        @ContributesAndroidInjector(modules = [ForgotPasswordEntryFragmentModule::class])
        abstract fun contributeForgotPasswordEntryFragment(): ForgotPasswordEntryFragment

        @ContributesAndroidInjector(modules = [ForgotPasswordPrivilegedUserFragmentModule::class])
        abstract fun contributeForgotPasswordPrivilegedUserFragment(): ForgotPasswordPrivilegedUserFragment

        @ContributesAndroidInjector(modules = [ForgotPasswordUsernameFragmentModule::class])
        abstract fun contributeForgotPasswordUsernameFragment(): ForgotPasswordUsernameFragment

        @ContributesAndroidInjector(modules = [ForgotPasswordConfirmationFragmentModule::class])
        abstract fun contributeForgotPasswordConfirmationFragment(): ForgotPasswordConfirmationFragment

        @ContributesAndroidInjector(modules = [PasswordResetCompletionFragmentModule::class])
        abstract fun contributePasswordResetCompletionFragment(): PasswordResetCompletionFragment

        /**
         * SignUpFragmentModule sits in this package, so it needs no import.
         */
        @ContributesAndroidInjector(modules = [SignUpFragmentModule::class])
        abstract fun contributeSignUpFragment(): SignUpFragment

        /**
         * Its module reads the refused sign-in from the fragment's arguments and throws when it is
         * absent, so this screen must be shown with that argument set.
         */
        @ContributesAndroidInjector(modules = [AccountReactivationFragmentModule::class])
        abstract fun contributeAccountReactivationFragment(): AccountReactivationFragment

        /**
         * Phone-number sign-up, with its own module from the shared login components.
         */
        @ContributesAndroidInjector(modules = [PhoneNumberSignUpFragmentModule::class])
        abstract fun contributePhoneNumberSignUpFragment(): PhoneNumberSignUpFragment

        /**
         * Two-factor code entry, also from the shared login components.
         */
        @ContributesAndroidInjector(modules = [VerifyTwoFactorAuthFragmentModule::class])
        abstract fun contributeVerifyTwoFactorAuthFragment(): VerifyTwoFactorAuthFragment

        @ContributesAndroidInjector(modules = [ContactSupportFragmentModule::class])
        abstract fun contributeContactSupportFragment(): ContactSupportFragment

        /**
         * The email dialogs are dialog fragments but are injected through the same per-fragment
         * injectors as full screens.
         */
        @ContributesAndroidInjector(modules = [VerifyAccountDialogFragmentModule::class])
        abstract fun contributeVerifyAccountDialogFragment(): VerifyAccountDialogFragment

        @ContributesAndroidInjector(modules = [ChangeEmailDialogFragmentModule::class])
        abstract fun contributeChangeEmailDialogFragment(): ChangeEmailDialogFragment

        /**
         * Onboarding comes from another feature package and brings its own module into this
         * activity's graph.
         */
        @ContributesAndroidInjector(modules = [OnboardingFragmentModule::class])
        abstract fun contributeOnboardingFragment(): OnboardingFragment

        /**
         * The three username-reset steps each take a different nested module of
         * UsernameResetFragmentsModule, which keeps each step's bindings apart.
         */
        @ContributesAndroidInjector(modules = [UsernameResetFragmentsModule.Introduction::class])
        abstract fun contributeUsernameResetIntroductionFragment(): UsernameResetIntroductionFragment

        @ContributesAndroidInjector(modules = [UsernameResetFragmentsModule.ChangeName::class])
        abstract fun contributeUsernameResetChangeNameFragment(): UsernameResetChangeNameFragment

        @ContributesAndroidInjector(modules = [UsernameResetFragmentsModule.Success::class])
        abstract fun contributeUsernameResetSuccessFragment(): UsernameResetSuccessFragment
    }
}
