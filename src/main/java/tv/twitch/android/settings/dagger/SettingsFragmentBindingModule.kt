package tv.twitch.android.settings.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.settings.notifications.channels.ChannelNotificationSettingsFragment
import tv.twitch.android.settings.about.AboutUsFragment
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

@Module
abstract class SettingsFragmentBindingModule {
    @ContributesAndroidInjector
    abstract fun contributeAboutUsFragment(): AboutUsFragment

    @ContributesAndroidInjector(modules = [ChallengeGatesWebViewFragmentModule::class])
    abstract fun contributeChallengeGatesWebViewFragment(): ChallengeGatesWebViewFragment

    @ContributesAndroidInjector
    abstract fun contributeConnectionsSettingsFragment(): ConnectionsSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeChannelNotificationSettingsFragment(): ChannelNotificationSettingsFragment

    @ContributesAndroidInjector(modules = [ContentFilteringFragmentModule::class])
    abstract fun contributeContentFilteringFragment(): ContentFilteringFragment

    @ContributesAndroidInjector
    abstract fun contributeDeleteAccountFragment(): DeleteAccountFragment

    @ContributesAndroidInjector
    abstract fun contributeDisableAccountFragment(): DisableAccountFragment

    @ContributesAndroidInjector(modules = [EditSocialLinkDetailsFragmentModule::class])
    abstract fun contributeEditSocialLinkDetailsFragment(): EditSocialLinkDetailsFragment

    @ContributesAndroidInjector
    abstract fun contributeEditSocialLinksFragment(): EditSocialLinksFragment

    @ContributesAndroidInjector(modules = [UpdateContactPhoneNumberFragmentModule::class])
    abstract fun contributeUpdateContactPhoneNumberFragment(): UpdateContactPhoneNumberFragment

    @ContributesAndroidInjector
    abstract fun contributeMainSettingsFragment(): MainSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeAccountSettingsFragment(): AccountSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeViewerChatFiltersSettingsFragment(): ViewerChatFiltersSettingsFragment

    @ContributesAndroidInjector(modules = [CookieConsentDetailsFragmentModule::class])
    abstract fun contributeCookieConsentDetailsFragment(): CookieConsentDetailsFragment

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

    @ContributesAndroidInjector
    abstract fun contributeNotificationsSettingsFragment(): NotificationsSettingsFragment

    @ContributesAndroidInjector(modules = [ContentFilteringFragmentModule::class])
    abstract fun contributeMobileNotificationsSettingsFragment(): MobileNotificationsSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeEmailNotificationsSettingsFragment(): EmailNotificationsSettingsFragment

    @ContributesAndroidInjector(modules = [PersonalizedAdsFragmentModule::class])
    abstract fun contributePersonalizedAdsFragment(): PersonalizedAdsFragment

    @ContributesAndroidInjector
    abstract fun contributePreferencesSettingsFragment(): PreferencesSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeSecurityPrivacyFragment(): SecurityPrivacyFragment

    @ContributesAndroidInjector
    abstract fun contributeSystemSettingsFragment(): SystemSettingsFragment
}
