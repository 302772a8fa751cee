package tv.twitch.android.feature.settings.menu.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.schedule.management.impl.ScheduleManagementRouterImpl
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementRouter
import tv.twitch.android.feature.settings.menu.SettingsMenuDialogFragment
import tv.twitch.android.models.UserModel

@Module
class SettingsMenuDialogFragmentModule {
    /**
     * The menu's items close the dialog itself.
     */
    @Provides
    fun provideDialogDismissDelegate(fragment: SettingsMenuDialogFragment): DialogDismissDelegate = fragment

    /**
     * The signed-in user, whose profile heads the menu (the menu opens only for a signed-in user).
     */
    @Provides
    fun provideUserModel(accountManager: TwitchAccountManager): UserModel = accountManager.getUserModel()

    @Provides
    fun provideScheduleManagementRouter(impl: ScheduleManagementRouterImpl): ScheduleManagementRouter = impl
}
