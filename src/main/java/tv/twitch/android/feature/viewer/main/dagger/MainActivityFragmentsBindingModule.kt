package tv.twitch.android.feature.viewer.main.dagger

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.app.core.router.TransitionRouter
import tv.twitch.android.feature.creator.main.transitions.CreatorModeTransitionFragment
import tv.twitch.android.feature.creator.main.transitions.CreatorModeTransitionRouter
import tv.twitch.android.feature.settings.menu.SettingsMenuDialogFragment
import tv.twitch.android.feature.settings.menu.dagger.SettingsMenuDialogFragmentModule
import tv.twitch.android.settings.cookieconsent.CookieConsentBottomSheetDialogFragment

/**
 * The injectors of the dialogs that the main activity itself shows: the switch to and from
 * creator mode and the cookie consent sheet.
 */
@Module
abstract class MainActivityFragmentsBindingModule {
    @ContributesAndroidInjector(modules = [CreatorModeTransitionModule::class])
    abstract fun contributeCreatorModeTransitionFragment(): CreatorModeTransitionFragment

    @ContributesAndroidInjector
    abstract fun contributeCookieConsentBottomSheetDialogFragment(): CookieConsentBottomSheetDialogFragment

    @ContributesAndroidInjector(modules = [SettingsMenuDialogFragmentModule::class])
    abstract fun contributeSettingsMenuDialogFragment(): SettingsMenuDialogFragment

    /**
     * The switch to creator mode's transition screen routes on to creator mode.
     */
    @Module
    abstract class CreatorModeTransitionModule {
        @Binds
        abstract fun bindTransitionRouter(router: CreatorModeTransitionRouter): TransitionRouter
    }
}
