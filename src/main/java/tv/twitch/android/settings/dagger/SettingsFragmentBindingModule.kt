/*
 * Uses dagger-android's ContributesAndroidInjector to generate one injector subcomponent per
 * fragment class, so each fragment can be member-injected at runtime. A modules list adds bindings
 * that only that fragment's subcomponent sees, often read from the fragment's arguments. Entries
 * without modules get only what the parent component provides. Only the subscription product entry
 * carries a scope, FragmentScope. The nested module fixes the display type that the KFTC entity
 * information fragment injects.
 */
package tv.twitch.android.settings.dagger

import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.core.dagger.scopes.FragmentScope
import javax.inject.Named
import tv.twitch.android.settings.notifications.channels.ChannelNotificationSettingsFragment
import tv.twitch.android.settings.about.AboutUsFragment
import tv.twitch.android.feature.stream.manager.settings.StreamManagerSettingsFragment
import tv.twitch.android.settings.contentfiltering.ContentFilteringFragment
import tv.twitch.android.settings.deletedisableaccount.DeleteAccountFragment
import tv.twitch.android.settings.deletedisableaccount.DisableAccountFragment
import tv.twitch.android.settings.editprofile.EditSocialLinkDetailsFragment
import tv.twitch.android.settings.editprofile.EditSocialLinksFragment
import tv.twitch.android.settings.account.AccountSettingsFragment
import tv.twitch.android.settings.chatfilters.ViewerChatFiltersSettingsFragment
import tv.twitch.android.settings.cookieconsent.CookieConsentDetailsFragment
import tv.twitch.android.settings.editprofile.EditProfileEditBioFragment
import tv.twitch.android.settings.editprofile.EditProfileEditDisplayNameFragment
import tv.twitch.android.settings.editprofile.EditProfileEditUsernameFragment
import tv.twitch.android.settings.editprofile.EditProfileFragment
import tv.twitch.android.settings.editprofile.EditProfileUsernameInstructionFragment
import tv.twitch.android.settings.main.MainSettingsFragment
import tv.twitch.android.settings.notifications.EmailNotificationsSettingsFragment
import tv.twitch.android.settings.notifications.MobileNotificationsSettingsFragment
import tv.twitch.android.settings.notifications.NotificationsSettingsFragment
import tv.twitch.android.settings.personalizedads.PersonalizedAdsFragment
import tv.twitch.android.settings.preferences.PreferencesSettingsFragment
import tv.twitch.android.settings.securityprivacy.SecurityPrivacyFragment
import tv.twitch.android.settings.system.SystemSettingsFragment
import tv.twitch.android.shared.login.components.dagger.UpdateContactPhoneNumberFragmentModule
import tv.twitch.android.shared.account.connection.settings.ConnectionsSettingsFragment
import tv.twitch.android.shared.challenge.gates.webview.ChallengeGatesWebViewFragment
import tv.twitch.android.shared.login.components.twofactorauth.updatephonenumber.UpdateContactPhoneNumberFragment

