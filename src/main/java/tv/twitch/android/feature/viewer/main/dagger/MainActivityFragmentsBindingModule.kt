package tv.twitch.android.feature.viewer.main.dagger

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.app.core.router.TransitionRouter
import tv.twitch.android.feature.creator.main.transitions.CreatorModeTransitionFragment
import tv.twitch.android.feature.creator.main.transitions.CreatorModeTransitionRouter
import tv.twitch.android.feature.profile.ProfileLoadingFragment
import tv.twitch.android.feature.profile.about.ProfileInfoFragment
import tv.twitch.android.feature.profile.dagger.ProfileInfoFragmentModule
import tv.twitch.android.feature.profile.dagger.ProfileScheduleFragmentModule
import tv.twitch.android.feature.profile.schedule.ProfileScheduleFragment
import tv.twitch.android.feature.profile.ProfileViewPagerFragment
import tv.twitch.android.feature.profile.dagger.ProfileHeaderModule
import tv.twitch.android.feature.profile.dagger.ProfileLoadingFragmentModule
import tv.twitch.android.feature.profile.dagger.ProfileTabsBindingModule
import tv.twitch.android.feature.profile.dagger.ProfileViewPagerFragmentModule
import tv.twitch.android.feature.schedule.management.impl.ScheduleManagementFragment
import tv.twitch.android.feature.schedule.management.impl.dagger.ScheduleManagementFragmentModule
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

    @ContributesAndroidInjector(modules = [ProfileLoadingFragmentModule::class])
    abstract fun contributeProfileLoadingFragment(): ProfileLoadingFragment

    @ContributesAndroidInjector(modules = [ProfileViewPagerFragmentModule::class, ProfileHeaderModule::class, ProfileTabsBindingModule::class])
    abstract fun contributeProfileViewPagerFragment(): ProfileViewPagerFragment

    @ContributesAndroidInjector(modules = [ProfileInfoFragmentModule::class])
    abstract fun contributeProfileInfoFragment(): ProfileInfoFragment

    @ContributesAndroidInjector(modules = [ProfileScheduleFragmentModule::class])
    abstract fun contributeProfileScheduleFragment(): ProfileScheduleFragment

    @ContributesAndroidInjector(modules = [ScheduleManagementFragmentModule::class])
    abstract fun contributeScheduleManagementFragment(): ScheduleManagementFragment

    /**
     * The switch to creator mode's transition screen routes on to creator mode.
     */
    @Module
    abstract class CreatorModeTransitionModule {
        @Binds
        abstract fun bindTransitionRouter(router: CreatorModeTransitionRouter): TransitionRouter
    }
}
