package tv.twitch.android.settings.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.stream.manager.settings.StreamManagerSettingsFragment
import tv.twitch.android.settings.notifications.channels.ChannelNotificationSettingsFragment
import tv.twitch.android.settings.about.AboutUsFragment
import tv.twitch.android.settings.contentfiltering.ContentFilteringFragment
import tv.twitch.android.settings.deletedisableaccount.DeleteAccountFragment
import tv.twitch.android.settings.deletedisableaccount.DisableAccountFragment
import tv.twitch.android.settings.editprofile.EditSocialLinkDetailsFragment
import tv.twitch.android.settings.editprofile.EditSocialLinksFragment
import tv.twitch.android.shared.account.connection.settings.ConnectionsSettingsFragment
import tv.twitch.android.shared.challenge.gates.webview.ChallengeGatesWebViewFragment
import tv.twitch.android.shared.login.components.twofactorauth.updatephonenumber.UpdateContactPhoneNumberFragment

@Module
abstract class SettingsFragmentBindingModule {
    @ContributesAndroidInjector
    abstract fun contributeAboutUsFragment(): AboutUsFragment

    @ContributesAndroidInjector
    abstract fun contributeChallengeGatesWebViewFragment(): ChallengeGatesWebViewFragment

    @ContributesAndroidInjector
    abstract fun contributeConnectionsSettingsFragment(): ConnectionsSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeChannelNotificationSettingsFragment(): ChannelNotificationSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeContentFilteringFragment(): ContentFilteringFragment

    @ContributesAndroidInjector
    abstract fun contributeDeleteAccountFragment(): DeleteAccountFragment

    @ContributesAndroidInjector
    abstract fun contributeDisableAccountFragment(): DisableAccountFragment

    @ContributesAndroidInjector
    abstract fun contributeEditSocialLinkDetailsFragment(): EditSocialLinkDetailsFragment

    @ContributesAndroidInjector
    abstract fun contributeEditSocialLinksFragment(): EditSocialLinksFragment

    @ContributesAndroidInjector
    abstract fun contributeStreamManagerSettingsFragment(): StreamManagerSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeUpdateContactPhoneNumberFragment(): UpdateContactPhoneNumberFragment
}