import tv.twitch.android.settings.phonenumber.PhoneNumberSettingsFragment
import tv.twitch.android.settings.recommendationsfeedback.RecommendationsFeedbackFragment
import tv.twitch.android.settings.recommendationsfeedback.RecommendationsSettingsPerTypeFragment
import tv.twitch.android.shared.email.dagger.module.ChangeEmailDialogFragmentModule
import tv.twitch.android.shared.email.dagger.module.VerifyAccountDialogFragmentModule
import tv.twitch.android.shared.email.dagger.module.VerifyEmailFragmentModule
import tv.twitch.android.shared.email.emailmodification.ChangeEmailDialogFragment
import tv.twitch.android.shared.email.emailmodification.EmailModificationFragment
import tv.twitch.android.shared.email.verified.EmailVerifiedFragment
import tv.twitch.android.shared.email.verifyemail.VerifyAccountDialogFragment
import tv.twitch.android.shared.email.verifyemail.VerifyEmailFragment
import tv.twitch.android.shared.login.components.changepassword.ChangePasswordFragment
import tv.twitch.android.shared.login.components.dagger.EnableTwoFactorAuthFragmentModule
import tv.twitch.android.shared.login.components.dagger.VerifyTwoFactorAuthFragmentModule
import tv.twitch.android.shared.login.components.twofactorauth.verify.VerifyTwoFactorAuthFragment
import tv.twitch.android.shared.login.components.passwordconfirmation.PasswordConfirmationFragment
import tv.twitch.android.shared.login.components.twofactorauth.disable.education.DisableTwoFactorAuthEducationFragment
import tv.twitch.android.shared.login.components.twofactorauth.disable.success.DisableTwoFactorAuthSuccessFragment
import tv.twitch.android.shared.login.components.twofactorauth.enable.education.EnableTwoFactorAuthEducationFragment
import tv.twitch.android.shared.login.components.twofactorauth.enable.main.EnableTwoFactorAuthFragment
import tv.twitch.android.shared.login.components.twofactorauth.enable.success.EnableTwoFactorAuthSuccessFragment
import tv.twitch.android.shared.login.components.contactsupport.ContactSupportFragment
import tv.twitch.android.shared.login.components.dagger.ContactSupportFragmentModule
import tv.twitch.android.shared.login.components.dagger.ForgotPasswordConfirmationFragmentModule
import tv.twitch.android.shared.login.components.dagger.ForgotPasswordEntryFragmentModule
import tv.twitch.android.shared.login.components.dagger.ForgotPasswordPrivilegedUserFragmentModule
import tv.twitch.android.shared.login.components.dagger.ForgotPasswordUsernameFragmentModule
import tv.twitch.android.shared.login.components.dagger.PasswordResetCompletionFragmentModule
import tv.twitch.android.shared.login.components.forgotpassword.confirmation.ForgotPasswordConfirmationFragment
import tv.twitch.android.shared.login.components.forgotpassword.entry.ForgotPasswordEntryFragment
import tv.twitch.android.shared.login.components.forgotpassword.priviledgeduser.ForgotPasswordPrivilegedUserFragment
import tv.twitch.android.shared.login.components.forgotpassword.username.ForgotPasswordUsernameFragment
import tv.twitch.android.shared.login.components.passwordreset.PasswordResetCompletionFragment
import tv.twitch.android.settings.entityinformation.KftcEntityInformationFragment
import tv.twitch.android.shared.legal.kftc.KftcPresenter
import tv.twitch.android.shared.subscriptions.dagger.SubscriptionListFragmentModule
import tv.twitch.android.shared.subscriptions.dagger.SubscriptionProductFragmentModule
import tv.twitch.android.shared.subscriptions.dagger.SubscriptionsDataModule
import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductFragment
import tv.twitch.android.shared.subscriptions.list.SubscriptionListFragment
import tv.twitch.android.shared.turbo.fragment.TurboSubscriptionFragment
import tv.twitch.android.shared.turbo.fragment.TurboSubscriptionFragmentModule
@Module
abstract class SettingsFragmentBindingModule {
    /**
     * Each entry's injector is looked up by the fragment's exact runtime class, so a subclass
     * needs an entry of its own.
     */
    @ContributesAndroidInjector
    abstract fun contributeAboutUsFragment(): AboutUsFragment

    /**
     * Injected through this module even though it lives in a stream manager package.
     */
    @ContributesAndroidInjector
    abstract fun contributeStreamManagerSettingsFragment(): StreamManagerSettingsFragment

    /**
     * Its module throws when SettingsExtras has no challenge gates settings, so this fragment can
     * only be injected when the activity was opened with a challenge.
     */
    @ContributesAndroidInjector(modules = [ChallengeGatesWebViewFragmentModule::class])
    abstract fun contributeChallengeGatesWebViewFragment(): ChallengeGatesWebViewFragment

    /**
     * This fragment comes from the shared account connection package and needs no extra bindings.
     */
    @ContributesAndroidInjector
    abstract fun contributeConnectionsSettingsFragment(): ConnectionsSettingsFragment

    /**
     * Per-channel notification settings, using only the parent's bindings.
     */
    @ContributesAndroidInjector
    abstract fun contributeChannelNotificationSettingsFragment(): ChannelNotificationSettingsFragment

    /**
     * Installs the same ContentFilteringFragmentModule as the mobile notifications entry below.
     * Each subcomponent gets its own copy of those bindings.
     */
    @ContributesAndroidInjector(modules = [ContentFilteringFragmentModule::class])
    abstract fun contributeContentFilteringFragment(): ContentFilteringFragment

    /**
     * Delete and disable account each get an injector with no modules.
     */
    @ContributesAndroidInjector
    abstract fun contributeDeleteAccountFragment(): DeleteAccountFragment

    @ContributesAndroidInjector
    abstract fun contributeDisableAccountFragment(): DisableAccountFragment

    /**
     * Its module reads an EditLinkRequest from the arguments under the key "EditLinkRequest" and
     * throws when none is there.
     */
    @ContributesAndroidInjector(modules = [EditSocialLinkDetailsFragmentModule::class])
    abstract fun contributeEditSocialLinkDetailsFragment(): EditSocialLinkDetailsFragment

    @ContributesAndroidInjector
    abstract fun contributeEditSocialLinksFragment(): EditSocialLinksFragment

    /**
     * Both this fragment and its module come from the shared login components package.
     */
    @ContributesAndroidInjector(modules = [UpdateContactPhoneNumberFragmentModule::class])
    abstract fun contributeUpdateContactPhoneNumberFragment(): UpdateContactPhoneNumberFragment

    /**
     * The main settings list gets only the parent's bindings.
     */
    @ContributesAndroidInjector
    abstract fun contributeMainSettingsFragment(): MainSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeAccountSettingsFragment(): AccountSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeViewerChatFiltersSettingsFragment(): ViewerChatFiltersSettingsFragment

    /**
     * Its module needs the CookieConsentItem that CookieConsentDetailsFragment.create puts in the
     * arguments. Without it, injection throws.
     */
    @ContributesAndroidInjector(modules = [CookieConsentDetailsFragmentModule::class])
    abstract fun contributeCookieConsentDetailsFragment(): CookieConsentDetailsFragment

    /**
     * The edit profile screens (profile, bio, display name, username, username instructions) each
     * get an injector with no modules.
     */
    @ContributesAndroidInjector
    abstract fun contributeEditProfileFragment(): EditProfileFragment

    @ContributesAndroidInjector
    abstract fun contributeEditProfileEditBioFragment(): EditProfileEditBioFragment

    @ContributesAndroidInjector
    abstract fun contributeEditProfileEditDisplayNameFragment(): EditProfileEditDisplayNameFragment

    @ContributesAndroidInjector
    abstract fun contributeEditProfileEditUsernameFragment(): EditProfileEditUsernameFragment

    @ContributesAndroidInjector
    abstract fun contributeEditProfileUsernameInstructionFragment(): EditProfileUsernameInstructionFragment

    /**
     * Notification settings, with its email counterpart two entries below.
     */
    @ContributesAndroidInjector
    abstract fun contributeNotificationsSettingsFragment(): NotificationsSettingsFragment

    /**
     * Installs ContentFilteringFragmentModule, the same module as the content filtering entry, so
     * this fragment sees the same kinds of bindings.
     */
    @ContributesAndroidInjector(modules = [ContentFilteringFragmentModule::class])
    abstract fun contributeMobileNotificationsSettingsFragment(): MobileNotificationsSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeEmailNotificationsSettingsFragment(): EmailNotificationsSettingsFragment

    @ContributesAndroidInjector(modules = [PersonalizedAdsFragmentModule::class])
    abstract fun contributePersonalizedAdsFragment(): PersonalizedAdsFragment

    /**
     * Preferences, security and privacy, and system settings each need only the parent's bindings.
     */
    @ContributesAndroidInjector
    abstract fun contributePreferencesSettingsFragment(): PreferencesSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeSecurityPrivacyFragment(): SecurityPrivacyFragment

    @ContributesAndroidInjector
    abstract fun contributeSystemSettingsFragment(): SystemSettingsFragment

    /**
     * The password and two-factor screens from the shared login components follow. Those that need
     * setup bring a module from the same package.
     */
    @ContributesAndroidInjector
    abstract fun contributeChangePasswordFragment(): ChangePasswordFragment

    @ContributesAndroidInjector
    abstract fun contributePasswordConfirmationFragment(): PasswordConfirmationFragment

    @ContributesAndroidInjector
    abstract fun contributeEnableTwoFactorAuthEducationFragment(): EnableTwoFactorAuthEducationFragment

    /**
     * Enabling and verifying two-factor authentication are the only two-factor screens here with
     * modules of their own.
     */
    @ContributesAndroidInjector(modules = [EnableTwoFactorAuthFragmentModule::class])
    abstract fun contributeEnableTwoFactorAuthFragment(): EnableTwoFactorAuthFragment

    @ContributesAndroidInjector(modules = [VerifyTwoFactorAuthFragmentModule::class])
    abstract fun contributeVerifyTwoFactorAuthFragment(): VerifyTwoFactorAuthFragment

    @ContributesAndroidInjector
    abstract fun contributeEnableTwoFactorAuthSuccessFragment(): EnableTwoFactorAuthSuccessFragment

    @ContributesAndroidInjector
    abstract fun contributeDisableTwoFactorAuthEducationFragment(): DisableTwoFactorAuthEducationFragment

    @ContributesAndroidInjector
    abstract fun contributeDisableTwoFactorAuthSuccessFragment(): DisableTwoFactorAuthSuccessFragment

    /**
     * Email modification and the email verified screen need no extra bindings.
     */
    @ContributesAndroidInjector
    abstract fun contributeEmailModificationFragment(): EmailModificationFragment

    @ContributesAndroidInjector
    abstract fun contributeEmailVerifiedFragment(): EmailVerifiedFragment

    /**
     * The verify email screen and the two email dialogs below each bring a module from the shared
     * email package.
     */
    @ContributesAndroidInjector(modules = [VerifyEmailFragmentModule::class])
    abstract fun contributeVerifyEmailFragment(): VerifyEmailFragment

    @ContributesAndroidInjector(modules = [VerifyAccountDialogFragmentModule::class])
    abstract fun contributeVerifyAccountDialogFragment(): VerifyAccountDialogFragment

    @ContributesAndroidInjector(modules = [ChangeEmailDialogFragmentModule::class])
    abstract fun contributeChangeEmailDialogFragment(): ChangeEmailDialogFragment

    /**
     * Phone number settings, using only the parent's bindings.
     */
    @ContributesAndroidInjector
    abstract fun contributePhoneNumberSettingsFragment(): PhoneNumberSettingsFragment

    @ContributesAndroidInjector(modules = [RecommendationsFeedbackFragmentModule::class])
    abstract fun contributeRecommendationsFeedbackFragment(): RecommendationsFeedbackFragment

    /**
     * The three per-type recommendation screens are nested classes of
     * RecommendationsSettingsPerTypeFragment. Each needs its own entry because injectors are keyed
     * by exact class, and each installs its own module.
     */
    @ContributesAndroidInjector(modules = [CategoryRecommendationsSettingsFragmentModule::class])
    abstract fun contributeCategoryRecommendationsSettingsFragment(): RecommendationsSettingsPerTypeFragment.Category

    @ContributesAndroidInjector(modules = [ChannelRecommendationsSettingsFragmentModule::class])
    abstract fun contributeChannelRecommendationsSettingsFragment(): RecommendationsSettingsPerTypeFragment.Channel

    @ContributesAndroidInjector(modules = [VideoRecommendationsFeedbackPerTypeFragmentModule::class])
    abstract fun contributeVideoRecommendationsSettingsFragment(): RecommendationsSettingsPerTypeFragment.Videos

    /**
     * The forgot-password flow (entry, privileged user, username, confirmation) and reset
     * completion each install their own module from the shared login components.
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
     * Contact support brings its module from the same login components package.
     */
    @ContributesAndroidInjector(modules = [ContactSupportFragmentModule::class])
    abstract fun contributeContactSupportFragment(): ContactSupportFragment

    /**
     * The subscription list's module comes from the shared subscriptions package.
     */
    @ContributesAndroidInjector(modules = [SubscriptionListFragmentModule::class])
    abstract fun contributeSubscriptionListFragment(): SubscriptionListFragment

    /**
     * FragmentScope on this subcomponent lets it hold any FragmentScope bindings of its two
     * modules, with one instance per injected fragment.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [SubscriptionProductFragmentModule::class, SubscriptionsDataModule::class])
    abstract fun contributeSubscriptionProductFragment(): SubscriptionProductFragment

    /**
     * The Turbo subscription fragment and its module come from the same package.
     */
    @ContributesAndroidInjector(modules = [TurboSubscriptionFragmentModule::class])
    abstract fun contributeTurboSubscriptionFragment(): TurboSubscriptionFragment

    /**
     * Installs the nested module declared below.
     */
    @ContributesAndroidInjector(modules = [KftcEntityInformationFragmentModule::class])
    abstract fun contributeKftcEntityInformationFragment(): KftcEntityInformationFragment

    /** The entity information is shown as the settings show it, in sections. */
    @Module
    class KftcEntityInformationFragmentModule {
        /**
         * This module is unscoped and returns a constant, so every injection gets
         * DisplayType.Settings.
         */
        @Provides
        @Named("kftcDisplayType")
        fun provideKftcDisplayType(): KftcPresenter.DisplayType = KftcPresenter.DisplayType.Settings
    }
}
